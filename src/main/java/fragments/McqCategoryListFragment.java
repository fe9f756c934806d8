/*
 * Lists MCQ categories from the "get-mcq-categories" endpoint. A tap hands the MCQ engine a new
 * CategoryProperty built from the item's id and title with type 0.
 */
package fragments;

import letest.ncertbooks.McqApplication;
import letest.ncertbooks.model.CategoryProperty;
import letest.ncertbooks.model.ContentModel;

/**
 * The category's MCQ categories; a tapped one opens in the MCQ engine.
 */
public class McqCategoryListFragment extends ContentListFragment {

    public static McqCategoryListFragment newInstance() {
        return new McqCategoryListFragment();
    }

    @Override
    protected String getEndPoint() {
        return "get-mcq-categories";
    }

    @Override
    protected void onItemClick(ContentModel item) {
        McqApplication.getInstance().openCategory(getActivity(), new CategoryProperty(item.getId(), item.getTitle(), 0));
    }
}
