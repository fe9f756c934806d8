/*
 * Robolectric tests of ClassListAdapter, driven either through a real RecyclerView laid out at 480
 * by 800 pixels or by calling onCreateViewHolder and onBindViewHolder directly. Each test builds
 * ClassModel items numbered from 1, with a listener that records the tapped item in a one-slot
 * array. The checks cover which holder each view type gives, how a title is split between the
 * initial and name views, the colour cycle and click handling.
 */
package app.classlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;

import letest.ncertbooks.R;
import letest.ncertbooks.model.ClassModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ClassListAdapterTest {
    /**
     * The layouts are inflated from this context, so the application is wrapped in the app theme
     * for themed attributes to resolve.
     */
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
    /**
     * One-element array so the lambda can store the clicked item; JUnit makes a new test object
     * per method, so each test starts with an empty slot.
     */
    private final ClassModel[] clicked = new ClassModel[1];

    private ClassListAdapter adapter(int viewType, String... titles) {
        ArrayList<ClassModel> items = new ArrayList<>();
        // Ids count from 1, so titles "Class XII" and "Class XI" become items 1 and 2 in that
        // order.
        for (int i = 0; i < titles.length; i++) items.add(new ClassModel(i + 1, titles[i]));
        return new ClassListAdapter(context, viewType, items, (view, item) -> clicked[0] = item);
    }

    private RecyclerView.ViewHolder bind(ClassListAdapter adapter, int position) {
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(context), adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        return holder;
    }

    private String text(RecyclerView.ViewHolder holder, int id) {
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void rowsShowTheirTitlesAndClicksPassTheRowsItem() {
        ClassListAdapter adapter = adapter(2, "Class XII", "Class XI", "Class X");
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        // An exact measure and layout make the RecyclerView create and attach its rows; all three
        // fit in 800 pixels, so child 1 is the row for Class XI.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        assertEquals(3, list.getChildCount());
        View row = list.getChildAt(1);
        assertEquals("Class XI", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("C", ((TextView) row.findViewById(R.id.tv_name_first)).getText().toString());
        row.performClick();
        assertEquals("Class XI", clicked[0].getTitle());
        // a row tapped while it has no adapter position passes nothing
        clicked[0] = null;
        adapter.onCreateViewHolder(list, 2).itemView.performClick();
        // The slot was cleared before this click, so null shows that no item reached the listener.
        assertNull(clicked[0]);
    }

    @Test
    public void viewTypeChoosesOneOfThreeLayouts() {
        // View type 1 gives the split holder, 2 the initial holder, and 7 here falls to the plain
        // title holder.
        assertTrue(bind(adapter(1, "Class 10 Science"), 0) instanceof ClassListAdapter.SplitTitleHolder);
        assertTrue(bind(adapter(2, "Class 9"), 0) instanceof ClassListAdapter.InitialTitleHolder);
        RecyclerView.ViewHolder plain = bind(adapter(7, "Class 9"), 0);
        assertTrue(plain instanceof ClassListAdapter.TitleHolder);
        assertEquals("Class 9", text(plain, R.id.tv_name));
        // the split layout shows the first two words
        ClassListAdapter splitAdapter = adapter(1, "Class 10 Science", "Physics");
        RecyclerView.ViewHolder split = bind(splitAdapter, 0);
        assertEquals("Class", text(split, R.id.tv_name_first));
        assertEquals("10", text(split, R.id.tv_name));
        // the row recycled for a one-word title keeps no word of the last one
        splitAdapter.onBindViewHolder(split, 1);
        assertEquals("", text(split, R.id.tv_name_first));
        assertEquals("Physics", text(split, R.id.tv_name));
    }

    @Test
    public void initialDropsThOnlyFromShortTitlesWithADigit() {
        // 10th has a digit and is short, so th is dropped and all of 10 is the initial; Class 9
        // has a digit but is longer and gives C; Math gives M; 10TH stays whole, so only a
        // lowercase th is dropped.
        ClassListAdapter adapter = adapter(2, "10th", "Class 9", "Math", "10TH", "X");
        assertEquals("10", text(bind(adapter, 0), R.id.tv_name_first));
        assertEquals("C", text(bind(adapter, 1), R.id.tv_name_first));
        assertEquals("M", text(bind(adapter, 2), R.id.tv_name_first));
        assertEquals("10TH", text(bind(adapter, 3), R.id.tv_name_first));
        // a one-character title shows no initial
        RecyclerView.ViewHolder single = bind(adapter, 4);
        assertEquals("", text(single, R.id.tv_name_first));
        assertEquals("X", text(single, R.id.tv_name));
    }

    @Test
    public void coloursCycleEverySevenPositions() {
        String[] titles = new String[10];
        Arrays.fill(titles, "Class");
        ClassListAdapter adapter = adapter(2, titles);
        // Only three colour resources are listed because positions 7, 8 and 9 must reuse them: 8 %
        // 7 is 1, so position 8 expects class_text_2.
        int[] expected = {R.color.class_text_1, R.color.class_text_2, R.color.class_text_3};
        for (int position : new int[]{0, 1, 2, 7, 8, 9}) {
            TextView initial = bind(adapter, position).itemView.findViewById(R.id.tv_name_first);
            assertEquals("position " + position, context.getColor(expected[position % 7]), initial.getCurrentTextColor());
        }
    }

    @Test
    public void aClickWithoutAListenerIsIgnored() {
        ArrayList<ClassModel> items = new ArrayList<>(Arrays.asList(new ClassModel(1, "Class I")));
        // No listener is given; the click must not throw, and the slot stays null.
        ClassListAdapter adapter = new ClassListAdapter(context, 3, items, null);
        RecyclerView.ViewHolder holder = bind(adapter, 0);
        holder.itemView.performClick();
        assertNull(clicked[0]);
    }
}
