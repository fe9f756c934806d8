// Stand-in for the ads SDK's AppCompatActivity (ads are not rebuilt here): a plain AppCompatActivity.
package com.adssdk;

import androidx.appcompat.app.AppCompatActivity;

public class PageAdsAppCompactActivity extends AppCompatActivity {
}
