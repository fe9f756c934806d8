/*
 * Holds the home screen's fixed catalogue as static maps and lists keyed by integer category ids.
 * addHomeIdsArrayList sets the order of the home tiles. addInitHomeListDataHasMap maps each of
 * those ids to a PublisherModel with a title and icon. addAllClassesData maps a parent id to an
 * ordered child-id-to-label map of classes, parts, years or Notes and MCQ. The map getters build
 * their map on first use, when it is null or empty, and return the same shared instance; the
 * class-model getters build a new list on every call.
 */
package letest.ncertbooks.utils;

import android.annotation.SuppressLint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import letest.ncertbooks.R;
import letest.ncertbooks.model.ClassModel;
import letest.ncertbooks.model.PublisherModel;

public class HomeListData {

    /**
     * Equals the KVS CBSE Worksheets id that is added to the home ids and keyed in hashMaps, so a
     * tapped id can be compared against this constant.
     */
    public static final int KVS_CBSE_WORKSHEETS = 28581;
    /**
     * Equals the CBSE Books id in the home list and in hashMaps.
     */
    public static final int CBSE_BOOKS = 28987;
    /**
     * Not final, so any caller can reassign these ids at run time; nothing in this class reads
     * them.
     */
    public static int BOARD_10_CAT_ID = 484;
    public static int BOARD_12_CAT_ID = 517;
    /**
     * Home tile models keyed by category id. The field is null until getFullHomedata or
     * addInitHomeListDataHasMap runs, and each call to the latter replaces it with a new map. It
     * is public, so other code can also write to it.
     */
    public static HashMap<Integer, PublisherModel> hashMaps;
    /**
     * Subject lists for the parent ids 4682 and 4707. The field is null until getChapterWiseData
     * or initHashMapsChapterWise runs.
     */
    public static HashMap<Integer, ArrayList<PublisherModel>> hashMapsChapterWise;
    /**
     * Labels for daily-update category ids. The field is null until the first call to
     * getDailyUpdateCategory builds it.
     */
    private static HashMap<Integer, String> dailyUpdateCategories;

    /**
     * Created here, so the field is never null and getHomeAllData only checks its size. Outer keys
     * are parent category ids; each inner LinkedHashMap keeps its child ids in insertion order, so
     * labels come back in the order they are written below.
     */
    @SuppressLint("UseSparseArrays")
    private static HashMap<Integer, LinkedHashMap<Integer, String>> textBooksData = new HashMap<>();

    /**
     * One shared list that is cleared and refilled in place and never replaced.
     */
    private static ArrayList<Integer> homeIdsArrayList = new ArrayList<Integer>();
    /**
     * Overwritten by every class-model getter, so it holds only the last list built; each returned
     * list is a new object.
     */
    private static List<ClassModel> classModels;

