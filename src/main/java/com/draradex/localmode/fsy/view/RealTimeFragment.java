/*
 * Displays live readings for one device. Directories come from the bundled "FSYRealTime.txt"
 * resource and are shown as a horizontal tab strip, and the items of the selected directory are
 * listed below. Loading runs as a chain of steps. The directory presenter fills the tab strip and
 * then asks for items. The item presenter fills the list and then passes it to the read presenter.
 * The read presenter updates single rows as their values arrive. Swipe-refresh, a tab tap and a
 * pick in the category popup all restart the chain at the item step for the selected directory.
 */
package com.draradex.localmode.fsy.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.draradex.basecomponent.fragment.AbstractFragment;
import com.draradex.localmode.fsy.R;
import com.draradex.localmode.fsy.presenter.directoryList.DirectoryListPresenter;
import com.draradex.localmode.fsy.presenter.directoryList.IDirectoryListView;
import com.draradex.localmode.fsy.presenter.itemList.IItemListView;
import com.draradex.localmode.fsy.presenter.itemList.RealTimeItemListPresenter;
import com.draradex.localmode.fsy.presenter.read.ReadPresenter;
import com.draradex.localmodelibrary.bean.item.Directory;
import com.draradex.localmodelibrary.bean.item.Item;
import com.draradex.localmodelibrary.constant.ResourceConsts;
import com.draradex.localmodelibrary.presenter.read.IBaseReadView;
import com.draradex.localmodelibrary.view.OnItemClickListener;
import com.draradex.localmodelibrary.view.adapter.DirectoryListAdapter;
import com.draradex.localmodelibrary.view.adapter.ItemListAdapter;
import com.draradex.localmodelibrary.view.widget.AllCategories;

import java.util.ArrayList;
import java.util.List;

