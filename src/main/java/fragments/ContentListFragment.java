/*
 * Shows a server-backed list for one category in a RecyclerView. onViewCreated reads the
 * arguments, sets up the adapter over the shared items list and then calls loadItems. By default
 * loadItems fetches getEndPoint() with cat_id, parses the JSON into ContentModel objects and
 * passes them to showItems, which refills items and toggles the empty view. Subclasses supply the
 * endpoint and the tap action, and may replace loadItems or bindBookmark.
 */
package fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.config.config.ConfigManager;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import letest.ncertbooks.R;
import letest.ncertbooks.model.CategoryProperty;
import letest.ncertbooks.model.ContentModel;

/**
 * A list of what the server holds for the category in the arguments (cat_id), with the dates when
 * show_date says so. The subclasses say which content and what a tap opens.
 */
public abstract class ContentListFragment extends Fragment {
    protected int categoryId;
    protected String title;
    protected boolean showDate;
    protected CategoryProperty categoryProperty;
    /**
     * One final list that the adapter reads; showItems refills it in place, so the adapter never
     * needs a new reference.
     */
    protected final List<ContentModel> items = new ArrayList<>();
    /**
     * Protected so subclasses can reach the adapter to refresh rows.
     */
    protected RecyclerView list;
    private TextView emptyView;

    protected abstract String getEndPoint();

    protected abstract void onItemClick(ContentModel item);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_content_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = requireArguments();
        // Bundle.getInt gives 0 when "cat_id" is missing.
        categoryId = args.getInt("cat_id");
        title = args.getString("title");
        // Dates are shown unless "show_date" is explicitly false.
        showDate = args.getBoolean("show_date", true);
        // Null when no "data" argument was given; McqListFragment falls back to cat_id and title
        // in that case.
        categoryProperty = (CategoryProperty) args.getSerializable("data");
        emptyView = view.findViewById(R.id.tv_content_empty);
        list = view.findViewById(R.id.rv_content);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter must exist before loadItems, because a subclass may call showItems
        // synchronously, and showItems notifies the adapter.
        list.setAdapter(new ContentAdapter());
        loadItems();
    }

    protected void loadItems() {
        Map<String, String> params = new HashMap<>();
        params.put("cat_id", String.valueOf(categoryId));
        // The answer arrives in a callback; a false status leaves loaded null, which showItems
        // turns into an empty list with the empty view.
        ConfigManager.getInstance().getData(0, "host_content", getEndPoint(), params, (status, response) -> {
            List<ContentModel> loaded = null;
            if (status) {
                // The anonymous TypeToken subclass keeps the generic type List<ContentModel>,
                // which Gson needs to build typed elements.
                loaded = ConfigManager.getGson().fromJson(response, new TypeToken<List<ContentModel>>() {
                }.getType());
            }
            showItems(loaded);
        });
    }

    protected void showItems(List<ContentModel> loaded) {
        // If the view is already gone when a late response arrives, the result is dropped, since
        // list and emptyView belong to the old view.
        if (getView() == null) return;
        items.clear();
        // A null result from a failed request leaves the list empty.
        if (loaded != null) items.addAll(loaded);
        list.getAdapter().notifyDataSetChanged();
        emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Shown for articles only.
     */
    protected void bindBookmark(ImageView bookmark, ContentModel item) {
        bookmark.setVisibility(View.GONE);
    }

    private class ContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // ViewHolder is abstract, so an empty anonymous subclass is used; child views are
            // looked up by id on every bind.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_content, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ContentModel item = items.get(position);
            ((TextView) holder.itemView.findViewById(R.id.tv_content_title)).setText(item.getTitle());
            TextView date = holder.itemView.findViewById(R.id.tv_content_date);
            date.setText(item.getDate());
            // Set on every bind because recycled rows keep the previous row's visibility.
            date.setVisibility(showDate ? View.VISIBLE : View.GONE);
            bindBookmark(holder.itemView.findViewById(R.id.iv_content_bookmark), item);
            // The lambda captures the item bound at this position, so a tap reports that item.
            holder.itemView.setOnClickListener(v -> onItemClick(item));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