    /**
     * Rebuilds the whole textBooksData table from fixed ids. Clearing first removes any parent id
     * that was put from elsewhere and is not re-added here. Each block creates its own inner map,
     * so no two parents share one and editing one parent's children cannot change another's.
     * Nothing is computed: each child id and label is taken exactly as written.
     */
    public static void addAllClassesData() {
        textBooksData.clear();
        LinkedHashMap<Integer, String> linkedHashMap = new LinkedHashMap<>();
        // Insertion order is iteration order. For parent 387 the first child returned is 390 with
        // Class XII and the last is 401 with Class I, with the ids rising by one as the class
        // falls.
        linkedHashMap.put(390, "Class XII");
        linkedHashMap.put(391, "Class XI");
        linkedHashMap.put(392, "Class X");
        linkedHashMap.put(393, "Class IX");
        linkedHashMap.put(394, "Class VIII");
        linkedHashMap.put(395, "Class VII");
        linkedHashMap.put(396, "Class VI");
        linkedHashMap.put(397, "Class V");
        linkedHashMap.put(398, "Class IV");
        linkedHashMap.put(399, "Class III");
        linkedHashMap.put(400, "Class II");
        linkedHashMap.put(401, "Class I");
        textBooksData.put(387, linkedHashMap);

        LinkedHashMap<Integer, String> linkedHashMap1 = new LinkedHashMap<>();
        // Parent 7059 has a single child, 7064. addInitHomeListDataHasMap stores a model carrying
        // id 7064 under the key 7059.
        linkedHashMap1.put(7064, "Class VIII");
        // HOTS Questions
        textBooksData.put(7059, linkedHashMap1);

        LinkedHashMap<Integer, String> linkedHashMap2 = new LinkedHashMap<>();
        linkedHashMap2.put(552, "Class XII");
        linkedHashMap2.put(553, "Class XI");
        linkedHashMap2.put(554, "Class X");
        linkedHashMap2.put(555, "Class IX");
        linkedHashMap2.put(556, "Class VIII");
        linkedHashMap2.put(557, "Class VII");
        linkedHashMap2.put(558, "Class VI");
        linkedHashMap2.put(559, "Class V");
        linkedHashMap2.put(560, "Class IV");
        linkedHashMap2.put(561, "Class III");
        linkedHashMap2.put(562, "Class II");
        linkedHashMap2.put(563, "Class I");
        textBooksData.put(388, linkedHashMap2);


        LinkedHashMap<Integer, String> linkedHashMap3 = new LinkedHashMap<>();
        linkedHashMap3.put(702, "Class XII");
        linkedHashMap3.put(703, "Class XI");
        linkedHashMap3.put(704, "Class X");
        linkedHashMap3.put(705, "Class IX");
        linkedHashMap3.put(706, "Class VIII");
        linkedHashMap3.put(707, "Class VII");
        linkedHashMap3.put(708, "Class VI");
        linkedHashMap3.put(709, "Class V");
        linkedHashMap3.put(710, "Class IV");
        linkedHashMap3.put(711, "Class III");
        linkedHashMap3.put(712, "Class II");
        linkedHashMap3.put(713, "Class I");
        textBooksData.put(389, linkedHashMap3);

        LinkedHashMap<Integer, String> linkedHashMap4 = new LinkedHashMap<>();
        linkedHashMap4.put(506, "Class XII");
        linkedHashMap4.put(507, "Class XI");
        linkedHashMap4.put(508, "Class X");
        linkedHashMap4.put(509, "Class IX");
        linkedHashMap4.put(510, "Class VIII");
        linkedHashMap4.put(511, "Class VII");
        linkedHashMap4.put(512, "Class VI");
        linkedHashMap4.put(513, "Class V");
        linkedHashMap4.put(514, "Class IV");
        linkedHashMap4.put(515, "Class III");
        linkedHashMap4.put(516, "Class II");
        linkedHashMap4.put(517, "Class I");
        // NCERT SOLUTION
        textBooksData.put(505, linkedHashMap4);

        LinkedHashMap<Integer, String> linkedHashMap5 = new LinkedHashMap<>();
        // Unlike the blocks above, these child ids are not consecutive (792, 795, 796, then 1306
        // to 1310), so they cannot be derived from the parent id.
        linkedHashMap5.put(792, "Class XII");
        linkedHashMap5.put(795, "Class XI");
        linkedHashMap5.put(796, "Class X");
        linkedHashMap5.put(1306, "Class IX");
        linkedHashMap5.put(1308, "Class VIII");
        linkedHashMap5.put(1310, "Class VII");
        // RD Sharma Solutions
        textBooksData.put(790, linkedHashMap5);

        LinkedHashMap<Integer, String> linkedHashMap6 = new LinkedHashMap<>();
        // Part II is inserted before Part I, so iteration returns 804 first and then 803.
        linkedHashMap6.put(804, "Part II");
        linkedHashMap6.put(803, "Part I");
        textBooksData.put(802, linkedHashMap6);

        LinkedHashMap<Integer, String> linkedHashMap7 = new LinkedHashMap<>();
        linkedHashMap7.put(1312, "Class X");
        linkedHashMap7.put(1313, "Class IX");
        linkedHashMap7.put(1314, "Class VIII");
        linkedHashMap7.put(1315, "Class VII");
        linkedHashMap7.put(1316, "Class VI");
        // RS Aggarwal Solutions
        textBooksData.put(996, linkedHashMap7);

        LinkedHashMap<Integer, String> linkedHashMap8 = new LinkedHashMap<>();
        // Parent 998 lists only two classes; a class that is not listed here has no entry in this
        // inner map.
        linkedHashMap8.put(1007, "Class X");
        linkedHashMap8.put(1341, "Class IX");
        textBooksData.put(998, linkedHashMap8);

        LinkedHashMap<Integer, String> linkedHashMap9 = new LinkedHashMap<>();
        linkedHashMap9.put(1011, "Class XII");
        linkedHashMap9.put(1465, "Class XI");
        linkedHashMap9.put(1473, "Class X");
        linkedHashMap9.put(1476, "Class IX");
        linkedHashMap9.put(1479, "Class VIII");
        linkedHashMap9.put(1480, "Class VII");
        linkedHashMap9.put(1481, "Class VI");
        // NCERT NOTES
        textBooksData.put(1002, linkedHashMap9);

        LinkedHashMap<Integer, String> linkedHashMap10 = new LinkedHashMap<>();
        linkedHashMap10.put(1005, "Class XII");
        linkedHashMap10.put(1429, "Class X");
        // BOARD  EXAM QUESTION PAPER
        textBooksData.put(997, linkedHashMap10);

        LinkedHashMap<Integer, String> linkedHashMap11 = new LinkedHashMap<>();
        linkedHashMap11.put(2662, "Class XII");
        linkedHashMap11.put(2665, "Class XI");
        textBooksData.put(2661, linkedHashMap11);

        LinkedHashMap<Integer, String> linkedHashMap12 = new LinkedHashMap<>();
        linkedHashMap12.put(2671, "Class XI");
        textBooksData.put(2668, linkedHashMap12);

        LinkedHashMap<Integer, String> linkedHashMap13 = new LinkedHashMap<>();
        linkedHashMap13.put(2674, "Class XI");
        textBooksData.put(2669, linkedHashMap13);

        LinkedHashMap<Integer, String> linkedHashMap14 = new LinkedHashMap<>();
        linkedHashMap14.put(2652, "Class XII");
        linkedHashMap14.put(2659, "Class XI");
        linkedHashMap14.put(2685, "Class X");
        linkedHashMap14.put(2762, "Class IX");
        linkedHashMap14.put(2765, "Class VIII");
        linkedHashMap14.put(2768, "Class VI");
        // NCERT EXEMPLAR BOOKS
        textBooksData.put(2651, linkedHashMap14);

        LinkedHashMap<Integer, String> linkedHashMap15 = new LinkedHashMap<>();
        linkedHashMap15.put(2698, "Class XII");
        linkedHashMap15.put(2713, "Class XI");
        linkedHashMap15.put(2725, "Class X");
        linkedHashMap15.put(2728, "Class IX");
        linkedHashMap15.put(2731, "Class VIII");
        linkedHashMap15.put(2734, "Class VI");
        // NCERT EXEMPLAR BOOKS (HINDI)
        textBooksData.put(2688, linkedHashMap15);

        LinkedHashMap<Integer, String> linkedHashMap16 = new LinkedHashMap<>();
        linkedHashMap16.put(2737, "Class XII");
        linkedHashMap16.put(2742, "Class XI");
        linkedHashMap16.put(2747, "Class X");
        linkedHashMap16.put(2750, "Class IX");
        linkedHashMap16.put(2753, "Class VIII");
        linkedHashMap16.put(2756, "Class VII");
        linkedHashMap16.put(2759, "Class VI");
        // NCERT EXEMPLAR SOLUTION
        textBooksData.put(2736, linkedHashMap16);

        LinkedHashMap<Integer, String> linkedHashMap17 = new LinkedHashMap<>();
        linkedHashMap17.put(2690, "Class XII");
        linkedHashMap17.put(2691, "Class XI");
        linkedHashMap17.put(2692, "Class X");
        linkedHashMap17.put(2693, "Class IX");
        linkedHashMap17.put(2694, "Class VIII");
        linkedHashMap17.put(2695, "Class VII");
        linkedHashMap17.put(2696, "Class VI");
        // VALUE BASED QUESTIONS
        textBooksData.put(2689, linkedHashMap17);

        LinkedHashMap<Integer, String> linkedHashMap18 = new LinkedHashMap<>();
        linkedHashMap18.put(2677, "Class XII");
        linkedHashMap18.put(2678, "Class XI");
        linkedHashMap18.put(2679, "Class X");
        linkedHashMap18.put(2680, "Class IX");
        linkedHashMap18.put(2681, "Class VIII");
        linkedHashMap18.put(2682, "Class VII");
        linkedHashMap18.put(2683, "Class VI");
        // CBSE SYLLABUS
        textBooksData.put(2676, linkedHashMap18);

        LinkedHashMap<Integer, String> linkedHashMap19 = new LinkedHashMap<>();
        // Labels are not in class order here: because of insertion order, iteration yields XII, X,
        // XI, IX, VIII, VII, VI.
        linkedHashMap19.put(1009, "Class XII");
        linkedHashMap19.put(1378, "Class X");
        linkedHashMap19.put(1575, "Class XI");
        linkedHashMap19.put(1576, "Class IX");
        linkedHashMap19.put(1577, "Class VIII");
        linkedHashMap19.put(1578, "Class VII");
        linkedHashMap19.put(1579, "Class VI");
        // SAMPLE PAPER
        textBooksData.put(1000, linkedHashMap19);

        LinkedHashMap<Integer, String> linkedHashMap20 = new LinkedHashMap<>();
        // A single child id and label covers two classes.
        linkedHashMap20.put(4926, "Class XI-XII");
        linkedHashMap20.put(4927, "Class X");
        linkedHashMap20.put(4928, "Class IX");
        linkedHashMap20.put(4929, "Class VIII");
        linkedHashMap20.put(4930, "Class VII");
        // COMPETITIVE EXAM
        textBooksData.put(4925, linkedHashMap20);

        LinkedHashMap<Integer, String> linkedHashMapNcertSolution = new LinkedHashMap<>();
        // Across the six subject parents (4517, 4548, 4541, 4614, 4667, 4555), the Notes child id
        // is always the parent id plus one and the MCQ child id is the parent id plus two.
        linkedHashMapNcertSolution.put(4518, "Notes");
        linkedHashMapNcertSolution.put(4519, "MCQ");
        // PHYSICS
        textBooksData.put(4517, linkedHashMapNcertSolution);

        LinkedHashMap<Integer, String> linkedHashMap22 = new LinkedHashMap<>();
        linkedHashMap22.put(4549, "Notes");
        linkedHashMap22.put(4550, "MCQ");
        // CHEMISTRY
        textBooksData.put(4548, linkedHashMap22);

        LinkedHashMap<Integer, String> linkedHashMap23 = new LinkedHashMap<>();
        linkedHashMap23.put(4542, "Notes");
        linkedHashMap23.put(4543, "MCQ");
        // MATHS
        textBooksData.put(4541, linkedHashMap23);

        LinkedHashMap<Integer, String> linkedHashMap24 = new LinkedHashMap<>();
        // The keys rise from 4683 to 4696 while the year labels fall. 4684 is skipped, so a lookup
        // for it in this inner map returns null.
        linkedHashMap24.put(4683, "2017");
        linkedHashMap24.put(4685, "2016");
        linkedHashMap24.put(4686, "2015");
        linkedHashMap24.put(4687, "2014");
        linkedHashMap24.put(4688, "2013");
        linkedHashMap24.put(4689, "2012");
        linkedHashMap24.put(4690, "2011");
        linkedHashMap24.put(4691, "2010");
        linkedHashMap24.put(4692, "2009");
        linkedHashMap24.put(4693, "2008");
        linkedHashMap24.put(4694, "2007");
        linkedHashMap24.put(4695, "2006");
        linkedHashMap24.put(4696, "2005");
        // PREVIOUS YEAR PAPER
        textBooksData.put(4682, linkedHashMap24);


        LinkedHashMap<Integer, String> linkedHashMap25 = new LinkedHashMap<>();
        linkedHashMap25.put(4615, "Notes");
        linkedHashMap25.put(4616, "MCQ");
        // PHYSICS
        textBooksData.put(4614, linkedHashMap25);

        LinkedHashMap<Integer, String> linkedHashMap26 = new LinkedHashMap<>();
        linkedHashMap26.put(4668, "Notes");
        linkedHashMap26.put(4669, "MCQ");
        // CHEMISTRY
        textBooksData.put(4667, linkedHashMap26);

        LinkedHashMap<Integer, String> linkedHashMap27 = new LinkedHashMap<>();
        linkedHashMap27.put(4556, "Notes");
        linkedHashMap27.put(4557, "MCQ");
        // BIOLOGY
        textBooksData.put(4555, linkedHashMap27);

        LinkedHashMap<Integer, String> linkedHashMap50 = new LinkedHashMap<>();
        // The ids 4710, 4712 and 4719 are skipped in this run, so only the keys written here exist
        // under parent 4707.
        linkedHashMap50.put(4709, "2017");
        linkedHashMap50.put(4711, "2016");
        linkedHashMap50.put(4713, "2015");
        linkedHashMap50.put(4714, "2014");
        linkedHashMap50.put(4715, "2013");
        linkedHashMap50.put(4716, "2012");
        linkedHashMap50.put(4717, "2011");
        linkedHashMap50.put(4718, "2010");
        linkedHashMap50.put(4720, "2009");
        linkedHashMap50.put(4721, "2008");
        linkedHashMap50.put(4722, "2007");
        linkedHashMap50.put(4723, "2006");
        linkedHashMap50.put(4724, "2005");
        // PREVIOUS YEAR PAPER
        textBooksData.put(4707, linkedHashMap50);

    }

