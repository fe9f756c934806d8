/*
 * Lists MCQ tests from the "get-mcq-tests" endpoint and opens a tapped test in the MCQ engine
 * under its category.
 */
package fragments;

import com.mcq.bean.MCQMockHomeBean;

import letest.ncertbooks.McqApplication;
import letest.ncertbooks.model.CategoryProperty;
import letest.ncertbooks.model.ContentModel;

/**
 * The category's MCQ tests; a tapped test opens in the MCQ engine.
 */
public class McqListFragment extends ContentListFragment {

    public static McqListFragment newInstance() {
        return new McqListFragment();
    }

    @Override
    protected String getEndPoint() {
        return "get-mcq-tests";
    }

    @Override
    protected void onItemClick(ContentModel item) {
        // Uses the CategoryProperty passed as the "data" argument when present, else builds one
        // from the cat_id and title arguments with type 0.
        CategoryProperty category = categoryProperty != null ? categoryProperty : new CategoryProperty(categoryId, title, 0);
        McqApplication.getInstance().openMockTest(category, 0, item.getTitle(), new MCQMockHomeBean(), false);
    }
}
