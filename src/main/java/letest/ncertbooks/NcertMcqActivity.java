/*
 * Screen that reads the category id, type, title and related extras from its intent, shows one of
 * three list fragments in a shared container, and passes the same extras on as fragment arguments.
 * The fragment is chosen by type and, for type 0, by a fixed set of category ids. A toolbar
 * bookmark toggle reloads the article list in bookmark mode. Back navigation pops twice when only
 * one fragment is on the back stack, so the activity closes instead of showing an empty container.
 */
package letest.ncertbooks;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.adssdk.PageAdsAppCompactActivity;

import fragments.ArticleListFragment;
import fragments.McqCategoryListFragment;
import fragments.McqListFragment;

import letest.ncertbooks.model.CategoryProperty;
import letest.ncertbooks.utils.SupportUtil;

public class NcertMcqActivity extends PageAdsAppCompactActivity {

    private int categoryId;
    private String downloadTag;
    private MenuItem bookmarkMenuItem;
    private boolean bookmarked = false;
    private String title;
    private boolean showDate = true;
    private CategoryProperty categoryProperty;
    private int type;
    /**
     * Ad placement key passed to initAds; loadFragmentForType switches it to article_list before
     * the ads are set up.
     */
    private String contentType = "mcq_list";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mcq_activity);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            SupportUtil.actionBarColor(this, getSupportActionBar());
        }
        // Extras must be read first, because fragment selection and showFragment use the fields
        // they fill.
        readIntentExtras();
        loadFragmentForType(categoryId);
        // Runs after fragment selection so that contentType is final.
        SupportUtil.initAds(findViewById(R.id.ads_view), this, contentType);
    }

    /**
     * For type 0, known category ids map to the plain MCQ list, the category list or the article
     * list, and an unlisted id shows no fragment. Type 8 always shows the article list; any other
     * type shows nothing.
     */
    private void loadFragmentForType(int categoryId) {
        if (type == 0) {
            switch (categoryId) {
                case 1001:
                case 9999:
                case 15798:
                case 44543:
                case 966555999:
                case 967555999:
                case 968555999:
                    showFragment(McqListFragment.newInstance(), false);
                    break;
                case 4518:
                case 4542:
                case 4549:
                case 4556:
                case 4615:
                case 4668:
                case 43506:
                case 43507:
                case 43508:
                    showFragment(McqCategoryListFragment.newInstance(), false);
                    break;
                case 4951:
                case 4952:
                case 7315:
                case 39373:
                case 43514:
                    showFragment(ArticleListFragment.newInstance(), bookmarked);
                    contentType = "article_list";
                    break;
            }
        } else if (type == 8) {
            showFragment(ArticleListFragment.newInstance(), bookmarked);
            contentType = "article_list";
        }
    }

    private void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // With no extras the activity finishes, but onCreate still continues using the default
            // field values.
            categoryId = bundle.getInt("cat_id", 0);
            type = bundle.getInt("type", 0);
            downloadTag = bundle.getString("tag_download", null);
            title = bundle.getString("title", null);
            showDate = bundle.getBoolean("show_date", true);

            if (bundle.getSerializable("data") != null) {
                categoryProperty = (CategoryProperty) bundle.getSerializable("data");
                // A title from the intent takes priority; the property's title is used only when
                // none was given.
                if (TextUtils.isEmpty(title)) {
                    title = categoryProperty.getTitle();
                }
            }
            if (!TextUtils.isEmpty(title) && getSupportActionBar() != null) {
                getSupportActionBar().setTitle(title);
            }
        } else {
            finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_bookmark, menu);
        bookmarkMenuItem = menu.findItem(R.id.action_bookmark);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            // With a single entry, the first pop removes the fragment and the second finishes the
            // activity.
            if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
                super.onBackPressed();
                super.onBackPressed();
            } else {
                super.onBackPressed();
            }
        }
        //toggles bookmark mode and reloads the article list with it
        else if (itemId == R.id.action_bookmark) {
            // Each toggle replaces the list with a new instance, which adds another back stack
            // entry.
            bookmarked = !bookmarked;
            bookmarkMenuItem.setIcon(bookmarked ? R.drawable.ic_bookmark : R.drawable.ic_bookmark_border);
            showFragment(ArticleListFragment.newInstance(), bookmarked);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
            super.onBackPressed();
            super.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    //set Fragment with bookmark
    public void showFragment(Fragment oFrag, Boolean bookmarked) {
        // Every fragment receives the same argument set, whichever class it is.
        Bundle b = new Bundle();
        b.putBoolean("isbookmark", bookmarked);
        b.putInt("cat_id", categoryId);
        b.putString("tag_download", downloadTag);
        b.putString("title", title);
        b.putSerializable("data", categoryProperty);
        b.putSerializable("show_date", showDate);
        oFrag.setArguments(b);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(com.adssdk.R.id.content, oFrag);
        // Each shown fragment adds a back stack entry, which is why back handling checks for a
        // count of one.
        transaction.addToBackStack(null);
        // Allowing state loss lets the replace happen after state has been saved, but the
        // transaction can then be lost if the activity is restored.
        transaction.commitAllowingStateLoss();
    }
}
