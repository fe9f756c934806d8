// Stand-in for the MCQ test engine SDK (not rebuilt here): records what it is asked to open.
package com.mcq;

import android.app.Activity;
import android.content.Context;

import com.adssdk.AdsSDK;
import com.config.config.ConfigManager;
import com.mcq.bean.MCQCategoryProperty;
import com.mcq.bean.MCQMockHomeBean;
import com.mcq.listeners.MCQCallback;
import com.mcq.listeners.MCQLoginCallback;

import java.io.Serializable;

import standin.StandIns;

/**
 * Every setter except setLoginCallback only returns this and keeps nothing. The open methods only
 * record a line through StandIns and start no screen. getLoginCallback gives null until
 * setLoginCallback has been called.
 */
public class MCQSdk {
    private static final MCQSdk instance = new MCQSdk();
    private MCQLoginCallback loginCallback;

    public static MCQSdk getInstance() {
        return instance;
    }

    public MCQSdk setMcqTheme(MCQTheme theme) {
        return this;
    }

    public MCQSdk setMaxCountHistoryOldRecords(int count) {
        return this;
    }

    public MCQSdk setAdsSDK(AdsSDK adsSDK) {
        return this;
    }

    public MCQSdk setConfigManager(ConfigManager configManager) {
        return this;
    }

    public MCQSdk setEnableTestReformEffect(boolean enable) {
        return this;
    }

    public MCQSdk setBookmarkViewVisible(boolean visible) {
        return this;
    }

    public MCQSdk setLoginCallback(MCQLoginCallback callback) {
        loginCallback = callback;
        return this;
    }

    public MCQLoginCallback getLoginCallback() {
        return loginCallback;
    }

    public MCQSdk addStatisticsCallbacks(MCQCallback.StatsListener listener) {
        return this;
    }

    public void openMockCategory(Activity activity, Serializable category) {
        StandIns.record("MCQSdk.openMockCategory " + category);
    }

    public void openMockTest(Context context, MCQMockHomeBean data, MCQCategoryProperty property, boolean openDiscuss) {
        StandIns.record("MCQSdk.openMockTest " + property + " discuss=" + openDiscuss);
    }

    public void openMockTest(Context context, MCQMockHomeBean data, MCQCategoryProperty property, boolean openDiscuss, boolean flag) {
        StandIns.record("MCQSdk.openMockTest " + property + " discuss=" + openDiscuss + " flag=" + flag);
    }

    public void openBookmarkActivity(Context context) {
        StandIns.record("MCQSdk.openBookmarkActivity");
    }
}
