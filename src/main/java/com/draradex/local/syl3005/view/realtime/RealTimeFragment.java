/*
 * Shows a device's directories as a horizontal strip and the selected directory's items as a
 * vertical list, and loads both through RealTimePresenter. On creation it reads the device serial
 * from the arguments, builds both lists, attaches a callback to the presenter and asks for the
 * directories. That callback fills the strip and then requests items for the current selection.
 * While the presenter works, prepare and complete turn pull-to-refresh, directory taps and the
 * "all" button off and back on. Single item results update one row at a time.
 */
package com.draradex.local.syl3005.view.realtime;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.draradex.basecomponent.fragment.AbstractFragment;
import com.draradex.local.syl3005.R;
import com.draradex.local.syl3005.presenter.IReadViewCallback;
import com.draradex.local.syl3005.presenter.realtime.RealTimePresenter;
import com.draradex.local.syl3005.view.SYL3005Activity;
import com.draradex.localmodelibrary2.bean.item.Directory;
import com.draradex.localmodelibrary2.bean.item.Item;
import com.draradex.localmodelibrary2.view.OnItemClickListener;
import com.draradex.localmodelibrary2.view.adapter.DirectoryListAdapter;
import com.draradex.localmodelibrary2.view.adapter.ItemListAdapter;
import com.draradex.localmodelibrary2.view.widget.AllCategories;
import com.draradex.localmodelibrary2.view.widget.CustomToast;

import java.util.List;

/**
 * 实时监控 - 查询相关数据
 */
public class RealTimeFragment extends AbstractFragment<SYL3005Activity>
		implements OnItemClickListener, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
	
	/**
	 * Read from the "device" argument. It stays null when no arguments were passed, and is handed
	 * to the presenter as is.
	 */
	private String deviceSN;
	
	private RecyclerView lvDirectoryList;
	private DirectoryListAdapter directoryListAdapter;

	private TextView tvAll;

	private SwipeRefreshLayout layoutRefresh;
	
	private RecyclerView lvItemList;
	private ItemListAdapter itemListAdapter;

	private RealTimePresenter presenter;
	
	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
							 @Nullable Bundle savedInstanceState) {
		// The order below matters: the serial must be read before the presenter is built, and the
		// adapters must exist before getDirectoryList, because its callback writes into them.
		View view = inflater.inflate(R.layout.local_syl3005_fragment_common, container, false);
		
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
		LinearLayoutManager layoutManagerType = new LinearLayoutManager(getContext());
		layoutManagerType.setOrientation(LinearLayoutManager.HORIZONTAL);
		lvDirectoryList.setLayoutManager(layoutManagerType);
		directoryListAdapter = new DirectoryListAdapter(getContext(), this);
		lvDirectoryList.setAdapter(directoryListAdapter);
		
		tvAll = view.findViewById(R.id.tvAll);
		tvAll.setOnClickListener(this);
		
		// Pull-to-refresh starts disabled and is only turned on by setActionable(true) once the
		// presenter reports complete.
		layoutRefresh = view.findViewById(R.id.layoutRefresh);
		layoutRefresh.setColorSchemeColors(getResources().getColor(R.color.theme));
		layoutRefresh.setOnRefreshListener(this);
		((SwipeRefreshLayout) view.findViewById(R.id.layoutRefresh)).setEnabled(false);

		lvItemList = view.findViewById(R.id.lvItemList);
		LinearLayoutManager layoutManagerItem = new LinearLayoutManager(getContext());
		lvItemList.setLayoutManager(layoutManagerItem);
		itemListAdapter = new ItemListAdapter(getContext(), this);
		// Item rows ignore taps; onItemClick only reacts to the directory strip's tvText.
		itemListAdapter.setItemClickable(false);
		lvItemList.setAdapter(itemListAdapter);
	}
	
	private void initPresenter() {
		// Relies on getBundleData having already set deviceSN.
		presenter = new RealTimePresenter(getContext(), deviceSN);
		presenter.attachView(viewCallback);
	}

	@Override
	public void onItemClick(@NonNull View view, int position) {
		int viewID = view.getId();
		if(viewID == R.id.tvText) {
			refreshDirectoryList(position);
		}
	}
	
	private void refreshDirectoryList(int position) {
		// Position 0 always reloads, even when it is already selected, while any other position is
		// skipped if it is already the selection. For example, with selection 3, tapping 3 does
		// nothing, but tapping 0 twice reloads twice.
		if (position != 0) {
			if (position == directoryListAdapter.getSelectIndex()) {
				return;
			}
		}
		directoryListAdapter.setSelectIndex(position);
		lvDirectoryList.scrollToPosition(position);
		
		getItemList();
	}

	@Override
	public void onClick(View view) {
		int viewID = view.getId();
		if(viewID == R.id.tvAll) {
			showPopWindow();
		}
	}

	private void showPopWindow() {
		// The popup gets the adapter's directory list and current selection. Its clicks go through
		// refreshDirectoryList, so the strip and the items stay in step.
		final AllCategories allCategories = new AllCategories(getContext(), directoryListAdapter.getDirectoryList());
		allCategories.setSelectIndex(directoryListAdapter.getSelectIndex());
		allCategories.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				allCategories.setSelectIndex(position);

				// 刷新目录列表
				refreshDirectoryList(position);
			}
		});
		allCategories.show();
	}
	
	@Override
	public void onRefresh() {
		// The spinner is hidden at once; locking during the reload is left to the presenter's
		// prepare and complete calls.
		layoutRefresh.setRefreshing(false);
		getItemList();
	}
	
	private void getDirectoryList() {
		presenter.getDirectoryList();
	}
	
	private void getItemList() {
		// Loads items for the directory at the adapter's selected index, so the directory list
		// must already contain that index.
		presenter.getItemList(directoryListAdapter.getDirectoryList().get(directoryListAdapter.getSelectIndex()));
	}
	
	private IReadViewCallback viewCallback = new IReadViewCallback() {

		@Override
		public void setDirectoryList(List<Directory> list) {
			// Filling the strip triggers the first item load for the current selection.
			directoryListAdapter.setDirectoryList(list);
			
			// 获取列表数据
			getItemList();
		}
		
		@Override
		public void prepare() {
			setActionable(false);
		}

		@Override
		public void setItemList(List<Item> list) {
			itemListAdapter.setItemList(list);
		}
		
		@Override
		public void success(Item item) {
			// Updates only the row at the item's index, passing the item as payload so that row
			// can be rebound partially instead of redrawing the list.
			itemListAdapter.notifyItemChanged(item.getIndex(), item);
		}

		@Override
		public void error(String msg) {
			new CustomToast.Builder(getContext())
					.message(msg)
					.duration(Toast.LENGTH_SHORT)
					.build().show();
		}
		
		@Override
		public void complete() {
			setActionable(true);
		}
	};
	
	/**
	 * Locks or unlocks all three controls that can start a new load: refresh, directory taps and
	 * the "all" button.
	 */
	private void setActionable(boolean isActionable) {
		layoutRefresh.setEnabled(isActionable);
		directoryListAdapter.setItemClickable(isActionable);
		tvAll.setClickable(isActionable);
	}
	
	@Override
	public void onDestroy() {
		// Detaches the view callback from the presenter before the fragment itself is torn down.
		presenter.detachView();
		super.onDestroy();
	}
}
