/*
 * Shows a logger's live readings by category without allowing edits. getDirectoryList leads to
 * refreshDirectoryList, which fills the category strip and loads the selected category's items.
 * refreshItemList then fills the list and starts a value read, and the read callbacks lock the
 * controls while reading and update rows one at a time. Item rows are made unclickable, so only
 * category taps, the "all" popup and pull-to-refresh drive this screen.
 */
package com.draradex.localmode.invt.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.draradex.basecomponent.fragment.AbstractFragment;
import com.draradex.localmode.invt.R;
import com.draradex.localmode.invt.bean.Directory;
import com.draradex.localmode.invt.bean.Item;
import com.draradex.localmode.invt.presenter.itemList.ItemListContract;
import com.draradex.localmode.invt.presenter.itemList.ItemListPresenter;
import com.draradex.localmode.invt.presenter.read.ReadItemValueContract;
import com.draradex.localmode.invt.presenter.read.ReadItemValuePresenter;
import com.draradex.localmode.invt.view.adapter.DirectoryListAdapter;
import com.draradex.localmode.invt.view.adapter.ItemListAdapter;
import com.draradex.localmode.invt.view.widget.AllCategories;

import java.util.List;

public class RealTimeDataFragment extends AbstractFragment<INVTMainActivity> implements OnItemClickListener, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Taken from the arguments bundle and null when no arguments were set. It is passed to both
     * presenters.
     */
    private String loggerSN;

    private TextView tvAll;

    private SwipeRefreshLayout layoutRefresh;

    private RecyclerView lvDirectoryList;
    private RecyclerView lvItemList;

    private DirectoryListAdapter directoryListAdapter;
    private ItemListAdapter itemListAdapter;

    private ItemListPresenter itemListPresenter;
    private ReadItemValuePresenter readItemValuePresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.invt_fragment_common, container, false);
        // The arguments must be read before initInstance builds the presenters with loggerSN. The
        // adapters must also exist before getDirectoryList's callbacks fill them.
        getBundleData();
        initWidget(view);
        initInstance();
        getDirectoryList();
        return view;
    }

    private void getBundleData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            loggerSN = bundle.getString("loggerSN");
        }
    }

    private void initWidget(View view) {
        lvDirectoryList = (RecyclerView) view.findViewById(R.id.lvDirectoryList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        lvDirectoryList.setLayoutManager(layoutManager);
        directoryListAdapter = new DirectoryListAdapter(getContext(), this);
        lvDirectoryList.setAdapter(directoryListAdapter);

        tvAll = (TextView) view.findViewById(R.id.tvAll);
        tvAll.setOnClickListener(this);

        layoutRefresh = (SwipeRefreshLayout) view.findViewById(R.id.layoutRefresh);
        layoutRefresh.setColorSchemeColors(getResources().getColor(R.color.theme));
        layoutRefresh.setOnRefreshListener(this);

        lvItemList = (RecyclerView) view.findViewById(R.id.lvItemList);
        lvItemList.setLayoutManager(new LinearLayoutManager(getContext()));
        itemListAdapter = new ItemListAdapter(getContext(), this);
        // Rows are for display only. setActionable below never turns item clicks back on, so they
        // stay off.
        itemListAdapter.setItemClickable(false);
        lvItemList.setAdapter(itemListAdapter);
    }

    private void initInstance() {
        itemListPresenter = new ItemListPresenter(getContext(), loggerSN);
        itemListPresenter.attachView(itemListViewCallback);
        readItemValuePresenter = new ReadItemValuePresenter(getContext(), loggerSN);
        readItemValuePresenter.attachView(readItemValueViewCallback);
    }

    @Override
    public void onItemClick(View view, int position) {
        // Only category chips respond here, since item rows were made unclickable in initWidget.
        if (view.getId() == R.id.layoutDirectory) {
            refreshDirectoryList(position);
        }
    }

    private void refreshDirectoryList(int position) {
        // Same guard as the parameter tab. For example, with category 1 selected, tapping 1 does
        // nothing, while tapping 4 selects it, scrolls to it and loads category 4's items.
        if (position != directoryListAdapter.getSelectIndex()) {
            directoryListAdapter.setSelectIndex(position);
            lvDirectoryList.scrollToPosition(position);
            getItemList();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvAll) {
            showPopWindow();
        }
    }

    private void showPopWindow() {
        // The popup offers the same directory list starting at the current selection, and a pick
        // reuses refreshDirectoryList.
        final AllCategories allCategories = new AllCategories(getContext(), directoryListAdapter.getDirectoryList());
        allCategories.setSelectIndex(directoryListAdapter.getSelectIndex());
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
        // The spinner stops at once. A pull then rereads the values of the items already listed
        // without fetching the item list again, so the category's contents stay as they are.
        layoutRefresh.setRefreshing(false);
        getItemValues();
    }

    private void getDirectoryList() {
        // Passes true where the parameter fragment passes false.
        itemListPresenter.getDirectoryList(getContext(), true);
    }

    private void getItemList() {
        itemListPresenter.getItemList(directoryListAdapter.getSelectIndex());
    }

    private void getItemValues() {
        readItemValuePresenter.getItemValues(itemListAdapter.getItemList());
    }

    private void setActionable(boolean actionable) {
        // Unlike the parameter tab, item clicks are left untouched here because they stay off.
        layoutRefresh.setEnabled(actionable);
        directoryListAdapter.setItemClickable(actionable);
        tvAll.setClickable(actionable);
    }

    private ItemListContract.IItemListView itemListViewCallback = new ItemListContract.IItemListView() {
        @Override
        public void refreshDirectoryList(List<Directory> directoryList) {
            directoryListAdapter.setDirectoryList(directoryList);
            // Each new directory list loads the items for the selected category.
            getItemList();
        }

        @Override
        public void getDirectoryListError() {
            Toast.makeText(getContext(), R.string.fail, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void refreshItemList(List<Item> itemList) {
            itemListAdapter.setItemList(itemList);
            // Each new item list immediately starts reading its live values.
            getItemValues();
        }

        @Override
        public void getItemListError() {
            Toast.makeText(getContext(), R.string.fail, Toast.LENGTH_SHORT).show();
        }
    };

    private ReadItemValueContract.IReadItemValueView readItemValueViewCallback = new ReadItemValueContract.IReadItemValueView() {
        @Override
        public void itemListLoading() {
            setActionable(false);
        }

        @Override
        public void refreshItemList(List<Item> itemList) {
            itemListAdapter.setItemList(itemList);
        }

        @Override
        public void refreshItem(Item item) {
            // Updates only the row at the item's own index, with the item as payload.
            itemListAdapter.notifyItemChanged(item.getIndex(), item);
        }

        @Override
        public void itemListComplete() {
            // Unlocks the controls without a full redraw, so rows rely on the per-item updates
            // from refreshItem.
            setActionable(true);
        }
    };

    @Override
    public void onDestroy() {
        // Releases both callbacks attached in initInstance before the fragment finishes being
        // destroyed.
        itemListPresenter.detachView();
        readItemValuePresenter.detachView();
        super.onDestroy();
    }
}
