/*
 * Thin activity base that takes its page-ad handling wholly from the ads SDK superclass.
 */
package letest.ncertbooks;

import android.annotation.SuppressLint;

import com.adssdk.PageAdsAppCompactActivity;

@SuppressLint("Registered")
public class AdsCompactActivity extends PageAdsAppCompactActivity {

    @Override
    protected void onStart() {
        super.onStart();
    }
}
