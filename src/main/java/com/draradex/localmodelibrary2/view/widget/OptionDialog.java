/*
 * Makes the parent's single-choice dialog available from this package; the constructor only passes
 * the context and the int-keyed options on.
 */
package com.draradex.localmodelibrary2.view.widget;

import android.content.Context;
import android.util.SparseArray;

/**
 * 单选对话框，同 localmodelibrary 的 OptionDialog
 */
public class OptionDialog extends com.draradex.localmodelibrary.view.widget.OptionDialog {

    public OptionDialog(Context context, SparseArray<String> options) {
        super(context, options);
    }
}
