/*
 * Read callbacks: ReadModel calls refreshItem for each updated item and complete after each
 * response.
 */
package com.draradex.local.east830c.contract;

import com.draradex.local.east830c.base.model.bean.item.BaseItem;

public interface ReadContract {

    interface IModel {

        void refreshItem(BaseItem item);

        void complete();

    }

}
