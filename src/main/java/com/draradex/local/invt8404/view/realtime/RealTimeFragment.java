/*
 * Shows one device's real-time readings as a horizontal strip of directories above a list of
 * items, fed by RealTimePresenter through viewCallback. onCreateView reads the device serial from
 * the arguments, builds the widgets, creates the presenter and asks it for directories. When the
 * directories arrive, the callback loads the items of the selected directory. Picking a directory
 * in the strip or in the AllCategories popup goes through refreshDirectoryList, which reloads the
 * items. Between prepare and complete, the refresh gesture, directory clicks and the tvAll button
 * are disabled, so no new load can be started during a read.
 */
package com.draradex.local.invt8404.view.realtime;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.draradex.basecomponent.fragment.AbstractFragment;
import com.draradex.local.invt8404.R;
import com.draradex.local.invt8404.presenter.IReadViewCallback;
import com.draradex.local.invt8404.presenter.realtime.RealTimePresenter;
import com.draradex.local.invt8404.view.INVT8404MainActivity;
import com.draradex.localmodelibrary2.bean.item.Directory;
import com.draradex.localmodelibrary2.bean.item.Item;
import com.draradex.localmodelibrary2.view.OnItemClickListener;
import com.draradex.localmodelibrary2.view.adapter.DirectoryListAdapter;
import com.draradex.localmodelibrary2.view.adapter.ItemListAdapter;
import com.draradex.localmodelibrary2.view.widget.AllCategories;
import com.draradex.localmodelibrary2.view.widget.CustomToast;

import java.util.List;

public class RealTimeFragment extends AbstractFragment<INVT8404MainActivity> implements OnItemClickListener, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    private String deviceSN;

    private RecyclerView lvDirectoryList;
    private DirectoryListAdapter directoryListAdapter;

    private TextView tvAll;

    private SwipeRefreshLayout layoutRefresh;
    private ItemListAdapter itemListAdapter;

    private RealTimePresenter presenter;
    /**
     * Receives presenter results and updates adapters and widgets, so it relies on initWidget
     * having run, which onCreateView does before attaching it.
     */
    private IReadViewCallback viewCallback = new IReadViewCallback() {
        @Override
        public void setDirectoryList(List<Directory> directoryList) {
            directoryListAdapter.setDirectoryList(directoryList);
            // Loading items right after the directories are set fills the list without user
            // action, using whatever select index the adapter currently holds.
            getItemList();
        }

        // Locks user actions while the presenter reads; complete unlocks them through the same
        // setActionable.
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
            // Redraws only the row at the item's index, with the item as payload, so the index
            // must match the row position in itemListAdapter.
            itemListAdapter.notifyItemChanged(item.getIndex(), item);
        }

        @Override
        public void error(String msg) {
            new CustomToast.Builder(getContext())
                    .message(msg)
                    .duration(0)
                    .build()
                    .show();
        }

        @Override
        public void complete() {
            setActionable(true);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.local_invt8404_fragment_common, container, false);

        getBundleData();
        initWidget(view);
        initPresenter();

        // Must run after initPresenter, since it calls through the presenter field.
        getDirectoryList();

        return view;
    }

    private void getBundleData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Stays null when there are no arguments or no "device" key, and is passed to the
            // presenter unchanged.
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
        // Pull-to-refresh starts disabled and is enabled only when complete calls
        // setActionable(true).
        layoutRefresh.setEnabled(false);

        RecyclerView lvItemList = view.findViewById(R.id.lvItemList);
        lvItemList.setLayoutManager(new LinearLayoutManager(getContext()));
        itemListAdapter = new ItemListAdapter(getContext(), this);
        // Item rows are display-only here, though the fragment is still passed in as listener.
        itemListAdapter.setItemClickable(false);
        lvItemList.setAdapter(itemListAdapter);
    }

    private void initPresenter() {
        presenter = new RealTimePresenter(getContext(), deviceSN);
        presenter.attachView(viewCallback);
    }

    @Override
    public void onItemClick(View view, int index) {
        int id = view.getId();
        // Only clicks on a tvText view switch directory; other view ids are ignored.
        if (id == R.id.tvText) {
            refreshDirectoryList(index);
        }
    }

    private void refreshDirectoryList(int index) {
        // Index 0 always reloads, even when it is already selected; any other index reloads only
        // if it differs from the current selection. E.g. with 2 selected, tapping 2 does nothing,
        // while tapping 0 with 0 selected reloads.
        if (index == 0 || index != directoryListAdapter.getSelectIndex()) {
            directoryListAdapter.setSelectIndex(index);
            lvDirectoryList.scrollToPosition(index);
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
        final AllCategories allCategories = new AllCategories(getContext(), directoryListAdapter.getDirectoryList());
        allCategories.setSelectIndex(directoryListAdapter.getSelectIndex());
        allCategories.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Keeps the popup's highlight in step before the fragment switches directory.
                allCategories.setSelectIndex(position);
                refreshDirectoryList(position);
            }
        });
        allCategories.show();
    }

    @Override
    public void onRefresh() {
        // The spinner is hidden at once; while the reload runs, setActionable locks the controls
        // instead.
        layoutRefresh.setRefreshing(false);

        getItemList();
    }

    private void getDirectoryList() {
        presenter.getDirectoryList();
    }

    private void getItemList() {
        // Assumes the directory list is loaded and contains the selected index; get throws if, for
        // example, the list is still empty.
        Directory directory = directoryListAdapter.getDirectoryList().get(directoryListAdapter.getSelectIndex());
        presenter.getItemList(directory);
    }

    private void setActionable(boolean actionable) {
        layoutRefresh.setEnabled(actionable);
        directoryListAdapter.setItemClickable(actionable);
        tvAll.setClickable(actionable);
    }

    @Override
    public void onDestroy() {
        // Detaches the callback attached in initPresenter before the fragment is torn down.
        presenter.detachView();
        super.onDestroy();
    }
}
