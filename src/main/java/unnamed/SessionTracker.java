package unnamed;

import android.os.SystemClock;

import com.zenmedor.iaasdk.utils.LogUtil;

/**
 * One play session runs from resume to pause; the sessions are counted and their time is kept in
 * the SDK's preferences.
 */
public class SessionTracker {
    private static final String TAG = "SessionTracker";
    public static SessionTracker instance;
    /**
     * 0 means no session is running.
     */
    public long sessionStart = 0;

    public static SessionTracker getInstance() {
        if (instance == null) {
            instance = new SessionTracker();
        }
        return instance;
    }

    /** A session already running goes on. */
    public void start() {
        if (sessionStart != 0) {
            return;
        }
        // elapsedRealtime ignores wall-clock changes and keeps counting through deep sleep.
        sessionStart = SystemClock.elapsedRealtime();
        // Counted only when a new session begins, not on a repeated start.
        int count = PrefsHelper.getInstance().getInt("session_count") + 1;
        PrefsHelper.getInstance().putInt("session_count", count);
        LogUtil.SDKLog(TAG, "session " + count + " started");
    }

    public void stop() {
        if (sessionStart == 0) {
            return;
        }
        // Whole seconds, truncated: a 2.9s session adds 2, and the rest is lost.
        long seconds = (SystemClock.elapsedRealtime() - sessionStart) / 1000;
        sessionStart = 0;
        long total = PrefsHelper.getInstance().getLong("session_time_seconds") + seconds;
        PrefsHelper.getInstance().putLong("session_time_seconds", total);
        LogUtil.SDKLog(TAG, "session ended after " + seconds + "s, all sessions " + total + "s");
    }
}
