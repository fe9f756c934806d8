/*
 * Application singleton that owns the app-wide services: database, image loader, ads SDK,
 * app-feature module, config manager, login SDK and push notifications. onCreate publishes the
 * instance, subscribes to a messaging topic, opens the database, sets up push handling and tracks
 * the last resumed activity. Most services are built lazily by their getters and cached in fields,
 * so activities reach them through getSharedInstance. Notification listeners are kept in a list.
 * Saving a notification runs a database insert on a background task, and
 * notifyNotificationListeners lets registered screens refresh, such as the badge in BaseActivity.
 */
package letest.ncertbooks;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.adssdk.AdsSDK;
import com.adssdk.util.AdsPreferences;
import com.appfeature.AppsFeature;
import com.appfeature.interfaces.RemoteCallback;
import com.appfeature.interfaces.VersionCallback;
import com.config.config.ConfigManager;
import com.config.util.CryptoUtil;
import com.google.firebase.messaging.FirebaseMessaging;
import com.helper.application.BaseApplication;
import com.helper.callback.ActivityLifecycleListener;
import com.helper.task.TaskRunner;
import com.login.LoginSdk;
import com.onesignal.OneSignal;
import com.squareup.picasso.Picasso;

import database.DbHelper;
import sdk.SdkHelper;

import java.util.ArrayList;

import letest.ncertbooks.tasks.PaymentCallbackFactory;
import letest.ncertbooks.utils.OnNotificationReceived;
import letest.ncertbooks.utils.SupportUtil;
import letest.ncertbooks.utils.pref.AppPreferences;
import notification.NotificationOpenedHandler;
import notification.NotificationWillShowHandler;

import org.json.JSONObject;

@SuppressLint("Registered")
public class MainApplication extends BaseApplication {
    /**
     * Set in onCreate and cleared in onTerminate; getApplicationInstance and getSharedInstance
     * both return it, so both give null before onCreate.
     */
    private static MainApplication instance;
    public ConfigManager configManager;
    private SdkHelper sdkHelper;
    private Picasso picasso;
    private DbHelper database;
    private String homeJson;
    /**
     * Written only through setInitDone, which init calls with false.
     */
    private static boolean initDone = true;

    private AdsSDK adsSdk;
    private AppsFeature appsFeature;
    private Activity currentActivity;

    private ArrayList<OnNotificationReceived> notificationListeners = new ArrayList<>();
    protected LoginSdk loginSdk;

    /**
     * Calls getConfigManager, which builds the manager when it is missing, so this check can
     * create it as a side effect.
     */
    public static boolean isAppReady() {
        return MainApplication.getApplicationInstance() != null && MainApplication.getApplicationInstance().getConfigManager() != null;
    }

    static void setCurrentActivity(MainApplication application, Activity activity) {
        application.currentActivity = activity;
    }

    public static MainApplication getApplicationInstance() {
        return instance;
    }

    public static MainApplication getSharedInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Published first so that calls through the static accessors later in startup see the
        // instance.
        instance = this;
        FirebaseMessaging.getInstance().subscribeToTopic("1.29");
        // Creates and caches the database helper at startup instead of on first use.
        database = getDatabase();

        setupOneSignal();

