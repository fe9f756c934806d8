/*
 * Lists articles from the "get-articles" endpoint, or in bookmark mode reads them from the local
 * database instead of the server. A tap opens the article's PDF, and the bookmark icon toggles a
 * database row, then rebinds that row so the icon changes.
 */
package fragments;

import android.widget.ImageView;

import com.pdfviewer.PDFViewer;
import com.pdfviewer.model.PDFModel;

import database.DbHelper;
import letest.ncertbooks.R;
import letest.ncertbooks.model.ContentModel;

/**
 * The category's articles, or in bookmark mode (isbookmark) only those bookmarked on this device;
 * a tapped article opens in the PDF viewer, its icon bookmarks it.
 */
public class ArticleListFragment extends ContentListFragment {

    public static ArticleListFragment newInstance() {
        return new ArticleListFragment();
    }

    @Override
    protected String getEndPoint() {
        return "get-articles";
    }

    @Override
    protected void loadItems() {
        // A missing "isbookmark" argument reads as false, so the server list is the default.
        if (requireArguments().getBoolean("isbookmark")) {
            // A synchronous database read on the calling thread; categoryId is already set,
            // because onViewCreated reads it before calling loadItems.
            showItems(DbHelper.getInstance(requireContext()).getArticleBookmarks(categoryId));
        } else {
            super.loadItems();
        }
    }

    @Override
    protected void onItemClick(ContentModel item) {
        PDFViewer.getInstance().openPdf(getActivity(), new PDFModel(item.getId(), item.getTitle(), item.getPdf()));
    }

    @Override
    protected void bindBookmark(ImageView bookmark, ContentModel item) {
        DbHelper database = DbHelper.getInstance(requireContext());
        // The filled icon shows the state at bind time.
        bookmark.setImageResource(database.isArticleBookmarked(item.getId()) ? R.drawable.ic_bookmark : R.drawable.ic_bookmark_border);
        bookmark.setOnClickListener(v -> {
            // The state is read again at click time rather than reused from bind time, so repeated
            // taps keep toggling correctly.
            if (database.isArticleBookmarked(item.getId())) {
                database.deleteArticleBookmark(item.getId());
            } else {
                database.insertArticleBookmark(categoryId, item);
            }
            // notifyItemChanged rebinds just this row, which redraws the icon from the database.
            list.getAdapter().notifyItemChanged(items.indexOf(item));
        });
    }
}
