/*
 * Shows a horizontal strip of directories and a vertical list of items for one device, whose
 * serial is read from the fragment arguments and passed to a RealTimePresenter. On creation it
 * builds the widgets, attaches the presenter and asks it for directories. Results come back
 * through viewCallback: prepare locks the controls, setDirectoryList keeps the selection in range
 * and then requests the selected directory's items, success redraws one row, and complete unlocks
 * the controls and restarts the activity's timer. Choosing a directory (by tapping it or from the
 * popup), pulling to refresh and onUpdate all request data again and reset that timer; onDestroy
 * detaches the presenter.
 */
package com.draradex.localmode.dy.view.realtime;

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
import com.draradex.localmode.dy.R;
import com.draradex.localmode.dy.presenter.IReadViewCallback;
import com.draradex.localmode.dy.presenter.realtime.RealTimePresenter;
import com.draradex.localmode.dy.view.DYMainActivity;
import com.draradex.localmodelibrary2.bean.item.Directory;
import com.draradex.localmodelibrary2.bean.item.Item;
import com.draradex.localmodelibrary2.view.OnItemClickListener;
import com.draradex.localmodelibrary2.view.adapter.DirectoryListAdapter;
import com.draradex.localmodelibrary2.view.adapter.ItemListAdapter;
import com.draradex.localmodelibrary2.view.widget.AllCategories;
import com.draradex.localmodelibrary2.view.widget.CustomToast;

import java.util.List;

