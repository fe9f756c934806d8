// Stand-in for the PDF viewer SDK's document: its id, title and address.
package com.pdfviewer.model;

public class PDFModel {
    private final int id;
    private final String title;
    private final String pdf;

    public PDFModel(int id, String title, String pdf) {
        this.id = id;
        this.title = title;
        this.pdf = pdf;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPdf() {
        return pdf;
    }
}
