/*
 * Application subclass that lazily builds and holds one instance each of the login, MCQ, paid
 * mock-test, test-handler and video-player SDKs, routes their login and statistics callbacks back
 * into itself, and offers open helpers that screens call to launch those SDK pages. init() does
 * the one-time setup: it loads config, requests remote config, configures the PDF viewer, forces
 * each SDK into existence through its getter and builds the stats network manager. When an SDK
 * asks for a login window, its one-shot success callback is parked in a field, and
 * notifyLoginComplete fires and clears it once registration is complete. Payment-status listeners
 * live in a map keyed by caller id; after a subscription-plan fetch, each is notified and then all
 * are dropped.
 */
package letest.ncertbooks;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.adssdk.AdsSDK;
import com.config.config.ConfigManager;
import com.config.statistics.network.StatsNetworkManager;
import com.config.util.ConfigCallback;
import com.config.util.CryptoUtil;
import com.helper.application.ActivityLifecycleObserver;
import com.helper.callback.Response;
import com.helper.task.TaskRunner;
import com.helper.util.Logger;
import com.login.LoginSdk;
import com.login.util.LoginSharedPrefUtil;
import com.login.util.LoginUtil;
import com.login.util.OnLoginCallback;
import com.mcq.MCQSdk;
import com.mcq.MCQTestHandler;
import com.mcq.MCQTheme;
import com.mcq.bean.MCQCategoryProperty;
import com.mcq.bean.MCQMockHomeBean;
import com.mcq.listeners.MCQCallback;
import com.mcq.listeners.MCQLoginCallback;
import com.mcq.util.MCQUtil;
import com.payment.model.PMTSubscribePlanDataModel;
import com.payment.util.PMTNetworkApi;
import com.payment.util.PMTNetworkCallback;
import com.payment.util.PMTPreferences;
import com.pdfviewer.PDFViewer;
import com.pdfviewer.model.PDFModel;
import com.pdfviewer.util.PDFCallback;
import com.ytplayer.YTPlayer;
import com.ytplayer.adapter.YTVideoModel;
import com.ytplayer.util.YTListener;

import gk.mokerlib.paid.MockerPaidSdk;
import gk.mokerlib.paid.bean.AdvanceMCQProperty;
import gk.mokerlib.paid.listeners.MCQPaidLoginCallback;
import gk.mokerlib.paid.setting.LanguageCallback;
import gk.mokerlib.paid.setting.SettingPreference;
import gk.mokerlib.paid.util.AdMCQHomePageType;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import letest.ncertbooks.model.CategoryProperty;
import letest.ncertbooks.stats.AppStatsManager;
import letest.ncertbooks.utils.AppCallback;
import letest.ncertbooks.utils.AppStyle;
import letest.ncertbooks.utils.DynamicUrlCreator;
import letest.ncertbooks.utils.NetworkUtil;
import letest.ncertbooks.utils.SupportUtil;
import letest.ncertbooks.utils.UserPreferenceManager;
import letest.ncertbooks.utils.pref.AppPreferences;

@SuppressLint("Registered")
public class McqApplication extends MainApplication {
    /**
     * Parent category that openExamList hands to the paid SDK when showParentCat is true;
     * otherwise the parent id passed is 0.
     */
    public static int parentCategoryId = 1413;
    /**
     * Set in onCreate; getInstance returns null before that, and several SDK builders use this
     * reference as their context.
     */
    private static McqApplication instance;
    private MockerPaidSdk mockerPaidSdk;
    private MCQSdk mcqSdk;
    private MCQTestHandler testHandler;

    private YTPlayer ytPlayer;

    /**
     * Guards init() so its SDK and PDF setup runs once per process, even when init is called
     * repeatedly.
     */
    private boolean initialized = false;

    /**
     * Payment listeners keyed by a caller-chosen id, so registering an id a second time replaces
     * the earlier listener. The concurrent map lets notifyPmtSubscribers iterate while other
     * callers register or unregister without a ConcurrentModificationException.
     */
    private ConcurrentHashMap<Integer, PMTNetworkCallback> pmtCallbacks = new ConcurrentHashMap<>();

