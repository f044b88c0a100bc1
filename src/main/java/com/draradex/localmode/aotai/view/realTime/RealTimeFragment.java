/*
 * Shows a horizontal strip of directories and, below it, the item list for the selected directory,
 * with data from a RealTimePresenter that replies through viewCallback. onCreateView reads the
 * device argument, builds the widgets, attaches the presenter and asks for the directory list. Its
 * setDirectoryList reply then starts a full item refresh for the selected directory. prepare and
 * complete lock and unlock user input around each request, and complete resets the host activity's
 * timer. Pull-down refresh and the host's periodic onUpdate both go through onRefresh.
 */
package com.draradex.localmode.aotai.view.realTime;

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
import com.draradex.localmode.aotai.R;
import com.draradex.localmode.aotai.presenter.IReadViewCallback;
import com.draradex.localmode.aotai.presenter.realtime.RealTimePresenter;
import com.draradex.localmode.aotai.view.MainActivity;
import com.draradex.localmodelibrary2.bean.item.Directory;
import com.draradex.localmodelibrary2.bean.item.Item;
import com.draradex.localmodelibrary2.view.OnItemClickListener;
import com.draradex.localmodelibrary2.view.adapter.DirectoryListAdapter;
import com.draradex.localmodelibrary2.view.adapter.ItemListAdapter;
import com.draradex.localmodelibrary2.view.widget.AllCategories;
import com.draradex.localmodelibrary2.view.widget.CustomToast;

import java.util.List;

