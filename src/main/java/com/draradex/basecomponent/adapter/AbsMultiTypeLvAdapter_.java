package com.draradex.basecomponent.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.draradex.basecomponent.adapterview.AbsLvItemView;

import java.util.List;

/**
 * Same as AbsMultiTypeLvAdapter, but accepts a list of any subtype of D.
 */
public abstract class AbsMultiTypeLvAdapter_<D extends AdapterMultiTypeDataBean, A extends Activity> extends AbsSingleTypeLvAdapter_<D, A> {

    private List<? extends D> mDatas;

    //该AbsMultiLVAdapter只需实现onCreateItemView(int type)，不使用无参的onCreateItemView()
    public final AbsLvItemView<D, A> onCreateItemView() {
        return null;
    }

    public AbsMultiTypeLvAdapter_(Activity mActivity) {
        // No class or layout is passed because rows come from onCreateItemView(int).
        super(mActivity, null, -1);
    }

    /**
     * 获取adapter的数据源
     *
     * @return
     */
    @Override
    public List<? extends D> getDatas() {
        return mDatas;
    }

    /**
     * 设置adapter的数据源，然后刷新ListView
     *
     * @param datas
     */
    @Override
    public void setDatas(List<? extends D> datas) {
        mDatas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public D getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Throws on a null list or an out-of-range position.
        D data = mDatas.get(position);
        return data.getLvType();
    }

    @Override
    public int getViewTypeCount() {
        // All getLvType values must fall in 0 to this count minus 1.
        return onGetTypeCount();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AbsLvItemView<D, A> itemView = null;

        if (!(convertView instanceof AbsLvItemView)) {
            itemView = onCreateItemView(getItemViewType(position));
        } else {
            // Reused only when the recycled view is an item view.
            itemView = (AbsLvItemView<D, A>) convertView;
        }

        if (itemView == null) {
            // no item view for this type: show an invisible placeholder
            View emptyView = new View(parent.getContext(), null);
            emptyView.setVisibility(View.INVISIBLE);
            return emptyView;
        }
        itemView.updateUi(position, mDatas);
        return itemView;
    }

    /**
     * Provide the type of the ListView
     *
     * @return The count of the type of the ListView
     */
    protected abstract int onGetTypeCount();

    /**
     * Provide your own itemView, inflate it and return
     *
     * @param type
     * @return your own itemView, have been inflated
     */
    protected abstract AbsLvItemView<D, A> onCreateItemView(int type);

}
