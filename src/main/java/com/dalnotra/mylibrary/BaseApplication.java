/*
 * Application base that stores itself as the static instance, sends uncaught exceptions to
 * CrashHandler, and then has subclasses start their libraries. exitApp runs the subclass exit hook
 * before killing the process.
 */
package com.dalnotra.mylibrary;

import android.app.Application;
import android.os.Process;
import android.util.Log;

import com.dalnotra.mylibrary.b.CrashHandler;

public abstract class BaseApplication extends Application {

    private static BaseApplication instance = null;

    public static BaseApplication getInstance() {
        return instance;
    }

    private void installCrashHandler() {
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
    }

    public void exitApp() {
        onAppExit();
        Process.killProcess(Process.myPid());
        System.exit(1);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("BaseApplication", "onCreate");
        // The instance is set before initLibraries, so subclass setup can already use getInstance.
        instance = this;
        installCrashHandler();
        initLibraries();
    }

    public abstract void initLibraries();

    public abstract void onAppExit();
}