    /**
     * Builds the id-to-label map that getDailyUpdateCategory reads; in this class it is called
     * only from there, and only while the field is null. Both 4982 and 999 carry the label
     * Miscellaneous, so a lookup from label back to id cannot pick between them.
     */
    @SuppressLint("UseSparseArrays")
    private static void addDailyUpdateCategory() {
        dailyUpdateCategories = new HashMap<>();
        dailyUpdateCategories.put(4913, "IIT-JEE");
        dailyUpdateCategories.put(4914, "NEET");
        dailyUpdateCategories.put(4915, "Olympiad");
        dailyUpdateCategories.put(4916, "Entrance Exams");
        dailyUpdateCategories.put(4917, "School Admissions");
        dailyUpdateCategories.put(4918, "Class 12");
        dailyUpdateCategories.put(4919, "Class 11");
        dailyUpdateCategories.put(4920, "Class 10");
        dailyUpdateCategories.put(4921, "Class 9");
        dailyUpdateCategories.put(4922, "Class 8");
        dailyUpdateCategories.put(4923, "Class 7");
        dailyUpdateCategories.put(4924, "Class 6");
        dailyUpdateCategories.put(4982, "Miscellaneous");
        dailyUpdateCategories.put(999, "Miscellaneous");
    }

    /**
     * Rebuilds the list on every call and returns the shared instance. A reference obtained
     * earlier is therefore cleared and refilled as well, and any changes a caller made to the
     * returned list are lost on the next call.
     */
    @SuppressLint("UseSparseArrays")
    public static ArrayList<Integer> getHomeIdsArrayList() {
        addHomeIdsArrayList();
        return homeIdsArrayList;
    }

