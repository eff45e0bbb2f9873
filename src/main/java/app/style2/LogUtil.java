/*
 * Sends log lines to Firebase Crashlytics' custom log instead of Logcat, so they appear only
 * alongside crash reports. logException writes the exception message and then one line per stack
 * frame through log.
 */
package app.style2;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class LogUtil {

    public static void log(String tag, String msg) {
        try {
            // Lines are formatted like Logcat debug lines, for example "D/MyTag: message".
            FirebaseCrashlytics.getInstance()
                    .log("D/" + tag + ": " + msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void logException(String tag, Exception ex) {
        if (ex == null) {
            return;
        }
        try {
            log(tag, ex.getMessage());
            // Each frame is logged as its own line, so a 30-frame trace adds 31 log entries
            // including the message line.
            for (StackTraceElement ste : ex.getStackTrace()) {
                log(tag, ste.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
