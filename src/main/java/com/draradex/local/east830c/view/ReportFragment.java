/*
 * Builds a device report screen, lets the user export it as a PDF and then share that PDF. Row
 * labels come from a JSON asset parsed with Gson into the adapter. The presenter then receives the
 * device serial and those rows, fills in their values and pushes back the serial, version, time
 * and updated rows through the IPresenter callbacks. The load runs once on creation or first
 * visibility, and again on every pull to refresh, while showLoading and hideLoading toggle the
 * spinner and the PDF button. Export first asks for storage permissions, then the presenter
 * renders mLayoutReport, and its createPdf callback reports the path and opens a share chooser.
 */
package com.draradex.local.east830c.view;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.draradex.basecomponent.fragment.AbstractFragment;
import com.draradex.commonutil.viewutil.ToastUtil;
import com.draradex.local.east830c.R;
import com.draradex.local.afore.single.base.util.FileUtils;
import com.draradex.local.east830c.base.view.adapter.ReportsAdapter;
import com.draradex.local.east830c.contract.ReportContract;
import com.draradex.local.east830c.model.bean.ReportItem;
import com.draradex.local.east830c.presenter.ReportPresenter;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 *  Report fragment
 *  Supports PDF output
 */
public final class ReportFragment extends AbstractFragment<EAST830CMainActivity> {
    private View mView;
    /**
     * Asset file name whose content is a JSON array of ReportItem rows.
     */
    private static final String FILE = "830c_report.txt";

    /**
     * Stays empty if the fragment has no host activity when setDeviceSN runs, and the presenter is
     * then asked with an empty serial.
     */
    private String mDeviceSN = "";

    private SwipeRefreshLayout mSRRefresh;
    private LinearLayout mLayoutReport;
    private TextView mTVPDF;
    private TextView mTVSN;
    private TextView mTVVersion;
    private TextView mTVDate;
    private ReportsAdapter mReportsAdapter;

    private ReportPresenter mReportPresenter;

