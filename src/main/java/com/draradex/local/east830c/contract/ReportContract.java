/*
 * Callbacks for building a report. The model side receives the serial number, version, device time
 * and report items as separate calls. ReportModel sends the items last, after all of its requests.
 * The presenter side accepts the same values and adds createPdf, which takes a target file.
 */
package com.draradex.local.east830c.contract;

import com.draradex.local.east830c.base.contract.IBaseView;
import com.draradex.local.east830c.model.bean.ReportItem;

import java.io.File;
import java.util.List;

public interface ReportContract {

    interface IModel {

        void setSN(String value);

        void setVersion(String value);

        void setTime(String value);

        void setReportItems(List<ReportItem> list);

    }

    interface IPresenter extends IBaseView<String> {

        void setSN(String value);

        void setVersion(String value);

        void setTime(String value);

        void setReportItems(List<ReportItem> list);

        void createPdf(File file);

    }

}
