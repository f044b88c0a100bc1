package com.draradex.local.afore.three.model.bean.item;

import android.os.Parcel;

import com.draradex.local.afore.three.base.model.bean.item.BaseItem;

/**
 * 运行参数目录
 * A directory read with function code 18 and written with 19: its items are written together, as
 * the whole directory. It keeps its type when passed on as the Parcelable "directory".
 */
public class RunParameterItem extends BaseItem {

    public RunParameterItem() {
    }

    /**
     * Reading is left entirely to BaseItem. This class adds nothing to the parcel.
     */
    protected RunParameterItem(Parcel in) {
        super(in);
    }

    /**
     * This creator rebuilds a RunParameterItem, not a BaseItem, which is how the type survives
     * passing as "directory".
     */
    public static final Creator<RunParameterItem> CREATOR = new Creator<RunParameterItem>() {
        @Override
        public RunParameterItem createFromParcel(Parcel in) {
            return new RunParameterItem(in);
        }

        @Override
        public RunParameterItem[] newArray(int size) {
            return new RunParameterItem[size];
        }
    };
}
