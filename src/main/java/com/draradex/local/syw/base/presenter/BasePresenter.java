/*
 * Base for presenters: holds a Context and a model, plus a view callback that attachView sets and
 * detachView clears, so getViewCallback returns null outside that window and callers must check
 * it. distributionHexValue writes register readings in place into the items' Register objects.
 */
package com.draradex.local.syw.base.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.draradex.local.syw.base.model.bean.item.BaseItem;
import com.draradex.local.syw.base.model.bean.item.Register;
import com.draradex.local.syw.base.util.HexConversionUtils;

import java.util.List;

/**
 * 控制与model 交互
 *
 */

public abstract class BasePresenter<Model, IViewCallback> {
    private Context mContext;//context
    private Model mModel;// model
    private IViewCallback viewCallback;

    public BasePresenter(Context context) {
        this.mContext = context;
    }

    protected final Context getContext() {
        return mContext;
    }

    public final void attachView(IViewCallback viewCallback) {
        this.viewCallback = viewCallback;
    }

    public final void detachView() {
        this.viewCallback = null;
    }

    public Model getModel() {
        return mModel;
    }

    public final void setModel(Model model) {
        this.mModel = model;
    }

    protected final IViewCallback getViewCallback() {
        return viewCallback;
    }

    protected void distributionHexValue(List<BaseItem> allBaseItems, int addressStart, int addressEnd, String value) {
        if (allBaseItems == null || allBaseItems.isEmpty()) {
            return;
        }
        if (TextUtils.isEmpty(value)) {
            return;
        }

        // Each register is one 16-bit word, four hex digits; a value that is not a whole number of
        // words is ignored and nothing changes.
        if (value.length() % 4 != 0) {
            return;
        }

        int totalCount = value.length() / 4;
        String[] values = new String[totalCount];
        int start;
        for (int i = 0; i < totalCount; i++) {
            start = i * 4;
            values[i] = value.substring(start, start + 4);
        }

        int index;
        for (BaseItem baseItem : allBaseItems) {
            for (Register register : baseItem.getRegisters()) {
                // Example: addressStart 0x1000 and value "00010002" give two words; a register at
                // "1001" is 4097, offset 1, so it gets "0002", while registers past the end of the
                // reply keep their old value.
                index = HexConversionUtils.hexToDec_U16(register.getAddress());
                if (index >= addressStart && index <= addressEnd) {
                    index -= addressStart;
                    if (totalCount > index) {
                        register.setValue(values[index]);
                    }
                }
            }
        }
    }
}
