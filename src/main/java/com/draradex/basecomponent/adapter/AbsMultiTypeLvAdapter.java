package com.draradex.basecomponent.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.draradex.basecomponent.adapterview.AbsLvItemView;

import java.util.List;

/**
 * List adapter whose row view is chosen by each item's getLvType; subclasses supply the type count
 * and a view per type.
 */
public abstract class AbsMultiTypeLvAdapter<D extends AdapterMultiTypeDataBean, A extends Activity> extends AbsSingleTypeLvAdapter<D, A> {

    /**
     * Keeps its own list; the superclass list stays unset, so every data accessor is overridden
     * here.
     */
    private List<D> mDatas;

    //该AbsMultiLVAdapter只需实现onCreateItemView(int type)，不使用无参的onCreateItemView()
    public final AbsLvItemView<D, A> onCreateItemView() {
        return null;
    }

    public AbsMultiTypeLvAdapter(Activity mActivity) {
        // No class or layout is passed because rows come from onCreateItemView(int), never from
        // the superclass builder.
        super(mActivity, null, -1);
    }

    /**
     * 获取adapter的数据源
     *
     * @return
     */
    @Override
    public List<D> getDatas() {
        return mDatas;
    }

    /**
     * 设置adapter的数据源，然后刷新ListView
     *
     * @param datas
     */
    @Override
    public void setDatas(List<D> datas) {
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
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Throws if position is out of range or the list is null; getCount returns 0 for a null
        // list, so ListView does not normally ask.
        D data = mDatas.get(position);
        return data.getLvType();
    }

    @Override
    public int getViewTypeCount() {
        // Every value returned by getLvType must lie in 0 to this count minus 1, as BaseAdapter
        // view types require; with a count of 3, types are 0, 1 and 2.
        return onGetTypeCount();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AbsLvItemView<D, A> itemView = null;

        if (convertView == null) {
            itemView = onCreateItemView(getItemViewType(position));
        } else if (convertView instanceof AbsLvItemView) {
            // A recycled item view is reused; ListView only hands back views of the same type, and
            // a recycled placeholder View gets a new placeholder below.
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
