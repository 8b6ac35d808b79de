/*
 * Wraps the private SharedPreferences file "BthSDKData" behind a lazily created shared instance
 * with typed getters and setters. Getters return a fixed default ("" for strings, 0 for numbers),
 * or the caller's default for booleans, when the key is absent, prefs is null or the read throws.
 * Setters write through commit on the calling thread and silently drop any exception.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenmedor.common.CommonData;

public class PrefsHelper {
    public static PrefsHelper instance;
    public SharedPreferences prefs;

    public static PrefsHelper getInstance() {
        // Rebuilds the helper while prefs is still null. If CommonData.getContext() returns null,
        // the call below throws NullPointerException after instance is set, so the next call tries
        // again.
        if (instance == null || instance.prefs == null) {
            instance = new PrefsHelper();
            Context context = CommonData.getContext();
            instance.prefs = context.getSharedPreferences("BthSDKData", Context.MODE_PRIVATE);
        }
        return instance;
    }

    public String getString(String id) {
        try {
            // A key stored with another type makes getString throw ClassCastException, which
            // yields "" just like a missing key.
            return this.prefs != null ? this.prefs.getString(id, "") : "";
        } catch (Exception e) {
            return "";
        }
    }

    public void putString(String id, String value) {
        try {
            if (this.prefs != null) {
                SharedPreferences.Editor edit = this.prefs.edit();
                edit.putString(id, value);
                // commit writes to disk before returning; its success flag is ignored.
                edit.commit();
            }
        } catch (Exception e) {
        }
    }

    public void putInt(String id, int value) {
        try {
            if (this.prefs != null) {
                SharedPreferences.Editor edit = this.prefs.edit();
                edit.putInt(id, value);
                edit.commit();
            }
        } catch (Exception e) {
        }
    }

    public int getInt(String id) {
        try {
            if (this.prefs != null) {
                // A stored 0 and a missing key both read as 0.
                return this.prefs.getInt(id, 0);
            }
            return 0;
        } catch (Exception e) {
            return 0;
        }
    }

    public long getLong(String id) {
        try {
            if (this.prefs != null) {
                return this.prefs.getLong(id, 0L);
            }
            return 0L;
        } catch (Exception e) {
            return 0L;
        }
    }

    public void putLong(String id, long value) {
        try {
            if (this.prefs != null) {
                SharedPreferences.Editor edit = this.prefs.edit();
                edit.putLong(id, value);
                edit.commit();
            }
        } catch (Exception e) {
        }
    }

    public void putBoolean(String id, boolean value) {
        try {
            if (this.prefs != null) {
                SharedPreferences.Editor edit = this.prefs.edit();
                edit.putBoolean(id, value);
                edit.commit();
            }
        } catch (Exception e) {
        }
    }

    /**
     * The caller's default is used when the key is absent, with no prefs, or on an exception.
     */
    public boolean getBoolean(String id, boolean defaultValue) {
        try {
            if (this.prefs != null) {
                return this.prefs.getBoolean(id, defaultValue);
            }
            return defaultValue;
        } catch (Exception e) {
            return defaultValue;
        }
    }
}
