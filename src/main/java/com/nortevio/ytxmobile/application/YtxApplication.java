/*
 * Bootstraps the app process. onCreate stores the singleton and then does more only in the main
 * process, meaning a process name without a "com.nortevio.ytxmobile:" prefix or an unknown name.
 * There it sets the channel, server domain and statistics, then starts the trade socket, the
 * ActiveAndroid database, the API parameter source, quotation config loading, chat, notification
 * handlers, the session manager, foreground tracking and the remaining SDKs. As the
 * ForegroundTracker listener, the class cancels stop receivers and starts quotations and
 * ChatService on foreground, and schedules stop receivers and reports "app_suspend" on background.
 * The connected flag, used only by the socket listener, turns repeated connect or close callbacks
 * into one main-thread action per state change.
 */
package com.nortevio.ytxmobile.application;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import cn.tongdun.android.shell.FMAgent;
import cn.tongdun.android.shell.exception.FMException;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Configuration;
import com.adhoc.adhocsdk.AdhocTracker;
import com.adhoc.config.AdhocConfig;
import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.nortevio.chart.db.model.ByDbData;
import com.nortevio.chart.db.model.ByDbInfo;
import com.nortevio.chart.db.model.KLineData;
import com.nortevio.chart.db.model.KLineInfo;
import com.nortevio.chart.db.model.QKLineDbData;
import com.nortevio.chart.db.model.QKLineDbInfo;
import com.nortevio.chart.db.model.QKTuDbData;
import com.nortevio.chart.db.model.QKTuDbInfo;
import com.nortevio.chart.db.typeSerializer.UtilDateSerializer;
import com.nortevio.data.e.Server;
import com.nortevio.im.ChatDao;
import com.nortevio.im.model.Message;
import com.nortevio.jsbridge.JsBridgeConfig;
import com.nortevio.logutil.AppLogger;
import com.nortevio.notification.NotificationDispatcher;
import com.nortevio.performance.LeakWatcher;
import com.nortevio.quotation.MessageProxy;
import com.nortevio.quotation.QuotationConfig;
import com.nortevio.socketConnection.listener.SocketConnectionListener;
import com.nortevio.socketConnection.connection.Connection;
import com.nortevio.statistics.StatisticsAgent;
import com.nortevio.tools.CompanyHelper;
import com.nortevio.tools.DeviceUtils;
import com.nortevio.tools.SharedPreferenceUtil;
import com.nortevio.tools.UserHelper;
import com.nortevio.ytxmobile.application.notify.DialogNotificationHandler;
import com.nortevio.ytxmobile.application.notify.LoginGatedNotificationHandler;
import com.nortevio.ytxmobile.chat.ChatService;
import com.nortevio.ytxmobile.home.helper.MessageTabManager;
import com.nortevio.ytxmobile.me.helper.RedDotHelper;
import com.nortevio.ytxmobile.support.config.CompanyConfig;
import com.nortevio.ytxmobile.support.session.AppSessionManager;
import com.nortevio.ytxmobile.support.utils.ConfigUtils;
import com.nortevio.ytxmobile.support.utils.DeviceIdUtils;
import com.nortevio.ytxmobile.support.utils.TrackerUtils;
import com.nortevio.ytxmobile.trade.event.TradeStateHolders;
import com.dx168.easechat.helper.RealmDBUtil;
import com.igexin.sdk.PushManager;
import com.tendcloud.tenddata.TCAgent;
import com.belromex.library.provider.ApiFactory;
import com.belromex.library.provider.Domain;
import com.belromex.library.provider.ParameterGetter;
import com.belromex.trade2.TradePreferences;
import com.belromex.trade2.TradeProxy;

import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;

import android.support.multidex.MultiDex;
import fc.multi.channel.library.ChannelLibrary;

/**
 * 应用启动入口
 *
 */
public class YtxApplication extends Application implements ForegroundTracker.ForegroundListener {