public class RealTimeFragment extends AbstractFragment<MainActivity> implements OnItemClickListener, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Read from the "device" argument, and it stays null when no arguments were given; it must be
     * set before initPresenter because the presenter is constructed with it.
     */
    private String deviceSN;

    /*---- 栏目列表控件 ----*/
    private DirectoryListAdapter directoryListAdapter;
    private RecyclerView lvDirectoryList;
    private TextView tvAll;

    /*---- 参数列表控件 ----*/
    private SwipeRefreshLayout layoutRefresh;
    private ItemListAdapter itemListAdapter;
    /*---- 数据表 ----*/
    private List<Directory> mDirectoryList;
    /*---- 参数刷新控制器 ----*/
    private RealTimePresenter presenter;
    /**
     * Attached to the presenter in initPresenter and detached in onDestroy; every callback touches
     * the adapters, so initWidget must run before the presenter is attached.
     */
    private IReadViewCallback viewCallback = new IReadViewCallback() {
        @Override
        public void setDirectoryList(List<Directory> directoryList) {
            // Cached so onRefresh can tell whether directories were ever loaded and must be
            // fetched again.
            mDirectoryList = directoryList;
            /*---- 更新 栏目数据表 ----*/
            directoryListAdapter.setDirectoryList(directoryList);
            /*---- 自动更新参数数据表 ----*/
            refreshItemList(true);
        }

        @Override
        public void prepare() {
            // Disables pull-to-refresh, directory clicks and the "all" button, so no second
            // request can start while one is running.
            setActionable(false);
        }

        @Override
        public void complete() {
            setActionable(true);
            /*---- 重置自动更新计时器 ----*/
            if (mPActivity != null) {
                // After a request finishes the timer is reset with true, while onRefresh resets it
                // with false.
                mPActivity.resetTimer(true);
            }
        }

        @Override
        public void setItemList(List<Item> itemList) {
            /*---- 更新 参数数据表 ----*/
            itemListAdapter.setItemList(itemList);
        }

        @Override
        public void error(String message) {
            // Null or empty messages produce no toast.
            if (!TextUtils.isEmpty(message)) {
                new CustomToast.Builder(getContext()).message(message).duration(0).build().show();
            }
        }

        @Override
        public void success(Item itemWrapper) {
            // Passing the item as payload rebinds only that row; its getIndex must match its
            // position in the adapter.
            itemListAdapter.notifyItemChanged(itemWrapper.getIndex(), itemWrapper);
        }

        @Override
        public List<Item> getItemList() {
            // Lets the presenter read the rows currently shown in the list.
            return itemListAdapter.getItemList();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.local_3202_fragment_common, container, false);
        // Order matters: deviceSN must be read before the presenter is built, and the adapters
        // must exist before any callback arrives.
        getBundleData();
        initWidget(view);
        initPresenter();
        /*---- 获取 栏目表 ----*/
        refreshDirectoryList();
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
        /*---- 设置下来刷新控件刷新过程中圈圈的醒目颜色 ----*/
        layoutRefresh.setColorSchemeColors(getResources().getColor(R.color.theme));
        layoutRefresh.setOnRefreshListener(this);
        // Stays off until the first request completes and setActionable(true) turns it on.
        layoutRefresh.setEnabled(false);

        RecyclerView lvItemList = view.findViewById(R.id.lvItemList);
        lvItemList.setLayoutManager(new LinearLayoutManager(getContext()));
        itemListAdapter = new ItemListAdapter(getContext(), this);
        // Item rows are not clickable, so onItemClick only ever acts on directory taps with the
        // tvText id.
        itemListAdapter.setItemClickable(false);
        lvItemList.setAdapter(itemListAdapter);
    }

    private void initPresenter() {
        presenter = new RealTimePresenter(getContext(), deviceSN);
        presenter.attachView(viewCallback);
    }

    @Override
    public void onItemClick(View view, int position) {
        /*---- 选择栏目 ----*/
        if (view.getId() == R.id.tvText) {
            refreshDirectoryList(position);
        }
    }

    private void refreshDirectoryList(int position) {
        // Position 0 always refetches, and other positions refetch only when they differ from the
        // current selection: with index 2 selected, tapping 2 does nothing, while tapping 0 with 0
        // selected fetches again.
        if (position == 0 || position != directoryListAdapter.getSelectIndex()) {
            /*---- 刷新栏目表 ----*/
            directoryListAdapter.setSelectIndex(position);
            lvDirectoryList.scrollToPosition(position);
            /*---- 获取新的参数表 ----*/
            refreshItemList(true);
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        /*---- 显示全部栏目 ----*/
        if (viewId == R.id.tvAll) {
            showPopWindow();
        }
    }

    private void showPopWindow() {
        // The popup is built from the adapter's current directories and starts on the current
        // selection.
        AllCategories allCategories = new AllCategories(getContext(), directoryListAdapter.getDirectoryList());
        allCategories.setSelectIndex(directoryListAdapter.getSelectIndex());
        allCategories.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                /*---- 切换栏目 ----*/
                allCategories.setSelectIndex(i);
                // A popup choice takes the same path as a tap on the strip, including the repeat
                // rule for position 0.
                refreshDirectoryList(i);
            }
        });
        allCategories.show();
    }

    @Override
    public void onRefresh() {
        /*---- 手动刷新 ----*/
        layoutRefresh.setRefreshing(false);
        // With no directories loaded there is nothing to select, so the directory list is
        // requested again; otherwise only the current directory's items are refreshed, non-full.
        if (mDirectoryList == null || mDirectoryList.isEmpty()) {
            /*---- 栏目表为空，重新获取 ----*/
            refreshDirectoryList();
        } else {
            /*---- 刷新当前参数 ----*/
            refreshItemList(false);
        }
        /*---- 重置自动更新计时器 ----*/
        if (mPActivity != null) {
            // A manual or automatic refresh resets the timer with false, unlike complete, which
            // passes true.
            mPActivity.resetTimer(false);
        }
    }

    private void refreshDirectoryList() {
        /*---- 获取全部栏目 ----*/
        presenter.getDirectoryList();
    }

    private void refreshItemList(boolean isFull) {
        /*---- 获取当前栏目下全部参数 ----*/
        if (directoryListAdapter.getDirectoryList().isEmpty()) {
            // Guards the get call below, which would fail on an empty list.
            return;
        }
        // isFull is true after a directory change or a new directory list, and false for pull-down
        // and periodic refreshes.
        Directory currentDirectory = directoryListAdapter.getDirectoryList().get(directoryListAdapter.getSelectIndex());
        presenter.refreshItemList(currentDirectory, isFull);
    }

    private void setActionable(boolean actionable) {
        // Locks or unlocks all three input paths together.
        layoutRefresh.setEnabled(actionable);
        directoryListAdapter.setItemClickable(actionable);
        tvAll.setClickable(actionable);
    }

    @Override
    public void onUpdate() {
        // Periodic updates from the host reuse the pull-down path, including its timer reset.
        super.onUpdate();
        /*---- 自动更新 ----*/
        onRefresh();
    }

    @Override
    public void onDestroy() {
        // Detached before super.onDestroy so the presenter stops calling into this fragment's
        // views.
        presenter.detachView();
        super.onDestroy();
    }
}
