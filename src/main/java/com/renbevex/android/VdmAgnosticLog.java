/*
 * Sends log calls to one logger picked when the class loads. If the native isRls returns true, the
 * logger discards everything; otherwise it writes to Android's info log with the thread name added
 * to the tag.
 */
package com.renbevex.android;

import android.util.Log;

public class VdmAgnosticLog {
    private static BaseLog logger;

    private static class BaseLog {
        BaseLog() {
        }

        /**
         * Discards every message, and ReleaseLog inherits this unchanged.
         */
        public void log(String tag, String msg) {
        }
    }

    static class ReleaseLog extends BaseLog {
        ReleaseLog() {
            super();
        }
    }

    static class ConsoleLog extends BaseLog {
        ConsoleLog() {
            super();
        }

        @Override
        public void log(String tag, String msg) {
            Log.i(VdmAgnosticLog.withThreadName(tag), msg);
        }
    }

    /**
     * For tag "Net" on thread "main" this yields "Net (main) ", trailing space included.
     */
    private static String withThreadName(String tag) {
        return new String(tag + " (" + Thread.currentThread().getName() + ") ");
    }

    /**
     * If the native method is not linked, the UnsatisfiedLinkError is caught and the console
     * logger is chosen.
     */
    private static boolean detectRelease() {
        try {
            return VdmAgnosticLog.isRls();
        } catch (UnsatisfiedLinkError e) {
            return false;
        }
    }

    private static native boolean isRls();

    static {
        boolean isRelease = detectRelease();
        if (isRelease) {
            logger = new ReleaseLog();
        } else {
            logger = new ConsoleLog();
        }
    }

    public static void log(String tag, String msg) {
        logger.log(tag, msg);
    }
}
