/*
 * Shows a device test report: serial number, version and date, a list of check items whose
 * template comes from a JSON asset, and a button that saves the report layout as a PDF and offers
 * to share it. The template is loaded when the view is created. The presenter then fills in values
 * for the host's device the first time the page is visible, or whenever the user pulls to refresh.
 * Results come back through the report callback, which sets the header texts and items and, while
 * loading, shows the spinner and blocks the PDF button. Creating a PDF first asks for storage
 * permissions, then hands the report layout to the presenter and shares the resulting file.
 */
package com.draradex.local.east_8306.view;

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
import com.draradex.local.east_8306.R;
import com.draradex.local.afore.single.base.util.FileUtils;
import com.draradex.local.east_8306.base.view.adapter.ReportsAdapter;
import com.draradex.local.east_8306.contract.ReportContract;
import com.draradex.local.east_8306.model.bean.ReportItem;
import com.draradex.local.east_8306.presenter.ReportPresenter;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public final class ReportFragment extends AbstractFragment<EAST8306MainActivity> {

    /**
     * 检测报告文件名称
     */
    private static final String FILE = "8306_report.txt";

    /**
     * 设备序列号
     */
    private String mDeviceSN = "";
    /**
     * SN
     */
    private TextView mTVSN;
    /**
     * 版本号
     */
    private TextView mTVVersion;
    /**
     * 日期
     */
    private TextView mTVDate;
    /**
     * 检测项列表
     */
    private ReportsAdapter mReportsAdapter;
    /**
     * 创建PDF
     */
    private TextView mTVPDF;
    /**
     * 检测项布局
     */
    private LinearLayout mLayoutReport;
    /**
     * SwipeRefreshLayout
     */
    private SwipeRefreshLayout mSRRefresh;
    /**
     * View
     */
    private View mView;

    /**
     * 是否第一次进入界面
     */
    private boolean mFirst = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // View
        mView = inflater.inflate(R.layout.local_8306_fragment_report, container, false);

        // The presenter must exist and the template items must be loaded before getReportValues
        // runs, since it sends both the serial number and the adapter's items.
        initWidget();
        initPresenter();
        setDeviceSN();
        setDatas();
        getReportValues();

        return mView;
    }

    private void initWidget() {
        mSRRefresh = mView.findViewById(R.id.srRefresh);
        mSRRefresh.setColorSchemeColors(getResources().getColor(R.color.local_theme));
        mSRRefresh.setOnRefreshListener(mOnRefreshListener);

        mLayoutReport = mView.findViewById(R.id.layoutReport);

        mTVSN = mView.findViewById(R.id.tvSN);
        mTVVersion = mView.findViewById(R.id.tvVersion);
        mTVDate = mView.findViewById(R.id.tvDate);

        RecyclerView lvDatas = mView.findViewById(R.id.lvDatas);
        // This layout manager refuses vertical scrolling, so the check list never scrolls on its
        // own.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        lvDatas.setLayoutManager(layoutManager);

        mReportsAdapter = new ReportsAdapter();
        lvDatas.setAdapter(mReportsAdapter);

        mTVPDF = mView.findViewById(R.id.tvPDF);
        mTVPDF.setOnClickListener(mOnClickListener);
    }

    private void initPresenter() {
        mReportPresenter = new ReportPresenter(getContext());
        mReportPresenter.attachView(mIPresenter);
    }

    private void setDeviceSN() {
        FragmentActivity ac = getActivity();
        if (ac == null) {
            return;
        }

        // Unlike ItemListFragment, the host is cast here without a class check. With no host
        // attached, the serial number keeps its initial value.
        mDeviceSN = ((EAST8306MainActivity) ac).getDevice();
    }

    private void setDatas() {
        String jsonStr = FileUtils.readTxtFromAssets(this.mPActivity, FILE);
        Gson gson = new Gson();
        // The TypeToken carries the generic list type that a plain class literal would lose, which
        // lets Gson build ReportItem objects instead of maps.
        List<ReportItem> datas = gson.fromJson(jsonStr, new TypeToken<ArrayList<ReportItem>>() {
        }.getType());
        mReportsAdapter.setDatas(datas);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only the first visible pass triggers a load; after that, values reload only on
        // pull-to-refresh. A call that arrives before the view exists leaves mFirst set, and the
        // load then happens in onCreateView.
        if (mFirst) {
            getReportValues();
        }
    }

    /**
     * 创建PDF
     */
    private void createPDF() {
        RxPermissions rxPermissions = new RxPermissions(mPActivity);
        rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                // The single Boolean is the combined result for both permissions. Only when it is
                // true is the on-screen report layout passed to the presenter, which returns the
                // file through createPdf.
                if (aBoolean) {
                    // 已授权
                    if (mReportPresenter != null) {
                        try {
                            mReportPresenter.createPDF(mLayoutReport);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // 被拒绝授权
                    ToastUtil.showShort(mAppContext, getResources().getString(R.string.local_8306_no_permission));
                }
            }
        });
    }

    private void getReportValues() {
        if (mView != null && getUserVisibleHint()) {
            // The flag is cleared only when a request is actually sent, so a page that was hidden
            // when created still loads on its first visible pass.
            mFirst = false;
            mReportPresenter.getReportValues(mDeviceSN, mReportsAdapter.getDatas());
        }
    }

    private void setBtnClickable(boolean clickable) {
        // The button's look and its clickability change together, so it appears disabled while a
        // load is running.
        mTVPDF.setBackgroundResource(clickable ? R.drawable.local_8306_bg_submit_enable : R.drawable.local_8306_bg_submit_disable);
        mTVPDF.setClickable(clickable);
    }

    /**
     * 分享
     */
    private void share(File file) {
        if (file == null) {
            return;
        }

        // Failures are only printed, for example when the file lies outside the paths the
        // FileProvider is configured for.
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            // From API 24 a plain file URI cannot be shared with another app, so a content URI is
            // issued through the FileProvider. Its authority is the package name plus this suffix,
            // which must match the provider the app declares.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) { //如果SDK版本>=24，即：Build.VERSION.SDK_INT >= 24
                Uri contentUri = FileProvider.getUriForFile(mPActivity, mPActivity.getPackageName() + ".8306_fileProvider", file);
                intent.putExtra(Intent.EXTRA_STREAM, contentUri);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); //添加这一句表示对目标应用临时授权该Uri所代表的文件
            } else {
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
            }
            intent.setType("application/pdf");
            // setFlags replaces every flag set so far, including the read grant added above. That
            // is why the grant is added again on the next line.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Intent pIntent = Intent.createChooser(intent, "");
            startActivity(pIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /* ---------------------接口回调------------------------- */

    /**
     * SwipeRefreshLayout刷新监听
     */
    private final SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Refresh ignores mFirst, though the visibility guard in getReportValues still
            // applies.
            getReportValues();
        }
    };

    /**
     * 创建PDF点击监听
     */
    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            createPDF();
        }
    };

    /**
     * IPresenter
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
        public void setReportItems(List<ReportItem> datas) {
            mReportsAdapter.setDatas(datas);
        }

        @Override
        public void createPdf(File file) {
            // Nothing happens for a null file. Otherwise the saved path is shown before the share
            // chooser opens.
            if (file != null) {
                String text = getString(R.string.local_8306_detection_pdf_path) + file.getAbsolutePath();
                ToastUtil.showShort(mPActivity, text);
                share(file);
            }
        }

        @Override
        public void showLoading() {
            // The spinner and the PDF button are toggled together, so no PDF can be started while
            // values are loading.
            mSRRefresh.setRefreshing(true);
            setBtnClickable(false);
        }

        @Override
        public void hideLoading() {
            mSRRefresh.setRefreshing(false);
            setBtnClickable(true);
        }

        @Override
        public void showError(String error) {
            ToastUtil.showShort(mPActivity, error);
        }

        @Override
        public void setData(String data) {

        }
    };

    /**
     * 检测报告
     */
    private ReportPresenter mReportPresenter;

    @Override
    public void onDestroy() {
        // This pairs with the attachView call in initPresenter.
        mReportPresenter.detachView();

        super.onDestroy();
    }
}
