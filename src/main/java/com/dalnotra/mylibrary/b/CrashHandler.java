/*
 * Writes an uncaught exception's stack trace to a file named by the current second under the
 * cache's crash folder, then hands the exception to the default handler that was in place when
 * this object was built.
 */
package com.dalnotra.mylibrary.b;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 全局异常处理：把崩溃信息写入 cache/crash/ 下的日志文件，再交给系统原来的处理器结束进程。
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private final Context context;
    private final Thread.UncaughtExceptionHandler defaultHandler;

    public CrashHandler(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // Captured at construction, so build this before installing it as the default handler;
        // built afterwards it would capture and call itself.
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.e("CrashHandler", "uncaught exception in " + thread.getName(), ex);
        saveCrashLog(ex);
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }

    public void saveCrashLog(Throwable ex) {
        File dir = new File(context.getCacheDir(), "crash");
        // If the folder cannot be made the log is skipped, and write errors below are dropped, so
        // the hand-off to the default handler still happens.
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        String time = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.CHINA).format(new Date());
        File file = new File(dir, "crash_" + time + ".log");
        try (PrintWriter writer = new PrintWriter(new FileWriter(file))) {
            ex.printStackTrace(writer);
        } catch (Exception e) {
        }
    }
}
