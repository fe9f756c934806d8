package letest.ncertbooks.utils;

import android.content.Context;

/**
 * This app's style among the apps built from the same code.
 */
public class AppStyle {

    public static boolean isApplyNewLoginMobileProcess(Context context) {
        return false;
    }

    public static boolean isApplyReverseSideMenuItems(Context context) {
        return false;
    }

    public static int getMCQStyle(Context context) {
        return 0;
    }
}