    /**
     * The order of the adds is the order callers receive. Every id added here is a key in hashMaps
     * as built by addInitHomeListDataHasMap, so looking up any home id there finds a model.
     * Several ids are Class VIII children from addAllClassesData, for example 1308 under parent
     * 790 and 2694 under parent 2689.
     */
    public static void addHomeIdsArrayList() {
        // Clearing first keeps repeated calls from appending: without it the list would grow by 27
        // ids on each call.
        homeIdsArrayList.clear();
        homeIdsArrayList.add(45224); //ncert books 2023-24
        homeIdsArrayList.add(510); //ncert solution id
        homeIdsArrayList.add(16829); // Concept
        homeIdsArrayList.add(16799); // Revision Notes
        homeIdsArrayList.add(1479); // ncert notes id
        homeIdsArrayList.add(2765); // ncert exemplar id
        homeIdsArrayList.add(2753); // ncert exemplar solution id
        homeIdsArrayList.add(1308); // RD Sharma Solution id
        homeIdsArrayList.add(1314); // RS Aggraval
        homeIdsArrayList.add(8192); // Lakhmir and manjit
        homeIdsArrayList.add(8799); // Xamidea
        homeIdsArrayList.add(8378); // All In One
        homeIdsArrayList.add(1577); // Sample Papers
        homeIdsArrayList.add(2694); // NCERT Value Based
        homeIdsArrayList.add(2681); // CBSE Syllabus
        homeIdsArrayList.add(1275); // MCQ Test
        homeIdsArrayList.add(4929); // Competitive exam
        homeIdsArrayList.add(7059); // HOTS Questions
        homeIdsArrayList.add(11688); // Concept Maps
        homeIdsArrayList.add(25607); // MCQ Test PDF
        // The same values as the constants KVS_CBSE_WORKSHEETS and CBSE_BOOKS, written here as
        // literals.
        homeIdsArrayList.add(28581); // KVS CBSE Worksheets
        homeIdsArrayList.add(28987); // CBSE Books
        homeIdsArrayList.add(13662); // Video Courses
        homeIdsArrayList.add(39968); // NCERT Books(2022-23)
        homeIdsArrayList.add(28672); // NCERT Books(2021-22)
        homeIdsArrayList.add(18091); // NCERT Books(2020-21)
        homeIdsArrayList.add(8398); // NCERT Books(2019-20)
    }

