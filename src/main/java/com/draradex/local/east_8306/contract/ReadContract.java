/*
 * Callbacks through which a read pushes each refreshed item and then signals that it has finished.
 */
package com.draradex.local.east_8306.contract;

import com.draradex.local.east_8306.base.model.bean.item.BaseItem;

/**
 * 读取的契约
 *
 */
public interface ReadContract {

    interface IModel {

        void refreshItem(BaseItem item);

        void complete();

    }

}