public class RealTimeFragment extends AbstractFragment<DYMainActivity> implements OnItemClickListener, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    private String deviceSN;

    private SwipeRefreshLayout layoutRefresh;

    private RecyclerView lvDirectoryList;
    private DirectoryListAdapter directoryListAdapter;

    private TextView tvAll;

    private ItemListAdapter itemListAdapter;

    /**
     * Last directory list delivered by the presenter, possibly null; onRefresh uses it to choose
     * between reloading directories and reloading items.
     */
    private List<Directory> mDirectoryList;

    private RealTimePresenter presenter;
    /**
     * Presenter-facing callback; prepare and complete bracket each request, so the controls stay
     * locked from the start of a load until it finishes.
     */
    private IReadViewCallback viewCallback = new IReadViewCallback() {
        @Override
        public void prepare() {
            // Locks pull-to-refresh, directory taps and the tvAll button so the user cannot start
            // a second request while one is running.
            setActionable(false);
        }

        @Override
        public void error(String errorMsg) {
            // A null or empty message shows no toast, so the presenter can report a failure
            // without showing text.
            if (!(TextUtils.isEmpty(errorMsg))) {
                new CustomToast.Builder(getContext())
                        .message(errorMsg)
                        .duration(0)
                        .build()
                        .show();
            }
        }

        @Override
        public void complete() {
            setActionable(true);

            // The activity reference may be null, so the call is guarded; the presenter's complete
            // passes true, while reloads started by the user pass false.
            if (mPActivity != null) {
                mPActivity.resetTimer(true);
            }
        }

        @Override
        public void setDirectoryList(List<Directory> directoryList) {
            mDirectoryList = directoryList;
            directoryListAdapter.setDirectoryList(directoryList);
            // On a null or empty list the adapter is cleared, no item request is made and the
            // selected index is left unchanged.
            if (directoryList == null || directoryList.isEmpty()) {
                return;
            }
            // Example: index 4 was selected in an earlier list of 6 directories and the new list
            // has 3, so 4 >= 3 resets it to 0 and getItemList does not read past the end.
            if (directoryListAdapter.getSelectIndex() >= directoryList.size()) {
                directoryListAdapter.setSelectIndex(0);
            }
            // Loads the items as soon as the directories arrive, using the adapter's selected
            // index, or the first directory if that index is past the end.
            getItemList();
        }

        @Override
        public void setItemList(List<Item> itemList) {
            itemListAdapter.setItemList(itemList);
        }

        @Override
        public void success(Item item) {
            // item.getIndex() is used as the adapter position, and the item is passed as the
            // payload, so only that row is rebound and not the whole list.
            itemListAdapter.notifyItemChanged(item.getIndex(), item);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.localmode_dy_fragment_common, container, false);

        // The order matters: the serial must be read before the presenter is built with it, and
        // the adapters must exist before getDirectoryList, because its callback writes into them.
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
        lvDirectoryList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        directoryListAdapter = new DirectoryListAdapter(getContext(), this);
        lvDirectoryList.setAdapter(directoryListAdapter);

        tvAll = view.findViewById(R.id.tvAll);
        tvAll.setOnClickListener(this);

        layoutRefresh = view.findViewById(R.id.layoutRefresh);
        layoutRefresh.setColorSchemeColors(getResources().getColor(R.color.theme));
        layoutRefresh.setOnRefreshListener(this);
        // Pull-to-refresh starts disabled and is enabled only when setActionable(true) runs from
        // the presenter's complete callback.
        layoutRefresh.findViewById(R.id.layoutRefresh).setEnabled(false);

        RecyclerView lvItemList = view.findViewById(R.id.lvItemList);
        lvItemList.setLayoutManager(new LinearLayoutManager(getContext()));
        itemListAdapter = new ItemListAdapter(getContext(), this);
        // Item rows are not clickable; onItemClick reacts only to directory taps.
        itemListAdapter.setItemClickable(false);
        lvItemList.setAdapter(itemListAdapter);
    }

    private void initPresenter() {
        presenter = new RealTimePresenter(getContext(), deviceSN);
        presenter.attachView(viewCallback);
    }

    @Override
    public void onItemClick(View view, int selectIndex) {
        int id = view.getId();
        // Only a tap on a view with id tvText selects a directory; clicks from other views are
        // ignored.
        if (id == R.id.tvText) {
            refreshDirectoryList(selectIndex);
        }
    }

    private void refreshDirectoryList(int selectIndex){
        // Tapping the directory that is already selected does nothing, except index 0, which
        // always reloads. For example, with 2 selected, tapping 2 returns at once, while with 0
        // selected, tapping 0 loads the items again.
        if (selectIndex != 0 && selectIndex == directoryListAdapter.getSelectIndex()) {
            return;
        }

        directoryListAdapter.setSelectIndex(selectIndex);

        lvDirectoryList.scrollToPosition(selectIndex);

        getItemList();

        if (mPActivity != null) {
            // A user choice passes false to the activity timer, unlike the presenter's complete,
            // which passes true.
            mPActivity.resetTimer(false);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tvAll) {
            showPopWindow();
        }
    }

    private void showPopWindow() {
        // The popup gets the adapter's current list and selection; a pick updates the popup's
        // highlight and then goes through refreshDirectoryList, so the same rule for same-index
        // picks applies.
        final AllCategories allCategories = new AllCategories(getContext(), directoryListAdapter.getDirectoryList());
        allCategories.setSelectIndex(directoryListAdapter.getSelectIndex());
        allCategories.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                allCategories.setSelectIndex(position);

                refreshDirectoryList(position);
            }
        });
        allCategories.show();
    }

    @Override
    public void onRefresh() {
        // The spinner is stopped at once; while the load runs, the locking done by prepare takes
        // its place.
        layoutRefresh.setRefreshing(false);

        // If no directories have loaded yet, the directory request is retried; otherwise the
        // selected directory's items are fetched again.
        if (mDirectoryList == null || mDirectoryList.isEmpty()) {
            getDirectoryList();
        } else {
            getItemList();
        }

        if (mPActivity != null) {
            mPActivity.resetTimer(false);
        }
    }

    private void getDirectoryList() {
        presenter.getDirectoryList();
    }

    private void getItemList() {
        // Requires a non-empty directory list in the adapter and a selected index within it;
        // setDirectoryList ensures both before it calls this method.
        presenter.getItemList(directoryListAdapter.getDirectoryList().get(directoryListAdapter.getSelectIndex()));
    }

    private void setActionable(boolean enable) {
        layoutRefresh.setEnabled(enable);
        directoryListAdapter.setItemClickable(enable);
        tvAll.setClickable(enable);
    }

    @Override
    public void onUpdate() {
        super.onUpdate();

        // An update from the host behaves the same as a pull-to-refresh.
        onRefresh();
    }

    @Override
    public void onDestroy() {
        // The presenter is detached before super.onDestroy, so it no longer has this view callback
        // to report into.
        presenter.detachView();
        super.onDestroy();
    }
}