    /**
     * Stays true until a load request is actually made, so visibility changes before the view
     * exists do not use up the first load.
     */
    private boolean mFirst = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.local_830c_fragment_report, container, false);
        // Widgets, presenter, serial and template rows must all be ready before getReportValues
        // sends the adapter's rows to the presenter.
        initWidget();
        initPresenter();
        setDeviceSN();
        setDatas();
        getReportValues();
        return mView;
    }

    private void initWidget() {
        // SwipeRefreshLayout
        mSRRefresh = mView.findViewById(R.id.srRefresh);
        mSRRefresh.setColorSchemeColors(getResources().getColor(R.color.local_theme));
        mSRRefresh.setOnRefreshListener(mOnRefreshListener);
        // Report
        mLayoutReport = mView.findViewById(R.id.layoutReport);
        mTVSN = mView.findViewById(R.id.tvSN);
        mTVVersion = mView.findViewById(R.id.tvVersion);
        mTVDate = mView.findViewById(R.id.tvDate);
        // Data list
        RecyclerView rvDatas = mView.findViewById(R.id.lvDatas);
        // Turning off vertical scrolling stops the row list from scrolling by itself inside the
        // refresh layout.
        rvDatas.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mReportsAdapter = new ReportsAdapter();
        rvDatas.setAdapter(mReportsAdapter);
        // Output PDF button
        mTVPDF = mView.findViewById(R.id.tvPDF);
        mTVPDF.setOnClickListener(mOnClickListener);
    }

    private void initPresenter() {
        mReportPresenter = new ReportPresenter(getContext());
        mReportPresenter.attachView(mIPresenter);
    }

    private void setDeviceSN() {
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity == null) {
            return;
        }
        // Assumes the host is always EAST830CMainActivity; any other host makes this cast throw.
        mDeviceSN = ((EAST830CMainActivity) fragmentActivity).getDevice();
    }

    /**
     * Load the report item list from assets
     */
    private void setDatas() {
        String json = FileUtils.readTxtFromAssets(mPActivity, FILE);
        Gson gson = new Gson();
        // TypeToken keeps the generic type, so Gson builds ReportItem objects and not untyped
        // maps.
        List<ReportItem> ReportItems = gson.fromJson(json, new TypeToken<ArrayList<ReportItem>>() {
        }.getType());
        mReportsAdapter.setDatas(ReportItems);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can be called before onCreateView, when mView is still null; getReportValues then
        // does nothing and mFirst stays true for a later call.
        if (mFirst) {
            getReportValues();
        }
    }

    /**
     * Generate PDF, need to dynamically apply for storage permission
     */
    private void createPDF() {
        RxPermissions rxPermission = new RxPermissions(mPActivity);
        // RxPermissions emits true only when every permission asked for is granted, so the PDF is
        // made only when both read and write are allowed.
        rxPermission.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if (granted) {
                            if (mReportPresenter != null) {
                                try {
                                    // An IOException while rendering is only printed, so the user
                                    // sees no message for that failure.
                                    mReportPresenter.createPDF(mLayoutReport);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            ToastUtil.showShort(mAppContext, getResources().getString(R.string.local_830c_no_permission));
                        }
                    }
                });
    }

    /**
     * The click event of the PDF button
     */
    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            createPDF();
        }
    };

    /**
     * Pull down to refresh the data
     */
    private final SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            getReportValues();
        }
    };

    private void getReportValues() {
        // Needs an inflated view and a visible page, so a fragment that has been created but is
        // not yet shown waits for setUserVisibleHint(true).
        if (mView != null && getUserVisibleHint()) {
            mFirst = false;
            mReportPresenter.getReportValues(mDeviceSN, mReportsAdapter.getDatas());
        }
    }

    /**
     * Set the PDF button style according to the loading state
     *
     * @param b true to make the button clickable with the enabled style
     */
    private void setBtnClickable(boolean b) {
        // Background and clickability change together, so the button never looks enabled while
        // taps are ignored.
        mTVPDF.setBackgroundResource(b ? R.drawable.local_830c_bg_submit_enable :
                R.drawable.local_830c_bg_submit_disable);
        mTVPDF.setClickable(b);
    }

    /**
     * Implementation of interface response
     */
    private final ReportContract.IPresenter mIPresenter = new ReportContract.IPresenter() {
        @Override
        public void setSN(String sn) {
            mTVSN.setText(sn);
        }

        @Override
        public void setVersion(String version) {
            mTVVersion.setText(version);
        }

        @Override
        public void setTime(String time) {
            mTVDate.setText(time);
        }

        @Override
        public void setReportItems(List<ReportItem> ReportItems) {
            // Replaces the asset template rows, and the next refresh sends these filled rows back
            // to the presenter.
            mReportsAdapter.setDatas(ReportItems);
        }

        @Override
        public void createPdf(File file) {
            if (file != null) {
                // A null file means no PDF was produced, so no path is shown and nothing is
                // shared.
                String msg = getString(R.string.local_830c_detection_pdf_path) + file.getAbsolutePath();
                ToastUtil.showShort(mPActivity, msg);
                share(file);
            }
        }

        @Override
        public void showLoading() {
            // The PDF button is disabled while values load, so a PDF cannot be made from a
            // half-filled report.
            mSRRefresh.setRefreshing(true);
            setBtnClickable(false);
        }

        @Override
        public void hideLoading() {
            mSRRefresh.setRefreshing(false);
            setBtnClickable(true);
        }

        @Override
        public void showError(String errorMsg) {
            ToastUtil.showShort(mPActivity, errorMsg);
        }

        @Override
        public void setData(String strValue) {

        }
    };

    /**
     * Share files to third-party applications
     * PDF file format
     *
     * @param file pdf file
     */
    private void share(File file) {
        if (file == null) {
            return;
        }
        try {
            Intent share = new Intent(Intent.ACTION_SEND);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Determine the ability to share the file, android 7.0 is implemented using ContentProvider
                share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(mPActivity, mPActivity.getPackageName() + ".830c_fileProvider", file));
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
            }
            // Specify the type of file to share
            share.setType("application/pdf");
            // setFlags replaces every flag set before it, including the read grant added for the
            // content URI, so the grant is added again on the next line.
            share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // Failures such as no app that can take the intent, or a file outside the
            // FileProvider's paths, end in the catch below and are only printed.
            startActivity(Intent.createChooser(share, ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Detaching stops late presenter callbacks from touching destroyed views.
        mReportPresenter.detachView();
        super.onDestroy();
    }

}
