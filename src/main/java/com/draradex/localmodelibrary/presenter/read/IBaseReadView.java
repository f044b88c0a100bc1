package com.draradex.localmodelibrary.presenter.read;

import com.draradex.localmodelibrary.bean.item.Item;

import java.util.List;

/**
 * Description: 读功能视图对应回调接口
 * 1、开始读取前回调
 * 2、更新列表项时回调
 * 3、读取完毕回调
 */
public interface IBaseReadView {
    /**
     * 刷新数据前回调
     */
    void prepare();

    /**
     * 刷新数据列表时回调
     */
    void refreshItemList(List<Item> itemList);

    /**
     * 刷新数据项时回调
     */
    void refreshItem(Item item);

    /**
     * 刷新数据完毕时回调
     */
    void complete();
}
