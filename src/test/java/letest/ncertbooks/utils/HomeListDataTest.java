/*
 * Checks the static catalogue in HomeListData and the parallel arrays in MenuConstants: that every
 * home id resolves to a titled entry, which keys hold a model with a different id, that the maps
 * rebuild when found empty, and the daily-update labels and class model lists.
 */
package letest.ncertbooks.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import letest.ncertbooks.MenuConstants;
import letest.ncertbooks.R;
import letest.ncertbooks.model.ClassModel;
import letest.ncertbooks.model.PublisherModel;

import org.junit.Test;

public class HomeListDataTest {

    @Test
    public void everyHomeIdResolvesToACatalogueEntry() {
        List<Integer> ids = HomeListData.getHomeIdsArrayList();
        assertEquals(27, ids.size());
        // The first home id is 45224, so the home list starts with that entry.
        assertEquals(Integer.valueOf(45224), ids.get(0));
        for (int id : ids) {
            PublisherModel model = HomeListData.getFullHomedata().get(id);
            assertNotNull("home id " + id, model);
            assertFalse(model.getTitle().isEmpty());
        }
        assertEquals(R.drawable.ncert_solution_icon, HomeListData.getFullHomedata().get(510).getImage());
        // repeated calls rebuild the list instead of appending
        assertEquals(27, HomeListData.getHomeIdsArrayList().size());
    }

    @Test
    public void someKeysHoldAModelWithAnotherId() {
        // Keys 7059, 16829 and 16799 map to models whose own ids differ, while CBSE_BOOKS maps to
        // a model with its own id.
        assertEquals(7064, HomeListData.getFullHomedata().get(7059).getId());
        assertEquals(R.drawable.ic_hots, HomeListData.getFullHomedata().get(7059).getImage());
        assertEquals(16835, HomeListData.getFullHomedata().get(16829).getId());
        assertEquals(16808, HomeListData.getFullHomedata().get(16799).getId());
        assertEquals(HomeListData.CBSE_BOOKS, HomeListData.getFullHomedata().get(HomeListData.CBSE_BOOKS).getId());
    }

    @Test
    public void emptyMapsAreRebuiltLazily() {
        // The getters hand back the shared maps, so clearing one and reading again shows it is
        // refilled when empty.
        HomeListData.getFullHomedata().clear();
        assertEquals("NCERT Notes", HomeListData.getFullHomedata().get(1479).getTitle());
        HomeListData.getChapterWiseData().clear();
        assertEquals(3, HomeListData.getChapterWiseData().get(4707).size());
        assertEquals("Biology", HomeListData.getChapterWiseData().get(4707).get(2).getTitle());
        HomeListData.getHomeAllData().clear();
        assertEquals("Class X", HomeListData.getHomeAllData().get(387).get(392));
        // The map under 802 holds 804 as its first key.
        assertEquals(Integer.valueOf(804), HomeListData.getHomeAllData().get(802).keySet().iterator().next());
    }

    @Test
    public void dailyUpdateLabelsAndClassModelLists() {
        assertEquals("NEET", HomeListData.getDailyUpdateCategory(4914));
        // 999 gets the fallback label while 1 gets null, so some ids outside the named ones still
        // have a label.
        assertEquals("Miscellaneous", HomeListData.getDailyUpdateCategory(999));
        assertNull(HomeListData.getDailyUpdateCategory(1));
        List<ClassModel> models = HomeListData.getNcertClassModels_2023_24();
        assertEquals(3, models.size());
        assertEquals(45229, models.get(0).getId());
        assertEquals("URDU", models.get(2).getTitle());
        assertEquals(2731, HomeListData.getNcertExemplarBooksModels().get(1).getId());
        assertEquals("NEW BOOKS", HomeListData.getNcertCompetativeBooksModels().get(1).getTitle());
    }

    @Test
    public void menuConstantsArraysRunInParallel() {
        // The arrays are read together by index, so they must all have 11 entries; index 3 is
        // enabled yet hidden.
        int n = MenuConstants.titles.length;
        assertEquals(11, n);
        assertEquals(n, MenuConstants.iconIds.length);
        assertEquals(n, MenuConstants.ids.length);
        assertEquals(n, MenuConstants.enabled.length);
        assertEquals(n, MenuConstants.visible.length);
        assertEquals(n, MenuConstants.hosts.length);
        assertTrue(MenuConstants.enabled[3] && !MenuConstants.visible[3]);
        assertEquals(R.drawable.ic_mocktest, MenuConstants.iconIds[10]);
    }
}