    /**
     * ChatDao's singleton, set and initialized by initIm; it stays null in secondary processes
     * because initIm runs only in the main one.
     */
    private ChatDao imManager;
    /**
     * Created while the Application is constructed on the main thread, so it posts to the main
     * looper. Socket callbacks and deferred init use it to get onto that thread.
     */
    private Handler mainHandler = new Handler();
    /**
     * Last known trade socket state. It changes only when the state actually flips, so duplicate
     * connected or closed callbacks post nothing.
     */
    private boolean connected = false;

    /**
     * Set at the start of onCreate; getInstance returns null before that.
     */
    private static YtxApplication instance;

    /**
     * Handle of the current ForegroundTracker registration. It is kept so initForegroundObserver
     * can remove it before adding a new one, so two registrations never exist at once.
     */
    private ForegroundTracker.Unregistrar appStateWatcher;

    private LeakWatcher performanceMonitor;

    /**
     * Finds this process's name by matching its pid against the running app processes. It returns
     * null when no entry matches, when the lookup throws (stack trace logged) or when an Error is
     * raised (message logged); isMainProcess treats null as the main process.
     */
    private String getProcessName(Context cxt) {
        int pid = android.os.Process.myPid();
        String processName = null;
        try {
            ActivityManager am = (ActivityManager) cxt.getSystemService(Context.ACTIVITY_SERVICE);
            Iterator<ActivityManager.RunningAppProcessInfo> i = am.getRunningAppProcesses().iterator();
            while (i.hasNext()) {
                ActivityManager.RunningAppProcessInfo info = i.next();
                if (info.pid == pid) {
                    processName = info.processName;
                    break;
                }
            }
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
        } catch (Error e) {
            AppLogger.debugDefault(e.getMessage());
        }
        return processName;
    }

    /**
     * Sets up StatisticsAgent with the package name, the channel id, debug off, the tracked user
     * and the device id. The statistics host is overridden only when the company id is zero or
     * more, the same condition under which onCreate has already pointed Domain at that company's
     * server, so this must run after that step.
     */
    private void initStatistics(int channelId) {
        AppLogger.debug("granted", "have granted init in application");
        String deviceId = DeviceIdUtils.getDeviceId(this);
        StatisticsAgent.init(this, "com.nortevio.ytxmobile", channelId);
        StatisticsAgent.withDebug(this, false);
        StatisticsAgent.setUser(TrackerUtils.getUserInfo(this));
        StatisticsAgent.setDeviceId(deviceId);
        if (CompanyHelper.getCompanyId(this) >= 0) {
            StatisticsAgent.withDomain(this, Domain.get(Domain.DomainType.STATISTICS));
        }
    }

    public static YtxApplication getInstance() {
        return instance;
    }

    /**
     * Starts FMAgent in "production" mode. An FMException is printed and startup continues without
     * it.
     */
    private void initTongdun() {
        try {
            FMAgent.init(this, "production");
        } catch (FMException fme) {
            fme.printStackTrace();
        }
    }

    private void initAdhoc() {
        AdhocTracker.init(new AdhocConfig.Builder()
                .context(this)
                .appKey("YOUR_ADHOC_APP_KEY")
                .build());
    }

    /**
     * Initializes ChatDao with the application context, and RealmDBUtil for the current user's
     * username. onCreate calls this after initActiveAndroid.
     */
    private void initIm() {
        Context appContext = getApplicationContext();
        imManager = ChatDao.getInstance();
        imManager.init(appContext);
        RealmDBUtil.init(appContext, UserHelper.getInstance(appContext).getUser().getUsername());
    }

    /**
     * Releases the TradeProxy before initializing it, so running this again starts from a released
     * proxy. It then attaches a listener that reacts only to connect and close.
     */
    private void initSocket() {
        TradeProxy.getInstance().release();
        TradeProxy.getInstance().init(getApplicationContext(), false);
        TradeProxy.getInstance().addConnectionListener(new SocketConnectionListener() {
            @Override
            public void connectionError(Exception e) {
            }

            @Override
            public void connected(Connection connection) {
                // Only the first connected callback after a close does anything. The flag is set
                // before posting, so later duplicates are ignored.
                if (!connected) {
                    connected = true;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            AppLogger.debug("YtxApplication", "connected");
                        }
                    });
                }
            }

