/*
 * Shows one logger's live data, grouped into directories from RealTimeDataConsts, as a label strip
 * above a read-only item list filled through ReadImpl. Picking a label from the strip or the popup
 * swaps the item list and reads the new group, and pull-to-refresh reads the current group again.
 * While a read is running, the label strip, the popup button and pull-to-refresh are disabled
 * until onComplete. Item taps are not handled, because the item adapter gets no listener.
 */
package com.draradex.sdrlocalmode.view;

import android.content.Context;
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
import com.draradex.sdrlocalmode.R;
import com.draradex.sdrlocalmode.constant.RealTimeDataConsts;
import com.draradex.sdrlocalmode.model.ChildItem;
import com.draradex.sdrlocalmode.presenter.read.ReadCallback;
import com.draradex.sdrlocalmode.presenter.read.ReadImpl;
import com.draradex.sdrlocalmode.view.adapter.LabelListAdapter;
import com.draradex.sdrlocalmode.view.adapter.RealTimeDataItemAdapter;
import com.draradex.sdrlocalmode.view.listener.OnItemClickListener;
import com.draradex.sdrlocalmode.view.widget.CustomPopupWindow;

public class RealTimeDataFragment extends AbstractFragment<SDRMainActivity> implements View.OnClickListener, OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {
    private Context context;
    private RecyclerView lvLabels;
    private LabelListAdapter labelAdapter;
    private TextView tvAll;
    private SwipeRefreshLayout layoutRefresh;
    private RealTimeDataItemAdapter itemAdapter;
    private String loggerSN;
    private ReadImpl readImpl;

    /**
     * Arguments are read before initInstance so that ReadImpl gets the serial number, and widgets
     * are set up before getValues because it reads the adapter's list.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        View view = inflater.inflate(R.layout.sdr_sharing_fragment, container, false);
        context = getActivity();
        getBundleData();
        initWidget(view);
        initInstance();
        getValues();
        return view;
    }

    /**
     * If there are no arguments, loggerSN stays null and is passed to ReadImpl unchanged.
     */
    private void getBundleData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            loggerSN = bundle.getString("loggerSN");
        }
    }

    private void initWidget(View view) {
        lvLabels = (RecyclerView) view.findViewById(R.id.lvLabels);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        lvLabels.setLayoutManager(layoutManager);
        labelAdapter = new LabelListAdapter(context, RealTimeDataConsts.getDirectorys(context), this);
        lvLabels.setAdapter(labelAdapter);

        tvAll = (TextView) view.findViewById(R.id.tvAll);
        tvAll.setOnClickListener(this);

        layoutRefresh = (SwipeRefreshLayout) view.findViewById(R.id.layoutRefresh);
        layoutRefresh.setColorSchemeColors(getResources().getColor(R.color.theme));
        layoutRefresh.setOnRefreshListener(this);
        RecyclerView lvChindItems = (RecyclerView) view.findViewById(R.id.lvChindItems);
        lvChindItems.setLayoutManager(new LinearLayoutManager(context));
        itemAdapter = new RealTimeDataItemAdapter(context);
        lvChindItems.setAdapter(itemAdapter);
        // The view opens on the first directory's items.
        itemAdapter.setChildItems(RealTimeDataConsts.getChildItems(context, 0));
    }

    private void initInstance() {
        readImpl = new ReadImpl(context, readCallback, loggerSN);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvAll) {
            showPopWindow();
        }
    }

    private void showPopWindow() {
        final CustomPopupWindow popWindow = new CustomPopupWindow(context, RealTimeDataConsts.getDirectorys(context));
        popWindow.setSelectIndex(labelAdapter.getSelectIndex());
        popWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popWindow.setSelectIndex(position);
                refreshItems(position);
            }
        });
        popWindow.show();
    }

    /**
     * Only label taps arrive here, because the item adapter is built without this listener.
     */
    @Override
    public void onItemClick(View view, int position) {
        if (view.getId() == R.id.layoutLabel) {
            refreshItems(position);
        }
    }

    /**
     * Choosing the label that is already selected does nothing. Otherwise the new items are set
     * before getValues, because the read uses the adapter's current list.
     */
    private void refreshItems(int position) {
        if (position != labelAdapter.getSelectIndex()) {
            labelAdapter.setSelectIndex(position);
            lvLabels.scrollToPosition(position);
            itemAdapter.setChildItems(RealTimeDataConsts.getChildItems(context, position));
            getValues();
        }
    }

    @Override
    public void onRefresh() {
        // The spinner is hidden at once, and the read's progress shows instead through onPrepare
        // disabling the layout.
        layoutRefresh.setRefreshing(false);
        getValues();
    }

    private void getValues() {
        readImpl.getValues(true, itemAdapter.getChildItems());
    }

    /**
     * Unlike in the parameter fragment, item clickability is never toggled here, because rows
     * cannot be clicked; notifyDataSetChanged only rebinds them.
     */
    private ReadCallback readCallback = new ReadCallback() {
        @Override
        public void onPrepare() {
            layoutRefresh.setEnabled(false);
            labelAdapter.setItemClickable(false);
            tvAll.setClickable(false);
            itemAdapter.notifyDataSetChanged();
        }

        @Override
        public void onSuccess(Object result) {
        }

        @Override
        public void onError(Object error) {
        }

        @Override
        public void onRefreshItem(int position, ChildItem item) {
            itemAdapter.notifyItemChanged(position, item);
        }

        @Override
        public void onComplete() {
            layoutRefresh.setEnabled(true);
            labelAdapter.setItemClickable(true);
            tvAll.setClickable(true);
            itemAdapter.notifyDataSetChanged();
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is detached because its callback touches this fragment's views.
        readImpl.detachView();
    }
}
