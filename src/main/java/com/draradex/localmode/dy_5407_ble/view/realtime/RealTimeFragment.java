/*
 * Shows a horizontal strip of directories and a vertical list of items for one device, fetching
 * both through a RealTimePresenter built with the device serial from the fragment arguments.
 * Creating the view loads the directory list. The presenter answers through viewCallback, and each
 * non-empty directory list leads straight to an item request for the selected directory. prepare()
 * locks refresh, directory clicks and the "all" button, and complete() unlocks them and calls
 * resetTimer(true) on the host activity. A swipe refresh or onUpdate reloads directories while
 * none are held, and otherwise reloads only the items.
 */
package com.draradex.localmode.dy_5407_ble.view.realtime;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.draradex.basecomponent.fragment.AbstractFragment;
import com.draradex.localmode.dy_5407_ble.R;
import com.draradex.localmode.dy_5407_ble.presenter.IReadViewCallback;
import com.draradex.localmode.dy_5407_ble.presenter.realtime.RealTimePresenter;
import com.draradex.localmode.dy_5407_ble.view.MainActivity;
import com.draradex.localmodelibrary2.bean.item.Directory;
import com.draradex.localmodelibrary2.bean.item.Item;
import com.draradex.localmodelibrary2.view.OnItemClickListener;
import com.draradex.localmodelibrary2.view.adapter.DirectoryListAdapter;
import com.draradex.localmodelibrary2.view.adapter.ItemListAdapter;
import com.draradex.localmodelibrary2.view.widget.AllCategories;
import com.draradex.localmodelibrary2.view.widget.CustomToast;

import java.util.List;

public class RealTimeFragment extends AbstractFragment<MainActivity> implements OnItemClickListener, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    private String deviceSN;

    private RecyclerView lvDirectoryList;
    private TextView tvAll;
    private SwipeRefreshLayout layoutRefresh;

    private DirectoryListAdapter directoryListAdapter;
    private ItemListAdapter itemListAdapter;

    private List<Directory> mDirectoryList;

    private RealTimePresenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order matters: the serial must be read before the presenter is built, and the
        // adapters must exist before any presenter callback touches them.
        View view = inflater.inflate(R.layout.localmode_dy_fragment_common, container, false);
        getBundleData();
        initWidget(view);
        initPresenter();
        getDirectoryList();
        return view;
    }

    private void getBundleData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            deviceSN = bundle.getString("device");
        }
    }

    private void initWidget(View view) {
        lvDirectoryList = view.findViewById(R.id.lvDirectoryList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        lvDirectoryList.setLayoutManager(layoutManager);
        directoryListAdapter = new DirectoryListAdapter(getContext(), this);
        lvDirectoryList.setAdapter(directoryListAdapter);

        tvAll = view.findViewById(R.id.tvAll);
        tvAll.setOnClickListener(this);

        layoutRefresh = view.findViewById(R.id.layoutRefresh);
        layoutRefresh.setColorSchemeColors(getResources().getColor(R.color.theme));
        layoutRefresh.setOnRefreshListener(this);
        // Refresh starts disabled and is switched on again only by setActionable(true) from
        // complete(). This looks up the same view that layoutRefresh already holds.
        view.<SwipeRefreshLayout>findViewById(R.id.layoutRefresh).setEnabled(false);

        RecyclerView lvItemList = view.findViewById(R.id.lvItemList);
        lvItemList.setLayoutManager(new LinearLayoutManager(getContext()));
        itemListAdapter = new ItemListAdapter(getContext(), this);
        // Items are display-only; only directory clicks on R.id.tvText views reach onItemClick.
        itemListAdapter.setItemClickable(false);
        lvItemList.setAdapter(itemListAdapter);
    }

    private void initPresenter() {
        presenter = new RealTimePresenter(getContext(), deviceSN);
        presenter.attachView(viewCallback);
    }

    @Override
    public void onItemClick(View view, int position) {
        if (view.getId() == R.id.tvText) {
            refreshDirectoryList(position);
        }
    }

    /**
     * Index 0 always reloads, even when it is already selected, while any other index reloads only
     * if it differs from the current one. For example, with index 2 selected, tapping 2 does
     * nothing, but with 0 selected, tapping 0 fetches items again.
     */
    private void refreshDirectoryList(int selectIndex) {
        if (selectIndex == 0 || selectIndex != directoryListAdapter.getSelectIndex()) {
            directoryListAdapter.setSelectIndex(selectIndex);
            lvDirectoryList.scrollToPosition(selectIndex);
            getItemList();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tvAll) {
            showPopWindow();
        }
    }

    private void showPopWindow() {
        AllCategories allCategories = new AllCategories(getContext(), directoryListAdapter.getDirectoryList());
        allCategories.setSelectIndex(directoryListAdapter.getSelectIndex());
        // The popup tracks its own selection, so it is updated alongside the strip.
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
        // The spinner is hidden at once because progress is shown through prepare()/complete()
        // instead.
        layoutRefresh.setRefreshing(false);
        if (mDirectoryList == null || mDirectoryList.isEmpty()) {
            getDirectoryList();
        } else {
            getItemList();
        }
        if (mPActivity != null) {
            // Called with false here, while complete() calls it with true.
            mPActivity.resetTimer(false);
        }
    }

    private void getDirectoryList() {
        presenter.getDirectoryList();
    }

    private void getItemList() {
        // Assumes the adapter's list is non-empty and the selected index is in range;
        // setDirectoryList guarantees both before calling this.
        presenter.getItemList(directoryListAdapter.getDirectoryList().get(directoryListAdapter.getSelectIndex()));
    }

    private void setActionable(boolean actionable) {
        layoutRefresh.setEnabled(actionable);
        directoryListAdapter.setItemClickable(actionable);
        tvAll.setClickable(actionable);
    }

    @Override
    public void onUpdate() {
        super.onUpdate();
        onRefresh();
    }

    @Override
    public void onDestroy() {
        // Detaching before super stops the presenter from calling back into a fragment that is
        // being destroyed.
        presenter.detachView();
        super.onDestroy();
    }

    /**
     * Set up when the instance is constructed, so it already exists when initPresenter attaches
     * it.
     */
    private IReadViewCallback viewCallback = new IReadViewCallback() {
        @Override
        public void setDirectoryList(List<Directory> directoryList) {
            mDirectoryList = directoryList;
            directoryListAdapter.setDirectoryList(directoryList);
            // Every non-empty directory list immediately loads items for the currently selected
            // directory.
            if (directoryList == null || directoryList.isEmpty()) {
                return;
            }
            // A stale index is reset when a shorter list arrives; for example, a selection of 5
            // with a new list of 3 falls back to 0.
            if (directoryListAdapter.getSelectIndex() >= directoryList.size()) {
                directoryListAdapter.setSelectIndex(0);
            }
            getItemList();
        }

        @Override
        public void prepare() {
            setActionable(false);
        }

        @Override
        public void setItemList(List<Item> itemList) {
            itemListAdapter.setItemList(itemList);
        }

        @Override
        public void success(Item item) {
            // The item's own index is used as the adapter position, and the item is passed as the
            // payload for a partial rebind.
            itemListAdapter.notifyItemChanged(item.getIndex(), item);
        }

        @Override
        public void error(String message) {
            // Null or empty messages are dropped, so no blank toast appears.
            if (!TextUtils.isEmpty(message)) {
                new CustomToast.Builder(getContext())
                        .message(message)
                        .duration(0)
                        .build()
                        .show();
            }
        }

        @Override
        public void complete() {
            setActionable(true);
            if (mPActivity != null) {
                mPActivity.resetTimer(true);
            }
        }
    };
}
