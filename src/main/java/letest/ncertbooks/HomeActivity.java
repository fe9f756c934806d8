/*
 * Builds the home screen on top of BaseNavActivity. onCreate starts the MCQ module, sets the
 * layout and badge, and fills the home list from HomeListData in id order. It then ties the bottom
 * bar's slide to the list's scroll direction and hands any notification to SupportUtil. onResume
 * redraws the login profile card. The overrides mark the second bottom-bar item as checked and
 * show a toast when a new version is reported.
 */
package letest.ncertbooks;

import android.os.Bundle;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.login.util.LibLoginUIUtil;

import java.util.ArrayList;

import app.classlist.ClassListAdapter;
import letest.ncertbooks.model.ClassModel;
import letest.ncertbooks.model.PublisherModel;
import letest.ncertbooks.utils.HomeListData;
import letest.ncertbooks.utils.SupportUtil;

/**
 * The home screen: the drawer, the bottom bar, the profile card and the home list.
 */
public class HomeActivity extends BaseNavActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        McqApplication.getInstance().init();
        setContentView(R.layout.activity_home);
        setupBadge();
        ArrayList<ClassModel> items = new ArrayList<>();
        // The order of getHomeIdsArrayList sets the row order; each id must have an entry in
        // getFullHomedata, or model is null and the next line throws.
        for (int id : HomeListData.getHomeIdsArrayList()) {
            PublisherModel model = HomeListData.getFullHomedata().get(id);
            items.add(new ClassModel(model.getId(), model.getTitle()));
        }
        RecyclerView homeList = findViewById(R.id.rv_home_list);
        homeList.setLayoutManager(new LinearLayoutManager(this));
        homeList.setAdapter(new ClassListAdapter(this, 2, items, null));
        // the bottom bar slides with the list
        homeList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // A positive dy means the content moved up, so the bar slides away; a negative dy
                // brings it back, and dy 0 changes nothing.
                if (dy > 0) onSlideDown();
                else if (dy < 0) onSlideUp();
            }
        });
        // Called last, once the layout and list exist.
        SupportUtil.handleNotification(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // the profile card is drawn again, so a login or an edited profile shows on coming back
        new LibLoginUIUtil(this).bindCardStickyHomePageStatus();
    }

    @Override
    protected void updateBottomBar(boolean checked) {
        if (bottomNavigation != null) {
            // Index 1 is the second menu item; the null check covers the case where the field has
            // not been set.
            bottomNavigation.getMenu().getItem(1).setChecked(checked);
        }
    }

    @Override
    protected void onVersionUpdate() {
        Toast.makeText(this, "A new version of the app is available.", Toast.LENGTH_LONG).show();
    }
}
