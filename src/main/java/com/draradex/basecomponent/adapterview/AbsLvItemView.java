/*
 * A base row view for the list adapters. build creates a subclass through its (Context, int)
 * constructor by reflection and then inflates the layout into it, binding ButterKnife fields.
 * updateUi stores the position and the item at that position, for subclasses to draw from.
 */
package com.draradex.basecomponent.adapterview;

import android.app.Activity;
import android.content.Context;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.List;

public abstract class AbsLvItemView<D, A extends Activity> extends LinearLayout {

    protected final Context mAppContext;
    protected final A mPActivity;
    private int layoutResId;

    protected D entity;
    protected int pos;

    public AbsLvItemView(Context context, int layoutResId) {
        super(context);
        // A is bounded by Activity, so this cast fails with ClassCastException unless the row is
        // built with an Activity context.
        mPActivity = (A) context;
        mAppContext = context.getApplicationContext();
        this.layoutResId = layoutResId;
    }

    public static <T extends AbsLvItemView> T build(Context context, Class<T> itemClass, int layoutResId) {
        try {
            // Integer.TYPE is the primitive int, so a subclass must declare a constructor taking
            // exactly (Context, int); setAccessible lets a non-public one be used.
            Constructor<T> constructor = itemClass.getDeclaredConstructor(new Class[]{Context.class, Integer.TYPE});
            constructor.setAccessible(true);
            T itemView = constructor.newInstance(context, layoutResId);
            // Inflating after the constructor returns means the subclass's own field initializers
            // have already run when ButterKnife binds views.
            itemView.onInflate();
            return itemView;
        } catch (InstantiationException e) {
            e.printStackTrace();
            return null;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return null;
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            return null;
        } catch (NoSuchMethodException e) {
            // A missing constructor also ends in the null returned below, like the other
            // reflection failures.
            e.printStackTrace();
        }
        return null;
    }

    public void updateUi(int position, List<? extends D> datas) {
        pos = position;
        entity = datas.get(position);
    }

    protected void onInflate() {
        // With this as the root, the layout is attached under this LinearLayout, and ButterKnife
        // binds the subclass's annotated fields from that hierarchy.
        ButterKnife.bind(this, inflate(getContext(), layoutResId, this));
    }
}
