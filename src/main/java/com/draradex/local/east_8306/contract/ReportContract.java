/*
 * Declares two sides of the fault report. The screen side takes the serial number, version, time
 * and report items, and can write a PDF to a file. The model callback delivers those same four
 * values.
 */
package com.draradex.local.east_8306.contract;

import com.draradex.local.east_8306.base.contract.IBaseView;
import com.draradex.local.east_8306.model.bean.ReportItem;

import java.io.File;
import java.util.List;

/**
 * 故障报告列表的契约
 *
 */
public interface ReportContract {

    interface IPresenter extends IBaseView<String> {

        void setSN(String SN);

        void setVersion(String version);

        void setTime(String time);

        void setReportItems(List<ReportItem> reportItems);

        void createPdf(File file);

    }

    interface IModel {

        void setSN(String SN);

        void setVersion(String version);

        void setTime(String time);

        void setReportItems(List<ReportItem> reportItems);

    }

}
