/*
 * Every log call ends in one private method, printChunks. The overloads for each level turn a
 * class (by its simple name), a string tag or no tag into a tag and pass it on with the level.
 * printChunks drops empty messages, puts YUMA in front of the tag and cuts the text into pieces of
 * at most 1000 characters. Depending on AppFlags, it prints each piece to logcat and adds it to
 * the Crashlytics log for levels above verbose. logException and logAndReport log at error level
 * and also send to Crashlytics. getMemoryStats only builds a text snapshot of device memory for
 * callers to log.
 */
package com.mirotra.customer.core.common.helpers;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.utils.StringUtils;

import config.AppFlags;

/**
 * ## Overview
 * This is a class for the logger.
 * <p>
 * ## Key Logic
 * Messages are split into chunks and written to logcat and, for levels above verbose, to Crashlytics,
 * depending on the application flags.
 */

public class AppLogger {
    /**
     * Every logcat tag starts with this value, so all app output can be filtered by one prefix.
     */
    public static final String TAG = "YUMA";
    /**
     * This is the most characters written in one call; longer messages are split into several
     * calls of this size.
     */
    private static final int MAX_CHUNK_LENGTH = 1000;

    /**
     * A null class gives a null tag, so the line is logged under the bare prefix; the same holds
     * for the other Class overloads.
     */
    public static void debug(Class clazz, String message) {
        String tag = (clazz != null) ? clazz.getSimpleName() : null;
        printChunks(Log.DEBUG, tag, message);
    }

    /** Debug logging without a tag, may be used for unknown call source. */
    public static void debug(String message) {
        printChunks(Log.DEBUG, null, message);
    }

    public static void debug(String tag, String message) {
        printChunks(Log.DEBUG, tag, message);
    }

    public static void warn(Class clazz, String message) {
        String tag = clazz != null ? clazz.getSimpleName() : null;
        printChunks(Log.WARN, tag, message);
    }

    public static void warn(String message) {
        printChunks(Log.WARN, null, message);
    }

    public static void warn(String tag, String message) {
        printChunks(Log.WARN, tag, message);
    }

    public static void info(Class clazz, String message) {
        String tag = clazz != null ? clazz.getSimpleName() : null;
        printChunks(Log.INFO, tag, message);
    }

    public static void info(String message) {
        printChunks(Log.INFO, null, message);
    }

    public static void info(String tag, String message) {
        printChunks(Log.INFO, tag, message);
    }

    public static void error(Class clazz, String message) {
        String tag = clazz != null ? clazz.getSimpleName() : null;
        printChunks(Log.ERROR, tag, message);
    }

    public static void error(String message) {
        printChunks(Log.ERROR, null, message);
    }

    public static void error(String tag, String message) {
        printChunks(Log.ERROR, tag, message);
    }

    public static void verbose(Class clazz, String message) {
        String tag = clazz != null ? clazz.getSimpleName() : null;
        printChunks(Log.VERBOSE, tag, message);
    }

    public static void verbose(String message) {
        printChunks(Log.VERBOSE, null, message);
    }

    public static void verbose(String tag, String message) {
        printChunks(Log.VERBOSE, tag, message);
    }

    private static void printChunks(int type, String name, String msg) {
        // Null and empty messages are dropped here, before the flags are checked.
        if (TextUtils.isEmpty(msg)) return;

        // When both flags are off, no tag is built and no splitting is done.
        if (AppFlags.logToConsole || AppFlags.reportToCrashlytics) {
            // Tag example: a name of "Cart" gives "YUMA/Cart"; a null or empty name gives "YUMA".
            String tag = TextUtils.isEmpty(name) ? AppLogger.TAG : (AppLogger.TAG + "/" + name);

            // The pass count is length / 1000 + 1. For example, 2500 characters run three passes
            // and give the ranges [0,1000), [1000,2000) and [2000,2500); the next line clamps the
            // last end to the length.
            for (int i = 0; i <= msg.length() / MAX_CHUNK_LENGTH; i++) {
                int start = i * MAX_CHUNK_LENGTH;
                int end = (i + 1) * MAX_CHUNK_LENGTH;
                end = end > msg.length() ? msg.length() : end;
                String chunk = msg.substring(start, end);

                if (AppFlags.logToConsole) {
                    Log.println(type, tag, chunk);
                }

                // The comparison uses Android's numeric priorities, where verbose is lowest.
                // Debug, info, warn and error therefore reach Crashlytics, and only verbose stays
                // in logcat.
                if (AppFlags.reportToCrashlytics && type > Log.VERBOSE) {
                    String logMessage = formatLogLine(type, tag, chunk);
                    FirebaseCrashlytics.getInstance().log(logMessage);
                }
            }
        }
    }

    public static String getMemoryStats() {
        try {
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            ActivityManager activityManager = (ActivityManager) Application.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
            activityManager.getMemoryInfo(memoryInfo);
            // 0x100000 is the number of bytes in a mebibyte. For example, 3221225472 available
            // bytes report as 3072.
            long availableMB = memoryInfo.availMem / 0x100000L;
            // This is a ratio from 0 to 1 (available divided by total), not a value scaled by 100.
            // For example, 1 GiB free out of 4 GiB gives 0.25.
            float percentAvailable = 1.0f * memoryInfo.availMem / memoryInfo.totalMem;
            return "Available: " + availableMB
                    + "MB; percentAvailable: " + percentAvailable
                    + "%; memoryClass: " + activityManager.getMemoryClass() + "MB"
                    + " " + "memoryLargeClass: " + activityManager.getLargeMemoryClass() + "MB";
        } catch (Exception e) {
            // Failures never escape: the stack trace is printed and the exception text is returned
            // as the result string.
            e.printStackTrace();
            return "Failed to get memory stats " + e;
        }
    }

    /**
     * Builds a line in logcat's style, with the priority letter, a slash, the tag and the message.
     * For example, a debug line tagged YUMA/Cart becomes "D/YUMA/Cart text". Levels not listed in
     * the switch get '?'.
     */
    private static String formatLogLine(int level, String tag, String logMessage) {
        char priorityMark = '?';
        switch (level) {
            case Log.VERBOSE:
                priorityMark = 'V';
                break;
            case Log.DEBUG:
                priorityMark = 'D';
                break;
            case Log.INFO:
                priorityMark = 'I';
                break;
            case Log.WARN:
                priorityMark = 'W';
                break;
            case Log.ERROR:
                priorityMark = 'E';
                break;
            case Log.ASSERT:
                priorityMark = 'A';
                break;
        }
        return (priorityMark + "/" + tag + " " + logMessage);
    }

    /**
     * The throwable's string form is logged at error level, so it follows the usual flag rules.
     * The full throwable, with its stack trace, goes to Crashlytics only when reporting is on. A
     * null throwable is ignored.
     */
    public static void logException(Throwable ex) {
        if (ex == null) return;

        String message = "logException : " + ex;
        AppLogger.error(message);

        if (AppFlags.reportToCrashlytics) {
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
    }

    /**
     * The message is prefixed with name and " log: " and logged at error level. When reporting is
     * on, the prefixed text is also passed straight to the Crashlytics log. An empty message does
     * nothing.
     */
    public static void logAndReport(String name, String message) {
        if (StringUtils.isEmpty(message)) return;

        message = name + " log: " + message;
        AppLogger.error(message);

        if (AppFlags.reportToCrashlytics) {
            FirebaseCrashlytics.getInstance().log(message);
        }
    }
}