    /**
     * Each field holds a one-shot callback. It is stored when an SDK asks for a login window and
     * is set back to null by notifyLoginComplete after it fires, so each runs at most once per
     * request.
     */
    private MCQPaidLoginCallback.LoginSuccessful paidLoginSuccess;
    private MCQLoginCallback.LoginSuccessful loginSuccess;

    private StatsNetworkManager statsNetworkManager;

    private Response.Status<Boolean> pendingStatus;

    /**
     * Despite its name, this tracks whether the config-loaded broadcast has been handled in the
     * current cycle; it is not a connectivity state.
     */
    private boolean networkConnected = false;

    // handles the "config loaded" broadcast only once until the config is reset
    BroadcastReceiver configReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!networkConnected) {
                onConfigLoaded();
                networkConnected = true;
            }
        }
    };

    /**
     * Clears the stored home list data once per install. The boolean preference built from the
     * version string marks the clear as done, so later launches skip it.
     */
    private void clearHomeRankingOnUpgrade() {
        if (!AppPreferences.getBoolean(this, "version-" + "1.29")) {
            AppPreferences.clearHomeListDataAppPref(this);
            AppPreferences.putBoolean(this, "version-" + "1.29", true);
            Logger.d(" clear Home Page Ranking.");
        }
    }

    public static McqApplication getInstance() {
        return instance;
    }

    /**
     * Picks the SDK's newer mobile login flow or the classic login page. mustLogin only affects
     * the classic page, and the new flow is opened with the application rather than the given
     * context.
     */
    private void openLogin(Context context, boolean mustLogin) {
        if (AppStyle.isApplyNewLoginMobileProcess(this)) {
            getLoginSdk().openLogin(this);
        } else {
            getLoginSdk().openLoginPage(context, mustLogin);
        }
    }

    /**
     * Builds the login SDK with a singleton callback, copies any legacy login prefs into it, and
     * then, if a user id is already present, flushes any pending login callbacks.
     */
    private void initLoginSdk() {
        loginSdk = LoginSdk.getInstance(this, getConfigManager())
                .setEnableFeatures(true, true)
                .setLoginCallbackSingleton(new OnLoginCallback() {
                    @Override
                    public void onLoginSkipped() {
                        OnLoginCallback.super.onLoginSkipped();
                    }

                    @Override
                    public void onLoginSuccess() {
                        Log.e("notifyPMT Callback", "onLoginSuccess");
                        // A login without completed registration stops here; pending callbacks
                        // wait until registration is done.
                        if (!LoginSdk.getInstance().isRegComplete()) {
                            return;
                        }
                        //setting flag like enable migrate coaching to Top Coaching.
                        LoginSharedPrefUtil.setBoolean("MIGRATE_USER_SELF_STUDY_TO_TOP_COACHING", true);
                        // Passing true lets the paid SDK's callback fire as well as the MCQ one.
                        notifyLoginComplete(true);
                        syncUserPreferencesOnServer();
                        // Only for subscription-enabled apps. After a successful plan fetch, every
                        // registered payment listener learns the current subscription state and
                        // the map is emptied; on error the listeners stay registered.
                        if (SupportUtil.isPaymentSubscribeFeatureApp()) {
                            PMTNetworkApi.getInstance().fetchDataForSubscriptionPlan(getCurrentActivity(), new PMTNetworkCallback<PMTSubscribePlanDataModel>() {
                                @Override
                                public void onSuccess(PMTSubscribePlanDataModel data) {
                                    notifyPmtSubscribers();
                                }

                                @Override
                                public void onError(Exception e) {
                                    PMTNetworkCallback.super.onError(e);
                                }
                            });

                        }
                    }

                    @Override
                    public void onLoginFailure(Exception error) {
                    }
                });

        // loginSdk is already assigned by the statement above, so the getLoginSdk calls inside
        // syncLoginPrefs do not recurse back into initLoginSdk.
        syncLoginPrefs();

        if (!SupportUtil.isEmptyOrNull(getLoginSdk().getUserId())) {
            notifyLoginComplete(true);
        }
    }

    /**
     * The callback stores the encrypted UUID as the config manager's security code and loads
     * config only if it is still unloaded. This completes the path where loadConfig had to wait
     * for the UUID.
     */
    private void initRemoteConfig() {
        CryptoUtil.initRemoteConfig(instance, new CryptoUtil.onRemoteConfigLoad() {

            @Override
            public void onRemoteConfigLoad() {
                if (configManager != null) {
                    configManager.setSecurityCodeEnc(CryptoUtil.getUuidEncrypt(getInstance()));

                    if (!configManager.isConfigLoaded()) {
                        loadConfig();
                    }
                }
            }
        });

    }

    private void notifyStatsEvent() {
        if (statsNetworkManager != null) {
            statsNetworkManager.onEventUpdate();
        }
    }

    /**
     * Skips the upload when the preference is already marked as synced or is empty. The upload is
     * keyed by the login SDK's user id, and its result is only logged.
     */
    private void syncUserPreferencesOnServer() {
        String userPreference = UserPreferenceManager.getUserPreference(this);
        if (!UserPreferenceManager.isUserPreferenceSyncToServer(this)) {
            if (!TextUtils.isEmpty(userPreference)) {
                String userPmtId = McqApplication.getInstance().getLoginSdk().getUserFirebaseId();
                NetworkUtil networkUtil = new NetworkUtil(this);
                networkUtil.saveUserPreferences(userPmtId, userPreference, null, new Response.Callback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean obj) {
                        Log.d(McqApplication.class.getSimpleName(), "syncUserPreferencesOnServer: success");
                    }

                    @Override
                    public void onFailure(Exception error) {
                        Log.d(McqApplication.class.getSimpleName(), "syncUserPreferencesOnServer: fail\n" + error.getMessage());
                    }
                });
            }
        }
    }

    /**
     * Listeners told about stats changes. init registers one that forwards each update to the
     * stats network manager.
     */
    private final ArrayList<AppCallback.StatsListener> statsListeners = new ArrayList<>();

    public void addStatsListener(AppCallback.StatsListener statsListener) {
        synchronized (statsListeners) {
            statsListeners.add(statsListener);
        }
    }

    public void notifyStatsListeners() {
        for (AppCallback.StatsListener l : statsListeners) {
            l.onStatsUpdated();
        }
    }

    /**
     * Lazily creates the login SDK on first use, so callers can reach it through this getter
     * before init() runs.
     */
    public LoginSdk getLoginSdk() {
        if (loginSdk == null) {
            initLoginSdk();
        }
        return loginSdk;
    }

    /**
     * Configures the MCQ SDK on first use: history capped at 250 records, bookmarks shown, the
     * shared config manager and ads SDK attached, and its login requests and stats updates routed
     * back through this class.
     */
    public MCQSdk getMcqSdk() {
        if (mcqSdk == null) {
            mcqSdk = MCQSdk.getInstance()
                    .setMcqTheme(new MCQTheme().setDesign(AppStyle.getMCQStyle(this)))
                    .setMaxCountHistoryOldRecords(250)
                    .setAdsSDK(AdsSDK.getInstance())
                    .setConfigManager(getConfigManager())
                    .setEnableTestReformEffect(true)
                    .setBookmarkViewVisible(true);
            mcqSdk.setLoginCallback(new MCQLoginCallback() {
                @Override
                public void openLoginWindow(Context context, LoginSuccessful loginSuccessful) {
                    // Kept so notifyLoginComplete can resume the MCQ flow once the user has logged
                    // in.
                    loginSuccess = loginSuccessful;
                    openLogin(context, false);
                }
            }).addStatisticsCallbacks(new MCQCallback.StatsListener() {
                @Override
                public void onStatsUpdated() {
                    notifyStatsEvent();
                }
            });
        }
        return mcqSdk;
    }

    public MCQTestHandler getTestHandler() {
        if (testHandler == null) {
            testHandler = new MCQTestHandler(instance);
        }
        return testHandler;
    }

    public MockerPaidSdk getMockerPaidSdk() {
        if (mockerPaidSdk == null) {
            mockerPaidSdk = createMockerPaidSdk();
        }
        return mockerPaidSdk;
    }

    /**
     * Builds the player only when the Firebase options carry a non-empty API key; otherwise it
     * returns null, and the open helpers below catch the exception raised by calling on it.
     */
    public YTPlayer getYtPlayer(Context context) {
        if (ytPlayer == null) {
            String key = com.google.firebase.FirebaseApp.getInstance().getOptions().getApiKey();
            if (!TextUtils.isEmpty(key)) {
                ytPlayer = youtube.PlayerFactory.create(context, key)
                        .setConfigManager(configManager)
                        .setMarkFavouriteDisable(false)
                        .setMarkBookmarkDisable(false)
                        .setPlayerType(YTPlayer.VideoType.OPEN_INTERNAL_PLAYER)
                        .addHistoryListener(new YTListener.OnHistoryListener() {
                            @Override
                            public void onMaintainHistory(YTVideoModel ytVideo) {
                                // Each watched video is written to the local video history; when
                                // the write completes, any pending status listener is told of
                                // success.
                                history.VideoHistory.getInstance(McqApplication.this).insertHistory(ytVideo,
                                        new TaskRunner.Callback<Boolean>() {
                                            @Override
                                            public void onComplete(Boolean data) {
                                                notifyStatusSuccess();
                                            }
                                        });
                            }
                        });
            }
        }
        return ytPlayer;
    }


    /**
     * When the SDK has no user id but the legacy shared prefs hold an auto_id, copies the five
     * profile fields into the SDK's prefs and marks login and registration complete. This restores
     * a session kept only in the legacy prefs.
     */
    public void syncLoginPrefs() {
        if (getLoginSdk() != null) {
            if (SupportUtil.isEmptyOrNull(getLoginSdk().getUserId())) {
                if (!SupportUtil.isEmptyOrNull(LoginSharedPrefUtil.getString("auto_id"))) {
                    LoginUtil.updatePref("auto_id", LoginSharedPrefUtil.getString("auto_id"));
                    LoginUtil.updatePref("userEmail", LoginSharedPrefUtil.getString("userEmail"));
                    LoginUtil.updatePref("userName", LoginSharedPrefUtil.getString("userName"));
                    LoginUtil.updatePref("userUid", LoginSharedPrefUtil.getString("userUid"));
                    LoginUtil.updatePref("photoUrl", LoginSharedPrefUtil.getString("photoUrl"));
                    getLoginSdk().setLoginComplete(true);
                    getLoginSdk().setRegComplete(true);
                }
            }
        }
    }

    /**
     * Clearing the flag lets the next config-loaded broadcast trigger onConfigLoaded again; config
     * and ads are then reloaded.
     */
    public void onConfigReset() {
        networkConnected = false;
        loadConfig();
        initAds();
    }

    /**
     * Sets the process-wide night mode from the stored day-mode preference;
     * applyNightModeToActivity applies the same choice to a single activity only.
     */
    public void applyDayNightMode(Context context) {
        if (!AppPreferences.isDayMode(context)) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
    }

    public boolean isFeatureEnabled() {
        return featureEnabled;
    }

    /**
     * Empty hook that configReceiver calls once per config cycle; subclasses may override it.
     */
    public void onConfigLoaded() {
    }

    /**
     * Config loads immediately only when it is not yet loaded and the encrypted UUID is either
     * present or not required. Otherwise, if the UUID is empty, remote config is requested, and
     * its callback sets the UUID and calls loadConfig again while config is still unloaded. Ad
     * metadata is registered in every case.
     */
    public void loadConfig() {
        if ((TextUtils.isEmpty(CryptoUtil.getUuidEncrypt(this)) && getConfigManager().isSecurityCodeEnc) || getConfigManager().isConfigLoaded()) {
            if (TextUtils.isEmpty(CryptoUtil.getUuidEncrypt(this))) {
                initRemoteConfig();
            }
        } else {
            getConfigManager().loadConfig();
        }
        getConfigManager().registerAdsMetadata();
    }

    /**
     * Does nothing until registration is complete. The paid callback fires only when mustSyncPref
     * is true; the MCQ callback always fires and receives the flag. Each is nulled after use so a
     * later login does not resume a stale flow.
     */
    public void notifyLoginComplete(boolean mustSyncPref) {
        if (getLoginSdk().isRegComplete()) {
            if (paidLoginSuccess != null && mustSyncPref) {
                paidLoginSuccess.onLoginSuccessful();
                paidLoginSuccess = null;
            }
            if (loginSuccess != null) {
                loginSuccess.onLoginSuccessful(mustSyncPref);
                loginSuccess = null;
            }
        }
    }

    /**
     * Builds a new paid SDK and also assigns it to the field. Its login and profile requests go
     * through openLogin, and its init hook calls onConfigReset, so config and ads reload when the
     * SDK initialises.
     */
    public MockerPaidSdk createMockerPaidSdk() {

        mockerPaidSdk = MockerPaidSdk.newInstance(instance)
                .setProfileBookmarkViewVisible(true)
                .setDisableHomeMenu(true)
                .setConfigManager(getConfigManager())
                .setAdsSDK(getAdsSdk())
                .setExitAlert(false)
                .setLanguage(SettingPreference.isLanguageEnglish(instance))
                .setLanguageCallback(new LanguageCallback() {
                    @Override
                    public void onLanguageChange(boolean isEnglishOptionSelected) {

                    }
                })
                .setLoginCallback(new MCQPaidLoginCallback() {
                    @Override
                    public void openLoginWindow(Context context, LoginSuccessful loginSuccessful) {
                        paidLoginSuccess = loginSuccessful;
                        openLogin(context, false);
                    }

                    @Override
                    public void openProfileWindow(Context context, boolean mustOpenLoginSheet) {
                        openLogin(context, mustOpenLoginSheet);
                    }
                })
                .setInitOperationListener(new MockerPaidSdk.InitOperationListener() {
                    @Override
                    public void onInitOperations() {
                        McqApplication.getInstance().onConfigReset();
                    }
                });
        mockerPaidSdk.setAccountName(getString(gk.mokerlib.paid.R.string.account_name));
        mockerPaidSdk.setFacebookPage(getString(R.string.facebook_page));
        return mockerPaidSdk;
    }

    private boolean featureEnabled = true;


    /**
     * Overwrites the type on the caller's property object with 7 before handing it to the MCQ SDK;
     * a null activity does nothing.
     */
    public void openCategory(Activity activity, CategoryProperty data) {
        if (activity != null) {
            data.setType(7);
            McqApplication.getInstance().getMcqSdk().openMockCategory(activity, data);
        }
    }

    @Override
    public ConfigManager getConfigManager() {
        return super.getConfigManager();
    }

    /**
     * Converts the category, type and title into an MCQ property and opens the test with the
     * application as context; the variant below also passes the extra flag through.
     */
    public void openMockTest(CategoryProperty categoryProperty, int type, String title, MCQMockHomeBean data, boolean open_discuss) {
        MCQCategoryProperty property = MCQUtil.getCatProperty(categoryProperty, type, title);
        getMcqSdk().openMockTest(instance, data, property, open_discuss);
    }

    public void openMockTestWithFlag(CategoryProperty categoryProperty, int type, String title, MCQMockHomeBean data, boolean open_discuss, boolean flag) {
        MCQCategoryProperty property = MCQUtil.getCatProperty(categoryProperty, type, title);
        getMcqSdk().openMockTest(instance, data, property, open_discuss, flag);
    }


    /**
     * Parent id 0 with the exam list enabled gives the paid SDK's default home page.
     */
    public void openHomeExams() {
        AdvanceMCQProperty advanceMCQProperty = new AdvanceMCQProperty();
        advanceMCQProperty.setExamDisable(false);
        advanceMCQProperty.setAdMCQHomePageType(AdMCQHomePageType.DEFAULT);
        getMockerPaidSdk().setParentId(instance, 0);
        getMockerPaidSdk().open(advanceMCQProperty);
    }


    public void openBookmarks(Context context) {
        getMcqSdk().openBookmarkActivity(context);
    }

    public void applyNightModeToActivity(AppCompatActivity currentActivity) {
        if (!AppPreferences.isDayMode(currentActivity)) {
            currentActivity.getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            currentActivity.getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
    }

    /**
     * Any failure, including a null player when no API key exists, is printed and swallowed.
     */
    public void openVideo(Context context, YTVideoModel data) {
        try {
            getYtPlayer(context).openSinglePlayVideoActivity(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * instance must be set before anything calls getInstance. The config receiver is registered
     * here so the config-loaded broadcast can be heard.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        clearHomeRankingOnUpgrade();
        ActivityLifecycleObserver.getInstance().register(this);
        registerConfigReceiver();
    }

    @Override
    public void onTerminate() {
        unregisterConfigReceiver();
        super.onTerminate();
    }

    /**
     * The body runs only once. Each SDK field is forced through its lazy getter so it is built
     * with the config manager already assigned, and init's own stats listener is added before the
     * stats network manager is created.
     */
    @Override
    public void init() {
        if (!initialized) {
            super.init();
            applyDayNightMode(instance);
            configManager = getConfigManager();
            loadConfig();
            initRemoteConfig();
            PDFViewer.setDownloadDirectory(this, "NCERTBOOKS_DOWNLOADS");
            PDFViewer.setHeaderAuth(this, SupportUtil.getSecurityCode(this));
            PDFViewer.setHeaderAuthEnc(this, CryptoUtil.getUuidEncrypt(instance));
            PDFViewer.getInstance().setEnableViewCount(SupportUtil.isEnableStatsInCurrentFlavour(this))
                    .setMaxCountHistoryOldRecords(250);
            PDFViewer.getInstance().setDebugModeEnabled(isDebugMode())
                    .addStatisticsCallbacks(new PDFCallback.StatsListener() {
                        @Override
                        public void onStatsUpdated() {
                            notifyStatsEvent();
                        }
                    });
            mockerPaidSdk = getMockerPaidSdk();
            mcqSdk = getMcqSdk();
            testHandler = getTestHandler();
            loginSdk = getLoginSdk();
            initialized = true;
            addStatsListener(new AppCallback.StatsListener() {
                @Override
                public void onStatsUpdated() {
                    notifyStatsEvent();
                }
            });
            // The stats network manager pulls its payload through these three hooks, each
            // delegating to AppStatsManager.
            statsNetworkManager = StatsNetworkManager.getInstance(instance, new ConfigCallback.StatsDataListener() {
                @Override
                public boolean isDataAvailable() {
                    return AppStatsManager.getInstance(getInstance()).isDataAvailable();
                }

                @Override
                public String getFinalStatsData() {
                    return AppStatsManager.getInstance(getInstance()).getFinalStatsData();
                }

                @Override
                public void clear() {
                    AppStatsManager.getInstance(getInstance()).clear();
                }
            });
            // PDF sharing goes through DynamicUrlCreator, which reports its progress to the
            // viewer's listener.
            PDFViewer.getInstance().setFileProvider(this, getString(com.mcq.R.string.file_provider)).setDynamicShareListener(new PDFCallback.DynamicShare() {
                @Override
                public void onSharePDF(Activity context, PDFModel pdfModel, int source, Uri uri, Response.Progress progress) {
                    new DynamicUrlCreator(context).addProgressListener(progress)
                            .sharePdf(pdfModel, source, uri);
                }
            }).init(this);
            history.VideoHistory.getInstance(instance).init();
        }
    }

    public void openPlaylist(Context context, int tag, String title, String playerId, String baseUrl) {
        try {
            getYtPlayer(context).openPlaylistMultipleIds(tag, playerId, title, baseUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void openYtPlaylistVideos(Context context, String title, String req_url, String tag) {
        try {
            getYtPlayer(context).openYtByPlayListVideos(req_url, title, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each registered listener receives the current subscription flag from PMTPreferences, and
     * then the map is emptied, so callers must register again to hear the next change.
     */
    public void notifyPmtSubscribers() {
        Log.e("notifyPMT Callback", "Called : " + pmtCallbacks.size());
        if (pmtCallbacks.size() > 0) {
            for (int key : pmtCallbacks.keySet()) {
                if (pmtCallbacks.get(key) != null) {
                    Log.e("notifyPMT Callback", "id : " + key);
                    pmtCallbacks.get(key).onSuccess(PMTPreferences.isUserSubscribe(this));
                }
            }
        }
        pmtCallbacks.clear();
    }

    /**
     * Registering an existing id overwrites the previous listener.
     */
    public void registerPmtCallback(int id, PMTNetworkCallback callback) {
        Log.e("notifyPMT Callback", "id register : " + id);
        pmtCallbacks.put(id, callback);
    }

    public void registerConfigReceiver() {
        // The filter matches the action built from the package name plus "_config_loaded".
        registerReceiver(configReceiver, new IntentFilter(getPackageName() + "_config_loaded"));
    }

    /**
     * Unregistering a receiver that is not registered throws; the exception is caught and printed.
     */
    public void unregisterConfigReceiver() {
        com.config.util.Logger.e("appApplication", "onTerminate");
        try {
            if (configReceiver != null)
                unregisterReceiver(configReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void unregisterPmtCallback(int id) {
        Log.e("notifyPMT Callback", "id remove : " + id);
        pmtCallbacks.remove(id);
    }

    public void notifyStatusSuccess() {
        if (pendingStatus != null) {
            pendingStatus.onSuccess(true);
        }
    }

    public void setFeatureEnabled(boolean featureEnabled) {
        this.featureEnabled = featureEnabled;
    }

    /**
     * Chooses the exam ids by app flavour: two ids when isAppCAT is false, one id when it is true.
     * The list then opens without the parent category.
     */
    public void openExamCategories() {
        List<Integer> ids = new ArrayList<>();
        if (!SupportUtil.isAppCAT(this)) {
            ids.add(1196);
            ids.add(1205);
        } else if (SupportUtil.isAppCAT(this)) {
            ids.add(9838);
        }
        openExamList(ids, false);
    }

    /**
     * Opens a category page with the exam list disabled and restricted to data_ids; showParentCat
     * chooses between parentCategoryId and 0 as the parent.
     */
    public void openExamList(List<Integer> data_ids, boolean showParentCat) {
        AdvanceMCQProperty advanceMCQProperty = new AdvanceMCQProperty();
        advanceMCQProperty.setExamDisable(true);
        advanceMCQProperty.setExamIds(data_ids);
        advanceMCQProperty.setAdMCQHomePageType(AdMCQHomePageType.CATEGORY);
        getMockerPaidSdk().setParentId(instance, showParentCat ? parentCategoryId : 0);
        getMockerPaidSdk().open(advanceMCQProperty);
    }

    /**
     * Unlike openLogin, this always uses the application as context and calls the new flow with
     * two extra flags.
     */
    public void openLoginFlow(boolean mustLogin) {
        if (AppStyle.isApplyNewLoginMobileProcess(this)) {
            getLoginSdk().openLogin(this, false, true);
        } else {
            getLoginSdk().openLoginPage(this, mustLogin);
        }
    }
}
