/*
 * A base bean for multi-type list rows: lvType is what the multi-type adapters return from
 * getItemViewType. The no-argument constructor leaves it 0.
 */
package com.draradex.basecomponent.adapter;

/**
 * 支持多Type的ListView datas的实体类必须继承自该AdapterMultiTypeDataBean，并提供唯一的适配Int型type
 */
public class AdapterMultiTypeDataBean {

    /**
     * The type of the ListView
     */
    private int lvType;

    public AdapterMultiTypeDataBean() {
    }

    public AdapterMultiTypeDataBean(int lvType) {
        this.lvType = lvType;
    }

    public int getLvType() {
        return lvType;
    }

    public void setLvType(int lvType) {
        this.lvType = lvType;
    }
}
