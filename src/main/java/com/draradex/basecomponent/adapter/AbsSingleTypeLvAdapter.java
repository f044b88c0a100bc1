/*
 * A ListView adapter over a list of D in which every row is the same AbsLvItemView subclass, built
 * by reflection from the class and layout id given to the constructor. setDatas replaces the list
 * and asks the ListView to redraw. getView reuses the recycled row when there is one and passes it
 * the whole list with the position, so the row picks out its own item.
 */
package com.draradex.basecomponent.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.draradex.basecomponent.adapterview.AbsLvItemView;

import java.util.List;

public abstract class AbsSingleTypeLvAdapter<D, A extends Activity> extends BaseAdapter {

    private List<D> mDatas;

    private Activity mPActivity;

    private Class<? extends AbsLvItemView> clazz;

    private int layoutResid;

    public AbsSingleTypeLvAdapter(Activity mActivity, Class<? extends AbsLvItemView> clazz, int layoutResid) {
        this.mPActivity = mActivity;
        this.clazz = clazz;
        this.layoutResid = layoutResid;
    }

    public Activity getPActivity() {
        return mPActivity;
    }

    /**
     * get this adapter data source
     *
     * @return
     */
    public List<D> getDatas() {
        return mDatas;
    }

    /**
     * set this adapter data source, and then refresh the ListView
     *
     * @param datas
     */
    public void setDatas(List<D> datas) {
        mDatas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list shows as an empty ListView, but getItem and getView still need a non-null
        // list.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public D getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an item's id changes whenever the list is reordered or
        // an earlier item is removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        AbsLvItemView<D, A> itemView = null;

        if (convertView == null) {
            itemView = onCreateItemView();
        } else {
            // With a single row type, any recycled view came from this adapter and is therefore an
            // item view.
            itemView = (AbsLvItemView<D, A>) convertView;
        }

        itemView.updateUi(position, mDatas);

        return itemView;
    }

    /**
     * Provide your own itemView, inflate it and return
     *
     * @return
     */
    protected AbsLvItemView<D, A> onCreateItemView() {
        // Subclasses may override this to build rows another way; by default it uses the class and
        // layout id from the constructor.
        return AbsLvItemView.build(mPActivity, clazz, layoutResid);
    }
}
