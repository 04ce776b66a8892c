package com.ms.flowerlive.app;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.ixdetec.bqmmplugin.rc.MyBQMMExtensionModule;
import com.ixdetec.bqmmplugin.rc.bqmmsdk.sdk.BQMM;
import com.ms.flowerlive.BuildConfig;
import com.ms.flowerlive.component.AppComponent;
import com.ms.flowerlive.component.DaggerAppComponent;
import com.ms.flowerlive.di.NetworkModule;
import com.ms.flowerlive.di.module.AppModule;
import com.ms.flowerlive.module.bean.CustomerInfoBean;
import com.ms.flowerlive.module.bean.FindCusResultBean;
import com.ms.flowerlive.module.db.UserBean;
import com.ms.flowerlive.service.PlayerService;
import com.ms.flowerlive.ui.trend.widget.float_view.view.AudioTopView;
import com.ms.flowerlive.ui.msg.im.SealAppContext;
import com.ms.flowerlive.ui.video.agora.AgoraEngineManager;
import com.ms.flowerlive.util.ChannelUtils;
import com.ms.flowerlive.util.PreferenceHelper;

import io.rong.imkit.MyRongExtensionManager;
import io.rong.imkit.RongIM;

/**
 * The application: builds the app component and holds the signed-in user's state that every
 * screen reads.
 */
public class MsApplication extends Application {
    public static String customerId;
    public static String token;
    /**
     * The IM token that the start-up fetches for customerId.
     */
    public static String tokenIm;
    /**
     * Null until the profile has been loaded.
     */
    public static CustomerInfoBean customerInfo;
    /**
     * The signed-in user as the login screens fill it; never null.
     */
    public static UserBean userBean = new UserBean();
    public static boolean isMale;
    /**
     * The call in progress, or "" when there is none.
     */
    public static String hostName = "";
    public static int versionCode = BuildConfig.VERSION_CODE;
    /**
     * Heartbeat intervals from the server's start-up config.
     */
    public static int pageSize;
    public static int retryCount;
    public static boolean isDebugMode;
    public static boolean isShareInstalled;
    public static String appChannel;
    public static AudioTopView audioTopView;

    private static MsApplication instance;
    private static AppComponent appComponent;
    private AgoraEngineManager videoThread;

    /**
     * What the player service handed over when bound; null under a host that gives no binder.
     */
    private static IBinder playerBinder;
    private static final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            playerBinder = service;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            playerBinder = null;
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        updateUser(null);
        customerInfo = null;
        tokenIm = null;
        playerBinder = null;
        hostName = "";
        appChannel = ChannelUtils.getChannel(this);
        appComponent = DaggerAppComponent.builder()
                .appModule(new AppModule(this))
                .networkModule(new NetworkModule())
                .build();
        appComponent.inject(this);
        RongIM.init(this);
        SealAppContext.init(this, true);
        BQMM.getInstance().initConfig(this, "", "");
        MyRongExtensionManager.getInstance().registerExtensionModule(new MyBQMMExtensionModule());
    }

    public static AppComponent getAppComponent() {
        return appComponent;
    }

    public static Context getAppContext() {
        return instance;
    }

    public static PreferenceHelper getPreferenceHelper() {
        return PreferenceHelper.getInstance(instance);
    }

    public static PreferenceHelper getPreferences() {
        return getPreferenceHelper();
    }

    public static PlayerService getPlayerService() {
        return playerBinder instanceof PlayerService.PlayerBinder ? ((PlayerService.PlayerBinder) playerBinder).getService() : null;
    }

    public static ServiceConnection getServiceConnection() {
        return serviceConnection;
    }

    /** The video engine of the calls, made on first use. */
    public AgoraEngineManager getVideoThread() {
        if (videoThread == null) {
            videoThread = new AgoraEngineManager(this);
        }
        return videoThread;
    }

    public void stopVideoThread() {
        if (videoThread != null) {
            videoThread.destroy();
            videoThread = null;
        }
    }

    /**
     * Makes user the signed-in one; null signs out (the user becomes an empty one).
     */
    public static void updateUser(UserBean user) {
        userBean = user != null ? user : new UserBean();
        customerId = userBean.customerId;
        token = userBean.token;
    }

    public static void updateCustomerInfo(FindCusResultBean result) {
        customerInfo = result.customerInfo;
        isMale = "1".equals(customerInfo.sex);
    }
}