public class RealTimeFragment extends AbstractFragment<FSYMainActivity> implements OnItemClickListener, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Comes from the "device" argument and is null when there are no arguments or no such key. It
     * is passed to every presenter request and to the ReadPresenter constructor.
     */
    private String device;

    private LinearLayout layoutLoading;

    // 分类栏
    private RecyclerView lvDirectoryList;
    private DirectoryListAdapter directoryListAdapter;
    private TextView tvAll;

    private SwipeRefreshLayout layoutRefresh;
    private ItemListAdapter itemListAdapter;

    // MVP
    private IDirectoryListView directoryListViewCallback = new IDirectoryListView() {
        @Override
        public void prepare() {
            layoutLoading.setVisibility(View.VISIBLE);
        }

        @Override
        public void getDirectoryList(List<Directory> directoryList) {
            directoryListAdapter.setDirectoryList(directoryList);
            getItemList();
        }

        @Override
        public void complete() {
            layoutLoading.setVisibility(View.GONE);
        }
    };

    /**
     * prepare empties the list and shows the spinner. Each list that arrives goes straight to
     * readPresenter, so values are read for exactly the rows now shown.
     */
    private IItemListView itemListViewCallback = new IItemListView() {
        @Override
        public void prepare() {
            layoutRefresh.setRefreshing(true);
            itemListAdapter.setItemList(new ArrayList<Item>());
        }

        @Override
        public void getItemList(List<Item> itemList) {
            itemListAdapter.setItemList(itemList);
            getItemListValues();
        }

        @Override
        public void complete() {
            layoutRefresh.setRefreshing(false);
        }
    };

    /**
     * Between prepare and complete, interaction is switched off. While values are being read, the
     * user can't change directory, swipe to refresh or open the category popup.
     */
    private IBaseReadView viewCallback = new IBaseReadView() {
        @Override
        public void prepare() {
            setActionable(false);
        }

        @Override
        public void refreshItemList(List<Item> itemList) {
            itemListAdapter.setItemList(itemList);
        }

        @Override
        public void refreshItem(Item item) {
            // The item's index is used as its adapter position and the item itself as the change
            // payload, so the index must match the item's place in the adapter list.
            itemListAdapter.notifyItemChanged(item.getIndex(), item);
        }

        @Override
        public void complete() {
            setActionable(true);
        }
    };

    private DirectoryListPresenter directoryListPresenter;
    private RealTimeItemListPresenter itemListPresenter;
    private ReadPresenter readPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.localmode_fsy_fragment_common, container, false);

        // The order matters. device must be read before initPresenter builds ReadPresenter with
        // it. The views must exist before any presenter callback touches them. dataResource must
        // be loaded before getDirectoryList passes it on.
        getBundleData();
        initWidget(v);
        initPresenter();

        getDataResource();
        getDirectoryList();

        return v;
    }

    private void getBundleData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            device = bundle.getString("device");
        }
    }

    private void initWidget(View v) {
        layoutLoading = v.findViewById(R.id.layoutLoading);

        // 分类栏
        lvDirectoryList = v.findViewById(R.id.lvDirectoryList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        lvDirectoryList.setLayoutManager(layoutManager);
        directoryListAdapter = new DirectoryListAdapter(getContext(), this);
        lvDirectoryList.setAdapter(directoryListAdapter);

        tvAll = v.findViewById(R.id.tvAll);
        tvAll.setOnClickListener(this);

        layoutRefresh = v.findViewById(R.id.layoutRefresh);
        layoutRefresh.setColorSchemeColors(getResources().getColor(R.color.theme));
        layoutRefresh.setOnRefreshListener(this);

        // 列表
        RecyclerView lvItemList = v.findViewById(R.id.lvItemList);
        lvItemList.setLayoutManager(new LinearLayoutManager(getContext()));
        itemListAdapter = new ItemListAdapter(getContext(), this);
        itemListAdapter.setItemClickable(false);
        lvItemList.setAdapter(itemListAdapter);
    }

    private void initPresenter() {
        directoryListPresenter = new DirectoryListPresenter();
        directoryListPresenter.attachView(directoryListViewCallback);

        itemListPresenter = new RealTimeItemListPresenter();
        itemListPresenter.attachView(itemListViewCallback);

        readPresenter = new ReadPresenter(getContext(), device);
        readPresenter.attachView(viewCallback);
    }

    @Override
    public void onItemClick(View v, int position) {
        // Only clicks on a directory cell are handled here. The item adapter reports to this
        // listener too, but other view ids are ignored.
        if (v.getId() == R.id.layoutDirectory) {
            refreshDirectoryList(position);
        }
    }

    private void refreshDirectoryList(int position) {
        // Tapping the directory that is already selected does nothing, so it triggers no reload.
        if (position != directoryListAdapter.getSelectIndex()) {
            directoryListAdapter.setSelectIndex(position);
            lvDirectoryList.scrollToPosition(position);

            getItemList();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvAll) {
            showPopWindow();
        }
    }

    private void showPopWindow() {
        final AllCategories allCategories = new AllCategories(getContext(), directoryListAdapter.getDirectoryList());
        allCategories.setSelectIndex(directoryListAdapter.getSelectIndex());
        // A pick in the popup first moves the popup's own highlight and then goes through the same
        // path as a tab tap, so picking the current directory reloads nothing.
        allCategories.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                allCategories.setSelectIndex(position);
                refreshDirectoryList(position);
            }
        });
        allCategories.show();
    }

    @Override
    public void onRefresh() {
        // The spinner is cleared here, then turned back on by itemListViewCallback.prepare when
        // the reload starts, and turned off by complete.
        layoutRefresh.setRefreshing(false);
        getItemList();
    }

    private List<Directory> dataResource;

    private void getDataResource() {
        // Reads the directory definitions through ResourceConsts using the host activity. The
        // result is later handed to the directory presenter.
        dataResource = ResourceConsts.getJSONData(mPActivity, "FSYRealTime.txt");
    }

    private void getDirectoryList() {
        // The true flag and dataResource are passed unchanged to DirectoryListPresenter, and the
        // result arrives in directoryListViewCallback.
        directoryListPresenter.getDirectoryList(device, true, dataResource);
    }

    private void getItemList() {
        // Requires a loaded directory list and a select index inside it. List.get throws
        // IndexOutOfBoundsException for an empty list or an index outside it.
        itemListPresenter.getItemList(device, directoryListAdapter.getDirectoryList().get(directoryListAdapter.getSelectIndex()));
    }

    private void getItemListValues() {
        // Passes the list the adapter currently holds, which is the one that itemListViewCallback
        // has just set.
        readPresenter.getItemListValues(itemListAdapter.getItemList());
    }

    private void setActionable(boolean actionable) {
        // This covers the three ways a new item load can be started: swipe-refresh, a tab tap and
        // the category popup.
        layoutRefresh.setEnabled(actionable);
        directoryListAdapter.setItemClickable(actionable);
        tvAll.setClickable(actionable);
    }

    @Override
    public void onDestroy() {
        directoryListPresenter.detachView();
        itemListPresenter.detachView();
        readPresenter.detachView();
        super.onDestroy();
    }

}