    /**
     * Replaces hashMaps with a new map rather than refilling the old one, so a reference to the
     * previous map keeps its old entries. Each model is built from an id, a title and an icon
     * resource, followed by 0 and a boolean, which are passed through as given. The map holds more
     * than the home ids: it also covers textBooksData ids such as parents 1000 and 997 and subject
     * children such as 4518 and 4615.
     */
    @SuppressLint("UseSparseArrays")
    public static void addInitHomeListDataHasMap() {
        hashMaps = new HashMap<>();
        // The key matches the model's id here and in most entries below; the exceptions are 7059,
        // 16829 and 16799.
        PublisherModel publisherModel = new PublisherModel(45224,"NCERT Books(2023-24)", R.drawable.ncert_book_icon1, 0, true);
        hashMaps.put(45224, publisherModel);

        PublisherModel publisherModel39968 = new PublisherModel(39968,"NCERT Books(2022-23)", R.drawable.ncert_book_icon1, 0, true);
        hashMaps.put(39968, publisherModel39968);

        // The trailing space is part of the stored title and is kept when it is displayed.
        PublisherModel publisherModel28581 = new PublisherModel(28581,"KVS CBSE Worksheets ", R.drawable.ic_publisher_cbse, 0, false);
        hashMaps.put(28581, publisherModel28581);

        PublisherModel publisherModel28987 = new PublisherModel(28987,"CBSE Books ", R.drawable.ic_publisher_cbse, 0, false);
        hashMaps.put(28987, publisherModel28987);

        PublisherModel publisherModel28672 = new PublisherModel(28672,"NCERT Books(2021-22)", R.drawable.ncert_book_icon1, 0, true);
        hashMaps.put(28672, publisherModel28672);

        PublisherModel publisherModel25607 = new PublisherModel(25607,"MCQ Test PDF ", R.drawable.ic_publisher_cbse, 0, false);
        hashMaps.put(25607, publisherModel25607);

        PublisherModel publisherModel18091 = new PublisherModel(18091,"NCERT Books(2020-21)", R.drawable.ncert_book_icon1, 0, true);
        hashMaps.put(18091, publisherModel18091);

        PublisherModel publisherModel8398 = new PublisherModel(8398,"NCERT Books(2019-20)", R.drawable.ncert_book_icon1, 0, true);
        hashMaps.put(8398, publisherModel8398);

        PublisherModel publisherModel510 = new PublisherModel(510, "NCERT Solution", R.drawable.ncert_solution_icon, 0, true);
        hashMaps.put(510, publisherModel510);

        PublisherModel publisherModel1479 = new PublisherModel(1479, "NCERT Notes", R.drawable.ncert_notes_icon, 0, true);
        hashMaps.put(1479, publisherModel1479);

        PublisherModel publisherModel2765 = new PublisherModel(2765, "NCERT Exemplar Books", R.drawable.ncert_exemplar_books, 0, true);
        hashMaps.put(2765, publisherModel2765);

        PublisherModel publisherModel2753 = new PublisherModel(2753, "NCERT Exemplar Solution", R.drawable.ncert_exemplar_solution, 0, false);
        hashMaps.put(2753, publisherModel2753);

        PublisherModel publisherModel1308 = new PublisherModel(1308, "RD Sharma Solution", R.drawable.rd_sharma_solution, 0, false);
        hashMaps.put(1308, publisherModel1308);

        PublisherModel publisherModel1314 = new PublisherModel(1314, "RS Aggarwal Solution", R.drawable.rs_aggarwal_solution, 0, false);
        hashMaps.put(1314, publisherModel1314);

        PublisherModel publisherModel8192 = new PublisherModel(8192, "Lakhmir singh and Manjit kaur Solution", R.drawable.lakhmirsingh_solution, 0 , false);
        hashMaps.put(8192, publisherModel8192);

        PublisherModel publisherModel8799 = new PublisherModel(8799, "Xamidea", R.drawable.ic_publisher_xamidea, 0 , false);
        hashMaps.put(8799, publisherModel8799);

        PublisherModel publisherModel8378 = new PublisherModel(8378, "All In One", R.drawable.allinone_icon, 0 , false);
        hashMaps.put(8378, publisherModel8378);

        PublisherModel publisherModel1577 = new PublisherModel(1577, "Sample Papers", R.drawable.samplepaper_icon1, 0 , false);
        hashMaps.put(1577, publisherModel1577);

        PublisherModel publisherModel2694 = new PublisherModel(2694, "Value Based Questions", R.drawable.ic_publisher_valuebased, 0 , true);
        hashMaps.put(2694, publisherModel2694);

        PublisherModel publisherModel2681 = new PublisherModel(2681, "CBSE Syllabus", R.drawable.ic_publisher_cbsesyllabus, 0 , false);
        hashMaps.put(2681, publisherModel2681);

        PublisherModel publisherModel1275 = new PublisherModel(1275, "MCQ Test", R.drawable.mcq_icon, 0 , false);
        hashMaps.put(1275, publisherModel1275);

        PublisherModel publisherModel4929 = new PublisherModel(4929, "Competitive Exam", R.drawable.competitive_exam, 0 , true);
        hashMaps.put(4929, publisherModel4929);

        // 1000 and 997 are parent keys in textBooksData and are not in the home id list.
        PublisherModel publisherModel1000 = new PublisherModel(1000, "Sample Paper", R.drawable.ncert_book_icon1, 0 , false);
        hashMaps.put(1000, publisherModel1000);

        PublisherModel publisherModel997 = new PublisherModel(997, "CBSE Previous Year Question Paper", R.drawable.ncert_book_icon1, 0 , false);
        hashMaps.put(997, publisherModel997);

        // This title is also used for 2694; the two entries are told apart only by id and icon.
        PublisherModel publisherModel2689 = new PublisherModel(2689, "Value Based Questions", R.drawable.ncert_book_icon1, 0 , false);
        hashMaps.put(2689, publisherModel2689);

        PublisherModel publisherModel2676 = new PublisherModel(2676, "CBSE Syllabus", R.drawable.ncert_book_icon1, 0 , false);
        hashMaps.put(2676, publisherModel2676);

        PublisherModel publisherModel1466 = new PublisherModel(1466, "Miscellaneous", R.drawable.ncert_book_icon1, 0, false);
        hashMaps.put(1466, publisherModel1466);

        PublisherModel publisherModel7064 = new PublisherModel(7064, "HOTS Question", R.drawable.ic_hots, 0 , false);
        // The key is 7059, which is both the home id and the textBooksData parent, while the model
        // carries 7064, that parent's only child. A lookup by 7059 finds this model; a lookup by
        // 7064 finds nothing in this map.
        hashMaps.put(7059, publisherModel7064);

        PublisherModel publisherModel7315 = new PublisherModel(7315, "Important Info", R.drawable.ic_publisher_cbse, 0 , false);
        hashMaps.put(7315, publisherModel7315);

        PublisherModel publisherModel4925 = new PublisherModel(4925, "Competative Exam", R.drawable.ncert_book_icon1, 0 , false);
        hashMaps.put(4925, publisherModel4925);

        // 4518, 4549 and 4542 are the Notes children of the subject parents in textBooksData. Each
        // entry gets its own subject icon, while the entries for 4615, 4668 and 4556 further down
        // share the book icon.
        PublisherModel publisherModel4518 = new PublisherModel(4518, "PHYSICS", R.drawable.ic_physics, 0 , false);
        hashMaps.put(4518, publisherModel4518);

        PublisherModel publisherModel4549 = new PublisherModel(4549, "CHEMISTRY", R.drawable.ic_chemistry, 0 , false);
        hashMaps.put(4549, publisherModel4549);

        PublisherModel publisherModel4542 = new PublisherModel(4542, "MATHS", R.drawable.ic_math, 0 , false);
        hashMaps.put(4542, publisherModel4542);

        // 4682 and 4707 are also keys in textBooksData, with year children, and in
        // hashMapsChapterWise, with subject lists, so the same id reaches three tables.
        PublisherModel publisherModel4682 = new PublisherModel(4682, "PERVIOUS YEAR PAPER", R.drawable.ic_pervious_paper, 0 , false);
        hashMaps.put(4682, publisherModel4682);

        PublisherModel publisherModel4742 = new PublisherModel(4742, "MCQ", R.drawable.mcq_icon, 0, false);
        hashMaps.put(4742, publisherModel4742);

        PublisherModel publisherModel4952 = new PublisherModel(4952, "IMPORTANT INFO", R.drawable.important_info, 0, false);
        hashMaps.put(4952, publisherModel4952);

        PublisherModel publisherModel4615 = new PublisherModel(4615, "PHYSICS", R.drawable.ncert_book_icon1, 0, false);
        hashMaps.put(4615, publisherModel4615);

        PublisherModel publisherModel4668 = new PublisherModel(4668, "CHEMISTRY", R.drawable.ncert_book_icon1, 0, false);
        hashMaps.put(4668, publisherModel4668);

        PublisherModel publisherModel4556 = new PublisherModel(4556, "BIOLOGY", R.drawable.ncert_book_icon1, 0, false);
        hashMaps.put(4556, publisherModel4556);

        PublisherModel publisherModel4707 = new PublisherModel(4707, "PERVIOUS YEAR PAPER", R.drawable.ncert_book_icon1, 0, false);
        hashMaps.put(4707, publisherModel4707);

        PublisherModel publisherModel4747 = new PublisherModel(4747, "MCQ", R.drawable.mcq_icon, 0, false);
        hashMaps.put(4747, publisherModel4747);

        PublisherModel publisherModel4951 = new PublisherModel(4951, "IMPORTANT INFO", R.drawable.important_info, 0, false);
        hashMaps.put(4951, publisherModel4951);


        PublisherModel publisherModel11688 = new PublisherModel(11688, "Concept Map", R.drawable.concept_map, 0, false);
        hashMaps.put(11688, publisherModel11688);

        PublisherModel publisherModel13662 = new PublisherModel(13662, "Video Courses", R.drawable.video_courses, 0, false);
        hashMaps.put(13662, publisherModel13662);

        PublisherModel publisherModel16835 = new PublisherModel(16835, "Concept", R.drawable.ncert_book_icon, 0, false);
        // The key is the home id 16829, while the model's own id is 16835. Code that reads the
        // model's id gets 16835, not the id it looked up.
        hashMaps.put(16829, publisherModel16835);

        PublisherModel publisherModel16808 = new PublisherModel(16808, "Revision Notes", R.drawable.ic_publisher_revision_notes, 0, false);
        // The same split as above: stored under home id 16799, but the model's id is 16808.
        hashMaps.put(16799, publisherModel16808);

    }

