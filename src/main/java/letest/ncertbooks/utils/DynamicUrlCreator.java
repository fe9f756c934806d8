/*
 * Builds a send intent for a PDF and opens the system chooser, wrapping the launch between
 * optional progress start and stop calls. addProgressListener returns the same instance, so it can
 * be chained before sharePdf.
 */
package letest.ncertbooks.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.helper.callback.Response;
import com.pdfviewer.model.PDFModel;

/**
 * Shares a PDF: the file when there is one, with its title and address as text.
 */
public class DynamicUrlCreator {
    private final Activity activity;
    private Response.Progress progress;

    public DynamicUrlCreator(Activity activity) {
        this.activity = activity;
    }

    public DynamicUrlCreator addProgressListener(Response.Progress progress) {
        this.progress = progress;
        return this;
    }

    public void sharePdf(PDFModel pdfModel, int source, Uri uri) {
        if (progress != null) progress.onStartProgressBar();
        // The subject is the title, and the text is the title and the PDF address on two lines,
        // whether or not a file is attached.
        Intent share = new Intent(Intent.ACTION_SEND)
                .putExtra(Intent.EXTRA_SUBJECT, pdfModel.getTitle())
                .putExtra(Intent.EXTRA_TEXT, pdfModel.getTitle() + "\n" + pdfModel.getPdf());
        if (uri != null) {
            // With a uri the file is attached and the receiving app is granted read access to it;
            // without one only the text is sent.
            share.setType("application/pdf").putExtra(Intent.EXTRA_STREAM, uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            share.setType("text/plain");
        }
        activity.startActivity(Intent.createChooser(share, "Share " + pdfModel.getTitle()));
        if (progress != null) progress.onStopProgressBar();
    }
}
