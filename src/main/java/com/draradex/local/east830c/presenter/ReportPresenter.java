/*
 * Collects report data for a device through ReportModel and forwards each piece to the view. It
 * can also render a measured View into a one-page PDF in the app's external files folder. The
 * serial comes from getReportValues and the time from the model's setTime callback, and both form
 * the file name, so createPDF should follow a report request.
 */
package com.draradex.local.east830c.presenter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.pdf.PdfDocument;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.draradex.local.east_8306.base.presenter.BasePresenter;
import com.draradex.local.east830c.contract.ReportContract;
import com.draradex.local.east830c.model.ReportModel;
import com.draradex.local.east830c.model.bean.ReportItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

public final class ReportPresenter extends BasePresenter<ReportContract.IPresenter> {

    /**
     * These are parts of the file name and stay empty until getReportValues and setTime have run.
     */
    private String mSN = "";
    private String mDate = "";
    private ReportModel mModel;
    /**
     * Left empty when no external files directory exists, which makes createFile return null.
     */
    private String DIR = "";
    /**
     * Field initializers run before the constructor body, so this callback already exists when it
     * is handed to ReportModel.
     */
    private final ReportContract.IModel mIModel = new ReportContract.IModel() {
        @Override
        public void setSN(String SN) {
            if (isViewAttached()) {
                getViewCallback().setSN(SN);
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
        public void setReportItems(List<ReportItem> reportItems) {
            if (isViewAttached()) {
                getViewCallback().setReportItems(reportItems);
                getViewCallback().hideLoading();
            }
        }
    };

    public ReportPresenter(Context context) {
        super(context);
        mModel = new ReportModel(context, mIModel);
        // Only the first returned directory is used, and an entry can be null when that storage is
        // unavailable.
        File[] externalFileDirs = ContextCompat.getExternalFilesDirs(context, null);
        if (externalFileDirs.length > 0 && externalFileDirs[0] != null) {
            DIR = externalFileDirs[0].getAbsolutePath();
            DIR += "/EAST830C/";
        }
    }

    public void getReportValues(String SN, List<ReportItem> reportItems) {
        if (!isViewAttached()) {
            return;
        }

        mSN = SN;
        getViewCallback().showLoading();
        mModel.getReportValues(SN, reportItems);
    }

    public void createPDF(View view) throws IOException {
        // PdfDocument needs API 19, so older devices return without writing a file or calling the
        // view.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }

        PdfDocument document = new PdfDocument();
        // The page size is the view's measured size, so the view must already be measured; the
        // builder rejects a zero width or height.
        PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(
                view.getMeasuredWidth(), view.getMeasuredHeight(), 1).create();
        PdfDocument.Page page = document.startPage(pageInfo);
        Canvas canvas = page.getCanvas();

        view.draw(canvas);

        document.finishPage(page);

        // A null file means no folder is known, and the view then receives createPdf(null).
        File file = createFile();
        if (file != null) {
            OutputStream os = new FileOutputStream(file);
            document.writeTo(os);
            document.close();
            os.close();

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
        if (TextUtils.isEmpty(DIR)) {
            return null;
        }

        File dir = new File(DIR);
        // Dashes, colons and spaces become underscores, so serial SN1 with time 09:30 gives
        // SN1_AutoTestReport_09_30.pdf.
        String fileName = mSN + "_" + "AutoTestReport" + "_" + mDate;
        fileName = fileName.replaceAll("-", "_");
        fileName = fileName.replaceAll(":", "_");
        fileName = fileName.replaceAll(" ", "_");
        fileName = fileName + ".pdf";
        File file = new File(dir, fileName);
        // The folder is created only when the file is missing; an existing file is returned and
        // then overwritten.
        if (!file.exists()) {
            dir.mkdirs();
        }
        return file;
    }

}
