// Stand-in for the PDF viewer SDK's callbacks.
package com.pdfviewer.util;

import android.app.Activity;
import android.net.Uri;

import com.helper.callback.Response;
import com.pdfviewer.model.PDFModel;

public interface PDFCallback {
    interface StatsListener {
        void onStatsUpdated();
    }

    interface DynamicShare {
        void onSharePDF(Activity context, PDFModel pdfModel, int source, Uri uri, Response.Progress progress);
    }
}
