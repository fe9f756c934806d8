// Stand-in for the paid mock-test SDK (not rebuilt here): records what it is asked to open.
package gk.mokerlib.paid;

import android.app.Activity;
import android.content.Context;

import com.adssdk.AdsSDK;
import com.config.config.ConfigManager;

import gk.mokerlib.paid.bean.AdvanceMCQProperty;
import gk.mokerlib.paid.listeners.MCQPaidLoginCallback;
import gk.mokerlib.paid.setting.LanguageCallback;
import standin.StandIns;

public class MockerPaidSdk {
    private MCQPaidLoginCallback loginCallback;
    private InitOperationListener initOperationListener;

    public interface InitOperationListener {
        void onInitOperations();
    }

    public static MockerPaidSdk newInstance(Context context) {
        return new MockerPaidSdk();
    }

    public MockerPaidSdk setProfileBookmarkViewVisible(boolean visible) {
        return this;
    }

    public MockerPaidSdk setDisableHomeMenu(boolean disable) {
        return this;
    }

    public MockerPaidSdk setConfigManager(ConfigManager configManager) {
        return this;
    }

    public MockerPaidSdk setAdsSDK(AdsSDK adsSDK) {
        return this;
    }

    public MockerPaidSdk setExitAlert(boolean exitAlert) {
        return this;
    }

    public MockerPaidSdk setLanguage(boolean english) {
        return this;
    }

    public MockerPaidSdk setLanguageCallback(LanguageCallback callback) {
        return this;
    }

    public MockerPaidSdk setLoginCallback(MCQPaidLoginCallback callback) {
        loginCallback = callback;
        return this;
    }

    public MCQPaidLoginCallback getLoginCallback() {
        return loginCallback;
    }

    public MockerPaidSdk setInitOperationListener(InitOperationListener listener) {
        initOperationListener = listener;
        return this;
    }

    public InitOperationListener getInitOperationListener() {
        return initOperationListener;
    }

    public void setAccountName(String accountName) {
    }

    public void setFacebookPage(String page) {
    }

    public void setParentId(Context context, int parentId) {
        StandIns.record("MockerPaidSdk.setParentId " + parentId);
    }

    public void open(AdvanceMCQProperty property) {
        StandIns.record("MockerPaidSdk.open " + property);
    }

    public void openLeaderBoard(Activity activity) {
        StandIns.record("MockerPaidSdk.openLeaderBoard");
    }
}
