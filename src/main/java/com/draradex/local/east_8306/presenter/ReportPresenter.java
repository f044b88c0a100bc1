/*
 * Collects report values through ReportModel and renders a measured view into a one-page PDF file.
 * Model results come back through mIModel, which forwards them only while a view is attached. The
 * serial from getReportValues and the time from setTime are kept to name the file, and
 * setReportItems also ends the loading state.
 */
package com.draradex.local.east_8306.presenter;

import android.content.Context;
import android.graphics.pdf.PdfDocument;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.draradex.local.east_8306.base.presenter.BasePresenter;
import com.draradex.local.east_8306.contract.ReportContract;
import com.draradex.local.east_8306.model.ReportModel;
import com.draradex.local.east_8306.model.bean.ReportItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public final class ReportPresenter extends BasePresenter<ReportContract.IPresenter> {
    private ReportModel mModel;
    private String DIR = "";
    private String mSN = "";
    private String mDate = "";
    /**
     * Created in a field initializer, so it already exists when the constructor hands it to
     * ReportModel.
     */
    private final ReportContract.IModel mIModel = new ReportContract.IModel() {
        @Override
        public void setSN(String sn) {
            if (isViewAttached()) {
                getViewCallback().setSN(sn);
            }
        }

        @Override
        public void setVersion(String version) {
            if (isViewAttached()) {
                getViewCallback().setVersion(version);
            }
        }

        @Override
        public void setTime(String time) {
            mDate = time;
            if (isViewAttached()) {
                getViewCallback().setTime(time);
            }
        }

        @Override
        public void setReportItems(List<ReportItem> items) {
            if (isViewAttached()) {
                getViewCallback().setReportItems(items);
                getViewCallback().hideLoading();
            }
        }
    };

    public ReportPresenter(Context context) {
        super(context);
        mModel = new ReportModel(context, mIModel);
        // The PDF folder is an EAST8306 subfolder of the first external app directory. When none
        // is available DIR stays empty and createFile returns null.
        File[] appDirs = ContextCompat.getExternalFilesDirs(context, null);
        if (appDirs.length > 0 && appDirs[0] != null) {
            DIR = appDirs[0].getAbsolutePath();
            DIR += "/EAST8306/";
        }
    }

    public void getReportValues(String sn, List<ReportItem> reportItems) {
        if (!isViewAttached()) return;
        mSN = sn;
        getViewCallback().showLoading();
        mModel.getReportValues(sn, reportItems);
    }

    public void createPDF(View view) throws IOException {
        // PdfDocument exists from API level 19, so older devices produce nothing and the view gets
        // no callback.
        if (Build.VERSION.SDK_INT < 19) return;
        PdfDocument document = new PdfDocument();

        // The page takes the view's measured size, so the view must be measured before this call.
        PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(view.getMeasuredWidth(),
                view.getMeasuredHeight(),
                1).create();

        PdfDocument.Page page = document.startPage(pageInfo);
        view.draw(page.getCanvas());
        document.finishPage(page);

        File file = createFile();
        if (file != null) {
            FileOutputStream fos = new FileOutputStream(file);

            document.writeTo(fos);
            document.close();
            fos.close();
            if (isViewAttached()) {
                getViewCallback().createPdf(file);
            }
        } else {
            if (isViewAttached()) {
                getViewCallback().createPdf(null);
            }
        }
    }

    private File createFile() {
        if (TextUtils.isEmpty(DIR)) return null;
        File dir = new File(DIR);
        // Serial 123 with time 1-2 3:4 gives 123_AutoTestReport_1_2_3_4.pdf. Before
        // getReportValues or setTime have run, those parts are empty.
        String name = mSN + "_AutoTestReport_";
        name += mDate;
        name = name.replaceAll("-", "_");
        name = name.replaceAll(":", "_");
        name = name.replaceAll(" ", "_");
        name += ".pdf";
        File file = new File(dir, name);
        // Only the folder is created here; the file itself is made when createPDF opens a stream
        // on it.
        if (!file.exists()) {
            dir.mkdirs();
        }
        return file;
    }

}
