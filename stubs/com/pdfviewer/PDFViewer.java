// Stand-in for the PDF viewer SDK (not rebuilt here): keeps its settings and records what it opens.
package com.pdfviewer;

import android.content.Context;

import com.pdfviewer.model.PDFModel;
import com.pdfviewer.util.PDFCallback;

import standin.StandIns;

public class PDFViewer {
    private static final PDFViewer instance = new PDFViewer();
    private PDFCallback.DynamicShare dynamicShare;

    public static PDFViewer getInstance() {
        return instance;
    }

    public static void setDownloadDirectory(Context context, String directory) {
        StandIns.record("PDFViewer.setDownloadDirectory " + directory);
    }

    public static void setHeaderAuth(Context context, String auth) {
    }

    public static void setHeaderAuthEnc(Context context, String authEnc) {
    }

    public PDFViewer setEnableViewCount(boolean enable) {
        return this;
    }

    public PDFViewer setMaxCountHistoryOldRecords(int count) {
        return this;
    }

    public PDFViewer setDebugModeEnabled(boolean debug) {
        return this;
    }

    public PDFViewer addStatisticsCallbacks(PDFCallback.StatsListener listener) {
        return this;
    }

    public PDFViewer setFileProvider(Context context, String authority) {
        return this;
    }

    public PDFViewer setDynamicShareListener(PDFCallback.DynamicShare listener) {
        dynamicShare = listener;
        return this;
    }

    public PDFCallback.DynamicShare getDynamicShareListener() {
        return dynamicShare;
    }

    public void init(Context context) {
        StandIns.record("PDFViewer.init");
    }

    public void openPdf(Context context, PDFModel pdf) {
        StandIns.record("PDFViewer.openPdf " + pdf.getTitle());
    }
}
