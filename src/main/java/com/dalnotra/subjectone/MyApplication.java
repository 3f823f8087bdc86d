/*
 * Application subclass that fills the shared AppConfig during startup through the initLibraries
 * hook of BaseApplication. It sets the cache paths and device data once, maps the saved car type
 * code and loads the symezo vehicle type. It then starts the data loader, toast, analytics and the
 * Mimo SDK, and registers push only in the main process. Ad SDKs that wait for consent start later
 * through initSdk.
 */
package com.dalnotra.subjectone;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.Process;
import android.text.TextUtils;

import com.dalnotra.mylibrary.BaseApplication;
import com.dalnotra.mylibrary.c.SpUtils;
import com.dalnotra.mylibrary.d.AppInitializer;
import com.dalnotra.mylibrary.d.DeviceUtils;
import com.dalnotra.subjectone.config.AppConfig;
import com.dalnotra.subjectone.data.DataLoader;
import com.dalnotra.subjectone.type.CarType;
import com.dalnotra.subjectone.widget.CustomToast;
import com.miui.zeus.mimo.sdk.MimoSdk;
import com.symezo.subjectone.ad.AdBootstrap;
import com.symezo.subjectone.util.PreferenceUtils;
import com.umeng.analytics.MobclickAgent;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.List;

public class MyApplication extends BaseApplication {

    public static Context getAppContext() {
        // getInstance returns null until BaseApplication.onCreate has run, so calling this earlier
        // throws a NullPointerException.
        return getInstance().getApplicationContext();
    }

    /**
     * Runs once the user has accepted the privacy policy (the symezo start screen): starts the ad
     * SDKs that wait for consent.
     */
    public static void initSdk() {
        AdBootstrap.init(getAppContext());
    }

    @Override
    public void initLibraries() {

        AppInitializer.init(this);
        // Paths, package name and device id are set only while imageCacheDir is still empty, so
        // values already held in AppConfig are kept.
        if (TextUtils.isEmpty(AppConfig.imageCacheDir)) {
            /* APP外部存储目录 */
            try {
                AppConfig.imageCacheDir = Environment.getExternalStorageDirectory() + "/subjectone/imgcash//";
                AppConfig.cacheDir = Environment.getExternalStorageDirectory() + "/subjectone/cache//";
            } catch (Exception e) {
                // If reading external storage throws, both caches fall back to the app's private
                // cache directory.
                AppConfig.imageCacheDir = getCacheDir() + "/";
                AppConfig.cacheDir = getCacheDir() + "/";
            }
            AppConfig.packageName = getPackageName();
            AppConfig.deviceId = String.valueOf(DeviceUtils.getDeviceId(this));
        }
        /* 初始化应用默认类别 SharedPreferences */
        int carType = SpUtils.getInt(this, "car_type", CarType.CAR.code);
        // A missing preference gives the CAR code, and any stored code that matches none of BUS,
        // TRUCK or MOTOR also ends in CAR.
        if (carType == CarType.BUS.code) {
            AppConfig.carType = CarType.BUS;
        } else if (carType == CarType.TRUCK.code) {
            AppConfig.carType = CarType.TRUCK;
        } else if (carType == CarType.MOTOR.code) {
            AppConfig.carType = CarType.MOTOR;
        } else {
            AppConfig.carType = CarType.CAR;
        }
        /* symezo 界面的题库类型 */
        com.symezo.subjectone.config.AppConfig.vehicleType = PreferenceUtils.getInt(this, "vehicle_type", 0);
        /* 初始化应用数据 */
        DataLoader.init();
        //初始化Toast
        CustomToast.getInstance(this);

        MobclickAgent.setDebugMode(false);
        //禁止默认的页面统计方式，这样将不会再自动统计Activity
        MobclickAgent.openActivityDurationTrack(false);
        //开启集成错误分析
        MobclickAgent.setCatchUncaughtExceptions(true);
        // Mimo is initialised in every process, unlike push below.
        MimoSdk.init(this, "YOUR_MI_APP_ID", "fake_app_key", "fake_app_token");
        //小米推送
        if (isMainProcess()) {
            // Application.onCreate runs in each process of the app, so push registers only from
            // the main one.
            MiPushClient.registerPush(this, "YOUR_MI_APP_ID", "YOUR_MI_APP_KEY");
        }

    }

    /**
     * True only when a running-process entry has this pid and the package name, which is the
     * default name of the main process.
     */
    private boolean isMainProcess() {
        boolean isMainProcess = false;
        ActivityManager am = ((ActivityManager) this.getSystemService(ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = this.getPackageName();
        int myPid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                isMainProcess = true;
                break;
            }
        }
        return isMainProcess;
    }

    /**
     * Nothing is released here before exitApp kills the process.
     */
    @Override
    public void onAppExit() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }
}
