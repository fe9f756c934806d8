package letest.ncertbooks;

/**
 * Parallel arrays: index i of each array describes the same item, so all six arrays must keep
 * the same length (eleven items) and order.
 */
public interface MenuConstants {

    String[] titles = new String[]{"JEE Physics", "JEE Chemistry", "JEE Mathematics", "Mock Test",
            "NEET Physics", "NEET Chemistry", "NEET Biology", "Mock Test", "Important Info",
            "CBSE Important Info", "MCQ Test"};

    int[] iconIds = new int[]{R.drawable.ic_physics, R.drawable.ic_chemistry, R.drawable.ic_maths,
            R.drawable.ic_mocktest, R.drawable.ic_physics, R.drawable.ic_chemistry,
            R.drawable.ic_biology, R.drawable.ic_mocktest, R.drawable.ic_layers,
            R.drawable.ic_layers, R.drawable.ic_mocktest};

    int[] ids = new int[]{4519, 4550, 4543, 4742, 4616, 4669, 4557, 4747, 4952, 7315, 15798};

    boolean[] enabled = {true, true, true, true, true, true, true, true, false, false, true};

    /**
     * An item can be enabled yet hidden, as index 3 is.
     */
    boolean[] visible = {true, true, true, false, true, true, true, false, false, false, false};

    String[] hosts = new String[]{"translater_host", "translater_host", "translater_host", "translater_host",
            "translater_host", "translater_host", "translater_host", "translater_host", "translater_host",
            "translater_host", "translater_host"};
}