            @Override
            public void reconnectingIn(int seconds) {
            }

            @Override
            public void connectionClosed() {
                // Only a close that follows a connect acts. On the main thread it posts
                // TradeStateHolders.ResetState to the default EventBus and turns the auto-auth
                // preference back on.
                if (connected) {
                    connected = false;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            AppLogger.debug("YtxApplication", "connectionClosed");
                            EventBus.getDefault().post(new TradeStateHolders.ResetState());
                            TradePreferences.setAutoAuth(true);
                        }
                    });
                }
            }
        });
    }

    /**
     * Registers the source ApiFactory reads request parameters from. Each getter reads the current
     * value when it is called, so a token or push id that appears after startup is seen on later
     * calls; an empty token or push id is returned as null, not as an empty string.
     */
    private void initApiFactory() {
        ApiFactory.init(new ParameterGetter() {
            @Override
            public String getToken() {
                String token = UserHelper.getInstance(getApplicationContext()).getToken();
                if (TextUtils.isEmpty(token)) {
                    return null;
                }
                return token;
            }

            @Override
            public String getAppId() {
                return "com.nortevio.ytxmobile";
            }

            @Override
            public String versionId() {
                return "10.9.0";
            }

            @Override
            public String getMarketId() {
                return String.valueOf(ConfigUtils.getChannelId(getApplicationContext()));
            }

            @Override
            public String getDeviceId() {
                return DeviceUtils.getEncodedDeviceId(getApplicationContext());
            }

            @Override
            public String getPushId() {
                String pushId = PushManager.getInstance().getClientid(getApplicationContext());
                if (TextUtils.isEmpty(pushId)) {
                    return null;
                }
                return pushId;
            }

            @Override
            public long getOpenCount() {
                // Falls back to 0 when "openCount" has never been stored.
                return SharedPreferenceUtil.getSharedPreference(getApplicationContext()).getLong("openCount", 0);
            }
        });
    }

    /**
     * Posted to the main handler, so it runs only after the current main-thread work, including
     * the rest of onCreate, has finished.
     */
    private void initFeedbackAndHandlers() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Context context = getApplicationContext();
                RedDotHelper.fetchNewInfo(context);
                FeedbackAPI.init(AppHolder.application, "YOUR_FEEDBACK_APP_KEY");
                boolean turnOffPush = SharedPreferenceUtil.getBoolean(context, "key_turn_off_push");
                // Clearing first means a repeated run cannot register the handlers twice. With
                // push turned off, the dispatcher is left with no handlers.
                NotificationDispatcher.getInstance().clear();
                if (!turnOffPush) {
                    NotificationDispatcher.getInstance().registerHandler(new LoginGatedNotificationHandler(context));
                    NotificationDispatcher.getInstance().registerHandler(new DialogNotificationHandler(context));
                }
                onAfterInit();
            }
        });
    }

    private void onAfterInit() {
    }

    /**
     * ForegroundTracker is initialized with this Application before its singleton is used. Any
     * earlier registration is removed first, so onForeground and onBackground fire once per
     * change.
     */
    private void initForegroundObserver() {
        ForegroundTracker.init((Application) this);
        if (appStateWatcher != null) {
            appStateWatcher.unregister();
        }
        appStateWatcher = ForegroundTracker.getInstance().addListener(this);
    }

    /**
     * Loads the quotation config on a new thread so onCreate does not wait for it. The later
     * startup steps run while it may still be loading, and a failure is only logged.
     */
    private void loadQuotationConfig() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    QuotationConfig.loadConfig(AppHolder.application);
                } catch (Exception e) {
                    AppLogger.debugWithThrowable("YtxApplication", "load config error ", e);
                }
            }
        }).start();
    }

    /**
     * Android names secondary processes "<package>:<suffix>". "com.nortevio.ytxmobile" counts as
     * main, "com.nortevio.ytxmobile:x" does not, and an unknown name counts as main.
     */
    private boolean isMainProcess() {
        String processName = getProcessName(this);
        return TextUtils.isEmpty(processName) || !processName.startsWith("com.nortevio.ytxmobile:");
    }

    /**
     * Runs only in the main process. Stop receivers are cancelled before quotations start; a
     * failure to start ChatService is printed and ignored.
     */
    @Override
    public void onForeground() {
        if (isMainProcess()) {
            AppLogger.debug("YtxApplication", "===on Foreground===");
            AlarmScheduler.cancelStopReceivers(getApplicationContext());
            AlarmScheduler.startQuotation();
            try {
                startService(new Intent(this, ChatService.class));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Passes an object to the LeakWatcher; nothing happens while performanceMonitor or cls is
     * null.
     */
    protected void recordPerformance(Object cls) {
        if (performanceMonitor != null && cls != null) {
            performanceMonitor.watch(cls);
        }
    }

    /**
     * MultiDex.install needs the base context attached, so it follows super and runs before
     * onCreate, ahead of any use of classes outside the primary dex.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    /**
     * Main process only: schedules the stop receivers and reports "app_suspend" through
     * StatisticsAgent.onPV.
     */
    @Override
    public void onBackground() {
        if (isMainProcess()) {
            AppLogger.debug("YtxApplication", "===on Background===");
            AlarmScheduler.startStopReceivers(getApplicationContext());
            StatisticsAgent.onPV(this, "app_suspend");
        }
    }


    /**
     * Registers every model class and type serializer with ActiveAndroid in one Configuration, so
     * a model or custom field type left out of this list is unknown to it. onCreate runs this
     * before initApiFactory, initIm and the message tab fetch.
     */
    public void initActiveAndroid() {
        Configuration configuration = new Configuration.Builder(this)
                .addModelClasses(
                        Message.class,
                        KLineInfo.class,
                        KLineData.class,
                        QKLineDbInfo.class,
                        QKLineDbData.class,
                        QKTuDbInfo.class,
                        QKTuDbData.class,
                        ByDbInfo.class,
                        ByDbData.class
                )
                .addTypeSerializers(
                        Message.MessageTypeSerializer.class,
                        Message.SendStatusSerializer.class,
                        UtilDateSerializer.class
                )
                .create();
        ActiveAndroid.initialize(configuration);
    }

    /**
     * The order in the main process matters. Domain is set for the company before initStatistics
     * reads the statistics host, the database is initialized before initIm, and
     * initFeedbackAndHandlers only posts its work, which then runs after onCreate returns.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppHolder.application = this;
        AppLogger.setEnabled(false);
        JsBridgeConfig.initAppVersion("10.9.0");

        AppLogger.info("YtxApplication", "--YtxApplication--onCreate name: " + toString());


        // Secondary processes stop here, with only the singleton, the logger switch and the JS
        // bridge version set.
        boolean isMainProcess = isMainProcess();
        if (isMainProcess) {
            ChannelLibrary.init(this, "29");
            int channelId = ConfigUtils.getChannelId(this);
            TCAgent.init(this, "YOUR_TALKINGDATA_APP_ID", String.valueOf(channelId));
            Domain.setIsDebug(false);
            // A negative company id skips both the domain and the company config setup, leaving
            // Domain as it was.
            if (CompanyHelper.getCompanyId(this) >= 0) {
                Domain.setDOMAIN(Server.from(CompanyHelper.getCompanyId(this)));
                CompanyConfig.init();
            }
            initStatistics(channelId);
            MessageProxy.getInstance().init(getApplicationContext(), "10.9.0");
            initSocket();
            initActiveAndroid();
            initApiFactory();
            loadQuotationConfig();
            initIm();
            initFeedbackAndHandlers();
            AppSessionManager.getInstance(this).start();
            initForegroundObserver();
            MessageTabManager.fetchMessageTabs(this, null);
            initAdhoc();
            initTongdun();
        }
    }

}