    /**
     * Replaces hashMapsChapterWise with two entries keyed 4682 and 4707, the same parents that
     * addAllClassesData gives year children. Each list holds three subject models in the order
     * they are added, all with the topic icon.
     */
    public static void initHashMapsChapterWise() {
        hashMapsChapterWise = new HashMap<>();
        ArrayList<PublisherModel> publisherModels = new ArrayList<>();
        publisherModels.add(new PublisherModel(7037, "Mathematics", R.drawable.topic, 0, false));
        publisherModels.add(new PublisherModel(7038, "Physics", R.drawable.topic, 0, false));
        publisherModels.add(new PublisherModel(7039, "Chemistry", R.drawable.topic, 0, false));
        hashMapsChapterWise.put(4682, publisherModels);

        ArrayList<PublisherModel> publisherModels1 = new ArrayList<>();
        publisherModels1.add(new PublisherModel(7041, "Physics", R.drawable.topic, 0, false));
        publisherModels1.add(new PublisherModel(7042, "Chemistry", R.drawable.topic, 0, false));
        publisherModels1.add(new PublisherModel(7043, "Biology", R.drawable.topic, 0, false));
        hashMapsChapterWise.put(4707, publisherModels1);
    }

    public static HashMap<Integer, PublisherModel> getFullHomedata() {
        // Builds the map when it was never built or has been emptied; otherwise the existing
        // instance is returned unchanged. Because the field is public, a non-empty map assigned
        // from outside is returned as it is.
        if (hashMaps == null || hashMaps.size() == 0) {
            addInitHomeListDataHasMap();
        }
        return hashMaps;
    }

