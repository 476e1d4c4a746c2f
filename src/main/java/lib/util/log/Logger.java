package lib.util.log;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * The app's one logger. Every call takes a tag (an object, whose class name is used, or a string)
 * and a message. Lines go to logcat; while write-file is on they are also appended to app.log in
 * the temp folder. Debug lines are shown only while debug is on.
 */
public final class Logger {
    private static boolean debug;
    private static boolean writeFile;

    private Logger() {}

    public static void setDebug(boolean on) { debug = on; }

    public static boolean isDebug() { return debug; }

    public static void setWriteFile(boolean on) { writeFile = on; }

    public static void trace(Object tag, String msg) { write(Log.VERBOSE, tag, msg); }

    public static void debug(Object tag, String msg) { write(Log.DEBUG, tag, msg); }

    public static void d(Object tag, String msg) { debug(tag, msg); }

    public static void log(Object tag, String msg) { write(Log.INFO, tag, msg); }

    public static void info(Object tag, String msg) { write(Log.INFO, tag, msg); }

    public static void report(Object tag, String msg) { write(Log.INFO, tag, msg); }

    public static void warn(Object tag, String msg) { write(Log.WARN, tag, msg); }

    public static void error(Object tag, String msg) { write(Log.ERROR, tag, msg); }

    public static void e(Object tag, String msg) { error(tag, msg); }

    private static void write(int priority, Object tag, String msg) {
        if (priority < Log.INFO && !debug) {
            return;
        }
        String name = tag instanceof String ? (String) tag : tag == null ? "null" : tag.getClass().getSimpleName();
        Log.println(priority, name, String.valueOf(msg));
        if (writeFile) {
            try (FileWriter out = new FileWriter(new File(System.getProperty("java.io.tmpdir"), "app.log"), true)) {
                out.write(name + ": " + msg + "\n");
            } catch (IOException ignored) {
                // Logging must never break the caller.
            }
        }
    }
}
