package sdk;

import android.content.Context;

/**
 * The app's one holder of the SDK set-up context.
 */
public class SdkHelper {
    private static SdkHelper instance;
    private final Context context;

    private SdkHelper(Context context) {
        this.context = context;
    }

    public static SdkHelper getInstance(Context context) {
        if (instance == null) {
            instance = new SdkHelper(context);
        }
        return instance;
    }
}
