/*
 * Holds one row of the real-time data list. Index, title, interaction type, register and display
 * settings are fixed once Builder.build copies them in. Loading, changed and status are mutable
 * state set after construction. Fields the builder never sets keep Java defaults: 0 for index and
 * interaction, and null for references.
 */
package com.draradex.sdrlocalmode.model;

public class ChildItem {

    // item index
    private int index;
    // item title
    private String title;
    // item interaction type
    private int interaction;
    // item corresponding register
    private Register register;
    // item value viewValue
    private ViewValue viewValue;
    // flag, item is loading
    private boolean loading;
    // flag, item has a changed value
    private boolean changed;

    /**
     * Stays null until setStatus is called, because neither the builder nor the constructor sets
     * it.
     */
    private Status status;

    /**
     * loading and changed are not copied, so each new item starts with both false.
     */
    private ChildItem(Builder builder) {
        this.index = builder.index;
        this.title = builder.title;
        this.interaction = builder.interaction;
        this.register = builder.register;
        this.viewValue = builder.viewValue;
    }

    public int getIndex() {
        return index;
    }

    public String getTitle() {
        return title;
    }

    public int getInteraction() {
        return interaction;
    }

    public Register getRegister() {
        return register;
    }

    /**
     * Returns the stored object itself, so calling setValue on the result changes the value this
     * item holds.
     */
    public ViewValue getViewValue() {
        return viewValue;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public boolean isChanged() {
        return changed;
    }

    public void setChanged(boolean changed) {
        this.changed = changed;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    /**
     * Without interaction(...), the item gets 0, the scaled-number type that getChildItems derives
     * for unlisted registers.
     */
    public static class Builder {
        private int index;
        private String title;
        private int interaction;
        private Register register;
        private ViewValue viewValue;

        public Builder() {
        }

        public Builder index(int index) {
            this.index = index;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder interaction(int interaction) {
            this.interaction = interaction;
            return this;
        }

        public Builder register(Register register) {
            this.register = register;
            return this;
        }

        public Builder viewValue(ViewValue viewValue) {
            this.viewValue = viewValue;
            return this;
        }

        /**
         * Each call makes a new item, but repeated builds share the same Register and ViewValue
         * objects.
         */
        public ChildItem build() {
            return new ChildItem(this);
        }
    }
}
