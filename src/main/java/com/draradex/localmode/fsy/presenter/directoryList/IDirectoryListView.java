/*
 * View callbacks: prepare before a directory read, then complete and the resulting list.
 */
package com.draradex.localmode.fsy.presenter.directoryList;

import com.draradex.localmodelibrary.bean.item.Directory;

import java.util.List;

public interface IDirectoryListView {
    void prepare();

    void complete();

    void getDirectoryList(List<Directory> list);
}