    public static HashMap<Integer, ArrayList<PublisherModel>> getChapterWiseData() {
        // The same lazy rule as getFullHomedata: the map is built only when it is null or empty.
        if (hashMapsChapterWise == null || hashMapsChapterWise.size() == 0) {
            initHashMapsChapterWise();
        }
        return hashMapsChapterWise;
    }

    public static HashMap<Integer, LinkedHashMap<Integer, String>> getHomeAllData() {
        // Only the size is checked because the field is set when it is declared. addAllClassesData
        // clears and refills that same instance, so a reference that a caller holds stays current.
        if (textBooksData.size() == 0) {
            addAllClassesData();
        }
        return textBooksData;

    }


    /**
     * Each call builds a new three-item list of language entries and also stores it in
     * classModels. The English id 45229 differs from this group's home id 45224.
     */
    public static List<ClassModel> getNcertClassModels_2023_24(){
        classModels = new ArrayList<>(3);
        classModels.add(new ClassModel(45229, "ENGLISH"));
        classModels.add(new ClassModel(45364, "HINDI"));
        classModels.add(new ClassModel(45576, "URDU"));
        return classModels;
    }
    
    public static List<ClassModel> getNcertClassModels_2022_23(){
        // The English id 39970 sits next to the home id 39968 but is not equal to it.
        classModels = new ArrayList<>(3);
        classModels.add(new ClassModel(39970, "ENGLISH"));
        classModels.add(new ClassModel(40182, "HINDI"));
        classModels.add(new ClassModel(40480, "URDU"));
        return classModels;
    }