        addActivityLifecycleListener(hashCode(), new ActivityLifecycleListener() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Only resume updates the tracked activity, so getCurrentActivity returns the last
                // resumed one, which may since have stopped.
                setCurrentActivity(MainApplication.this, activity);
            }

        });

    }

    private void setupOneSignal() {
        // The string resource wins and the manifest meta-data is the fallback; if both are empty,
        // startup fails with a NullPointerException carrying the message below.
        String one_signal_key_id = getString(R.string.one_signal_key_id);
        if (TextUtils.isEmpty(one_signal_key_id)) {
            one_signal_key_id = getOneSignalId();
        }
        if (TextUtils.isEmpty(one_signal_key_id)) {
            throw new NullPointerException("oneSignalId is Null in String resource. " +
                    "Please add the one signal id for the current Flavour");
        }
        Log.e("initOneSignal", one_signal_key_id);
        OneSignal.initWithContext(this);
        OneSignal.setAppId(one_signal_key_id);
        OneSignal.setNotificationOpenedHandler(new NotificationOpenedHandler());
        OneSignal.setNotificationWillShowInForegroundHandler(new NotificationWillShowHandler());
        if (OneSignal.getDeviceState() != null) {
            Log.e("OneSignal", "getDeviceState : " + OneSignal.getDeviceState().getUserId());
        }
    }

    public String getOneSignalId() {
        return SupportUtil.getManifestMetaData(this, "com.apikey.onesignal");
    }

    @Override
    public void initLibs() {
    }


    @Override
    public boolean isDebugMode() {
        return false;
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex has to be installed in attachBaseContext, before any class from a secondary dex
        // file is loaded.
        MultiDex.install(this);
    }


    @Override
    public void init() {
        // Marks initialisation as not done and warms the cached home JSON, image loader and SDK
        // helper.
        setInitDone(false);
        getHomeJson();
        getPicasso();
        getSdkHelper();
    }


    @Override
    public void onTerminate() {
        instance = null;
        super.onTerminate();
    }


    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public SdkHelper getSdkHelper() {
        // Lazy getter pattern shared by the getters below: create the service on the first call,
        // then return the cached field.
        if (sdkHelper == null) {
            sdkHelper = SdkHelper.getInstance(instance);
        }
        return sdkHelper;
    }

    public DbHelper getDatabase() {
        if (database == null) {
            database = DbHelper.getInstance(this);
        }
        return database;
    }

    public Picasso getPicasso() {
        if (picasso == null) {
            picasso = Picasso.get();
        }
        return picasso;
    }

    public AdsSDK getAdsSdk() {
        // Unlike the other getters, initAds always builds a new AdsSDK, so calling it directly
        // replaces the cached one; this getter calls it only when none exists.
        if (adsSdk == null) {
            initAds();
        }
        return adsSdk;
    }

    public AppsFeature getAppsFeature(Activity activity) {
        // With a null activity nothing is created, and this returns null until an activity
        // initialises the module.
        if (appsFeature == null) {
            initAppsFeature(activity);
        }
        return appsFeature;
    }

    public ConfigManager getConfigManager() {
        if (configManager == null) {
            // Built with the security code and an encrypted device UUID, with statistics enabled
            // as the flavour decides; payment apps also get the payment callback, and self-study
            // configs get their own config host.
            configManager = ConfigManager.getInstance(this, SupportUtil.getSecurityCode(this), CryptoUtil.getUuidEncrypt(instance),
                    isDebugMode()).setSecurityCodeEnc(true).setEnableStatistics(SupportUtil.isEnableStatsInCurrentFlavour(this));
            if (SupportUtil.isPaymentSubscribeFeatureApp()) {
                configManager.setPMTInstamojoPaymentCallback(PaymentCallbackFactory.getCallback());
            }
            if (SupportUtil.isSelfStudyConfig(getPackageName())) {
                configManager.setConfigHost(instance, "https://www.config-host.example:8081/");
            }
        }
        return configManager;
    }

    public String getHomeJson() {
        if (homeJson == null) {
            // Loaded once from the bundled assets file and cached for later calls.
            homeJson = SupportUtil.getAssets(instance, "json/HomeList.json");
        }
        return homeJson;
    }


    public static void setInitDone(boolean initDone) {
        MainApplication.initDone = initDone;
    }

    public void initAds() {
        adsSdk = new AdsSDK(this, false, getPackageName());
        adsSdk.setPageCount(5);
        // The default ad metadata is written only on first run; the ads_metadata preference flag
        // then stops later calls from overwriting what is stored.
        if (!AppPreferences.getBoolean(MainApplication.getApplicationInstance(), "ads_metadata")) {
            String metadata = "{\"app_ads_status\":true,\"ads_type_metatdata\":{\"banner\":{\"status\":true,\"id\":{},\"events\":{\"default\":false,\"home_page\":false,\"classes\":false,\"subject\":false,\"chapter\":false,\"pdf_view\":false,\"mcq_list\":false,\"mcq_result\":false}},\"interstitial\":{\"status\":true,\"id\":{},\"events\":{\"back_press\":true,\"click\":true}}}}";
            AdsPreferences.setAdsAdsMetadata(MainApplication.getApplicationInstance(), metadata);
            AppPreferences.putBoolean(MainApplication.getApplicationInstance(), "ads_metadata", true);
        }
    }

    public void initAppsFeature(Activity activity) {
        // Only the first non-null activity to arrive creates the module, and only its version and
        // remote callbacks are registered here; later activities get the existing instance.
        if (appsFeature == null && activity != null) {
            appsFeature = AppsFeature.getInstance(activity, 90000029)
                    .setShowInLayoutRatingCard(false);

            if (activity instanceof VersionCallback) {
                appsFeature.addVersionCallback((VersionCallback) activity);
            }
            if (activity instanceof RemoteCallback) {
                // Keyed by the activity's hashCode, the key BaseActivity.onComplete uses to remove
                // it.
                appsFeature.addRemoteCallback(activity.hashCode(), (RemoteCallback) activity);
            }

            appsFeature.init();
        }
    }

    public void addNotificationListener(OnNotificationReceived onNotificationReceived) {
        // No duplicate check is made, so a listener added twice is notified twice;
        // ArrayList.remove deletes only the first matching entry.
        notificationListeners.add(onNotificationReceived);
    }

    public void removeNotificationListener(OnNotificationReceived onNotificationReceived) {
        notificationListeners.remove(onNotificationReceived);
    }

    public void clearNotificationListeners() {
        notificationListeners.clear();
    }

    public void notifyNotificationListeners() {
        // Null entries are skipped, and each listener runs on the calling thread.
        if (notificationListeners.size() > 0) {
            for (OnNotificationReceived onNotificationReceived : notificationListeners) {
                if (onNotificationReceived != null) {
                    onNotificationReceived.onNotificationReceived();
                }
            }
        }
    }

    public void saveNotificationAsync(String message, int notificationType, JSONObject data) {
        // The insert runs on a background task with no completion callback, so listeners are not
        // notified from here.
        TaskRunner.getInstance().executeAsync(() -> insertNotificationTask(message, notificationType, data));
    }

    private Object insertNotificationTask(String message, int notificationType, JSONObject data) throws Exception {
        DbHelper database = getDatabase();
        // Uses the same callDBFunction wrapping as the badge read in BaseActivity.
        database.callDBFunction(() -> insertNotification(database, message, notificationType, data));
        return null;
    }

    private static Void insertNotification(DbHelper database, String message, int notificationType, JSONObject data) throws Exception {
        database.insertNotification(message, notificationType, data);
        return null;
    }

}
