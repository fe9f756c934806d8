// Stand-in for the app-features SDK's in-app review (the store is not rebuilt here): logs the request.
package com.appfeature.utility;

import android.app.Activity;
import android.util.Log;

public class ReviewApi {
    public ReviewApi(Activity activity) {
    }

    public void requestReviewFlowAPI() {
        Log.d("ReviewApi", "stand-in: review requested");
    }
}
