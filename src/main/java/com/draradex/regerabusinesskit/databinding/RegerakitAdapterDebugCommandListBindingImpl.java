/*
 * Implements the debug command row binding, which shows one DebugCommand either as a sent line or
 * as a reply, chosen by isSend. The setters set bits 0x1 (isSend), 0x2 (replyMaxWidth) and 0x4
 * (bean) and request a rebind. invalidateAll sets 0x8, which every section mask includes.
 * executeBindings takes a snapshot of the mask and clears it, then switches the visibility of the
 * send and reply parts, applies the reply width limit, and writes the same command text and time
 * into both the send and the reply text views. Bean contents are not observed, so changes need a
 * fresh setBean or invalidateAll.
 */
package com.draradex.regerabusinesskit.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.draradex.regerabusinesskit.BR;
import com.draradex.regerabusinesskit.R;
import com.draradex.regerakit.entity.DebugCommand;

public class RegerakitAdapterDebugCommandListBindingImpl extends RegerakitAdapterDebugCommandListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The two copy icons go into slots 7 and 8 of the array, which is why mapBindings is asked
        // for 9 entries.
        sViewsWithIds.put(R.id.iv_copy_send, 7);
        sViewsWithIds.put(R.id.iv_copy_reply, 8);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView5;

    public RegerakitAdapterDebugCommandListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private RegerakitAdapterDebugCommandListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order: 8 and 7 are the reply and send copy icons, 2 is the send layout, 6 and 4 are
        // the reply text and time, and 3 and 1 are the send text and time. Slot 0 is the root and
        // slot 5 is a layout held only here.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            );
        // Clears the tags on every view that carries a binding expression once the lookup is done.
        this.lySend.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView5 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[5];
        this.mboundView5.setTag(null);
        this.tvCommandReply.setTag(null);
        this.tvCommandReplyTime.setTag(null);
        this.tvCommandSend.setTag(null);
        this.tvSendTime.setTag(null);
        setRootTag(root);
        // Forces the first pass to set every visibility, the width and the texts.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 alone triggers all three sections, because the 0x9, 0xa and 0xc tests all
                // contain it.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Unknown variable ids return false. A value of the wrong type fails at its cast.
        boolean variableSet = true;
        if (BR.isSend == variableId) {
            setIsSend((java.lang.Boolean) variable);
        }
        else if (BR.replyMaxWidth == variableId) {
            setReplyMaxWidth((java.lang.Integer) variable);
        }
        else if (BR.bean == variableId) {
            setBean((com.draradex.regerakit.entity.DebugCommand) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setIsSend(@Nullable Boolean isSend) {
        this.mIsSend = isSend;
        synchronized(this) {
            // Each setter changes only its own bit, so a later pass redoes only the sections that
            // depend on it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isSend);
        super.requestRebind();
    }
    public void setReplyMaxWidth(@Nullable Integer replyMaxWidth) {
        this.mReplyMaxWidth = replyMaxWidth;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.replyMaxWidth);
        super.requestRebind();
    }
    public void setBean(@Nullable DebugCommand bean) {
        this.mBean = bean;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.bean);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The snapshot-and-clear is done under the lock so that a setter running during this pass
        // leaves its bit for the next one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean isSend = mIsSend;
        java.lang.Integer replyMaxWidth = mReplyMaxWidth;
        com.draradex.regerakit.entity.DebugCommand bean = mBean;
        int lySendVisibilityInt0GONEGONEVisibleVisibleGONE = 0;
        int mboundView5VisibilityInt0Visible8GONEGONEVisibleVisibleGONE = 0;
        int tvSendTimeVisibilityInt0GONEGONEVisibleVisibleGONE = 0;
        int replyMaxWidthInt = 0;
        java.lang.String commandTime = null;
        java.lang.String beanCommandContainSpa = null;
        int tvCommandReplyTimeVisibilityInt0Visible8GONEGONEVisibleVisibleGONE = 0;
        boolean isSendBoolean = false;

        // 0x9 covers isSend or a full refresh. A null isSend leaves isSendBoolean false, so the
        // row is laid out as a reply.
        if ((dirtyFlags & 0x9L) != 0) {

            if (isSend != null) {
                // read isSend
                isSendBoolean = isSend;
            }
            if((dirtyFlags & 0x9L) != 0) {
                if(isSendBoolean) {
                        dirtyFlags |= 0x20L;
                                dirtyFlags |= 0x80L;
                } else {
                        dirtyFlags |= 0x10L;
                                dirtyFlags |= 0x40L;
                }
            }


                // read isSend ? 0 : 8
                lySendVisibilityInt0GONEGONEVisibleVisibleGONE = (isSendBoolean) ? (0) : (8);
                // read isSend ? GONE : Visible
                mboundView5VisibilityInt0Visible8GONEGONEVisibleVisibleGONE = (isSendBoolean) ? (View.GONE) : (View.VISIBLE);
                // read isSend ? Visible : GONE
                tvSendTimeVisibilityInt0GONEGONEVisibleVisibleGONE = (isSendBoolean) ? (View.VISIBLE) : (View.GONE);
                // read isSend ? 8 : 0
                tvCommandReplyTimeVisibilityInt0Visible8GONEGONEVisibleVisibleGONE = (isSendBoolean) ? (8) : (0);
        }
        // 0xa covers replyMaxWidth or a full refresh. A null width leaves replyMaxWidthInt at 0.
        if ((dirtyFlags & 0xaL) != 0) {

                if (replyMaxWidth != null) {
                    // read replyMaxWidth
                    replyMaxWidthInt = replyMaxWidth;
                }
        }
        // 0xc covers bean or a full refresh. With a null bean both strings stay null, so all four
        // text views are given null.
        if ((dirtyFlags & 0xcL) != 0) {



                if (bean != null) {
                    // read bean.time
                    commandTime = bean.getTime();
                    // read bean.commandContainSpaces()
                    beanCommandContainSpa = bean.commandContainSpaces();
                }
        }
        if ((dirtyFlags & 0x9L) != 0) {

            // For example, setIsSend(true) sets mask 0x1. Since 0x1 & 0x9 is nonzero, the send
            // views are shown and the reply views are hidden. Since 0x1 & 0xa and 0x1 & 0xc are
            // zero, the width and the texts are left untouched.
            this.lySend.setVisibility(lySendVisibilityInt0GONEGONEVisibleVisibleGONE);
            this.mboundView5.setVisibility(mboundView5VisibilityInt0Visible8GONEGONEVisibleVisibleGONE);
            this.tvCommandReplyTime.setVisibility(tvCommandReplyTimeVisibilityInt0Visible8GONEGONEVisibleVisibleGONE);
            this.tvSendTime.setVisibility(tvSendTimeVisibilityInt0GONEGONEVisibleVisibleGONE);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            // The value is passed straight to the reply text view's maximum width in pixels; a
            // null width passes 0.
            this.tvCommandReply.setMaxWidth(replyMaxWidthInt);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // The send and reply views receive the same text and time, and only the visibility set
            // above decides which pair is seen.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCommandReply, beanCommandContainSpa);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCommandReplyTime, commandTime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCommandSend, beanCommandContainSpa);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSendTime, commandTime);
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so nothing here reacts to field changes.
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isSend
        flag 1 (0x2L): replyMaxWidth
        flag 2 (0x4L): bean
        flag 3 (0x8L): null
        flag 4 (0x10L): isSend (false)
        flag 5 (0x20L): isSend (true)
        flag 6 (0x40L): isSend (false)
        flag 7 (0x80L): isSend (true)
    flag mapping end*/
}
