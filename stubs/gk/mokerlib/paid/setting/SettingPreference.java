// Stand-in for the paid mock-test SDK's settings: English unless the SDK's stored setting says not.
package gk.mokerlib.paid.setting;

import android.content.Context;

public class SettingPreference {
    public static boolean isLanguageEnglish(Context context) {
        return context.getSharedPreferences("mocker_paid_setting", Context.MODE_PRIVATE).getBoolean("language_english", true);
    }
}