    public static List<ClassModel> getNcertClassModels_2021_22(){
        // Here the Urdu id 28664 is lower than the English id 28677, so the ids do not follow the
        // order of the list.
        classModels = new ArrayList<>(3);
        classModels.add(new ClassModel(28677, "ENGLISH"));
        classModels.add(new ClassModel(28690, "HINDI"));
        classModels.add(new ClassModel(28664, "URDU"));
        return classModels;
    }
    public static List<ClassModel> getNcertClassModels_2020_21(){
        classModels = new ArrayList<>(3);
        classModels.add(new ClassModel(18096, "ENGLISH"));
        classModels.add(new ClassModel(18201, "HINDI"));
        classModels.add(new ClassModel(18380, "URDU"));
        return classModels;
    }

    /**
     * The English entry reuses 8398, which is also this group's home id and hashMaps key, so
     * selecting English leads back to the same category id as the tile.
     */
    public static List<ClassModel> getClassModels() {
        classModels = new ArrayList<>(3);
        classModels.add(new ClassModel(8398, "ENGLISH"));
        classModels.add(new ClassModel(8411, "HINDI"));
        classModels.add(new ClassModel(8424, "URDU"));
        return classModels;
    }

    /**
     * Builds the map only on the first call; later calls just look up the id. An id that is not
     * listed, such as 4925, returns null from HashMap.get, so callers must handle a missing label.
     */
    public static String getDailyUpdateCategory(int categoryId){
        if (dailyUpdateCategories == null) {addDailyUpdateCategory();}
        return dailyUpdateCategories.get(categoryId);
    }

    /**
     * The English id 1479 is the NCERT Notes home id, and the Hindi entry uses its own id, 2795.
     */
    public static List<ClassModel> getNcertNoteClassModels(){
        classModels = new ArrayList<>(2);
        classModels.add(new ClassModel(1479, "ENGLISH"));
        classModels.add(new ClassModel(2795, "HINDI"));
        return classModels;
    }

    /**
     * The English id 510 is the NCERT Solution home id. 5662 is used only here.
     */
    public static List<ClassModel> getNcertSolutionClassModels(){
        classModels = new ArrayList<>(2);
        classModels.add(new ClassModel(510, "ENGLISH"));
        classModels.add(new ClassModel(5662, "HINDI"));
        return classModels;
    }

    /**
     * The Hindi id 2731 is also the Class VIII child of parent 2688 in textBooksData, as the
     * English id 2765 is of parent 2651.
     */
    public static List<ClassModel> getNcertExemplarBooksModels(){
        classModels = new ArrayList<>(2);
        classModels.add(new ClassModel(2765, "ENGLISH"));
        classModels.add(new ClassModel(2731, "HINDI"));
        return classModels;
    }

    /**
     * The English id 2694 is the Value Based home id and the Class VIII child of parent 2689.
     */
    public static List<ClassModel> getNcertValueBasedBooksModels(){
        classModels = new ArrayList<>(2);
        classModels.add(new ClassModel(2694, "ENGLISH"));
        classModels.add(new ClassModel(13890, "HINDI"));
        return classModels;
    }

    /**
     * The entries split by edition rather than language: 4929 is the Competitive Exam home id, and
     * 14361 is used only here.
     */
    public static List<ClassModel> getNcertCompetativeBooksModels(){
        classModels = new ArrayList<>(2);
        classModels.add(new ClassModel(4929, "OLD BOOKS"));
        classModels.add(new ClassModel(14361, "NEW BOOKS"));
        return classModels;
    }

}
