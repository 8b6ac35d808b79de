/*
 * Base for preference stores: the constructor starts loading the named SharedPreferences through
 * PrefsLoader, keeps the pending Future, then calls init(). Subclasses map each PrefKey to a
 * PrefEntry in findEntry, which both get and put use.
 */
package cn.belnoro.android.storage;

import android.content.Context;
import android.content.SharedPreferences;

import cn.belnoro.android.PrefsLoader;

import java.util.concurrent.Future;

public abstract class PrefStore {
    protected PrefsLoader loader;
    protected Future<SharedPreferences> pendingPrefs;

    protected abstract <T> PrefEntry<T> findEntry(PrefKey prefKey);

    protected abstract void init();

    public PrefStore(Context context, String name) {
        PrefsLoader prefsLoader = new PrefsLoader();
        this.loader = prefsLoader;
        this.pendingPrefs = prefsLoader.load(context, name);
        // This runs before subclass field initializers, so init() can rely only on loader and
        // pendingPrefs.
        init();
    }

    /**
     * An unknown key yields null here and is silently ignored by put.
     */
    public <T> T get(PrefKey prefKey) {
        PrefEntry<T> findEntry = findEntry(prefKey);
        if (findEntry != null) {
            return findEntry.value();
        }
        return null;
    }

    public <T> void put(PrefKey prefKey, T t) {
        PrefEntry<T> findEntry = findEntry(prefKey);
        if (findEntry != null) {
            findEntry.set(t);
        }
    }
}
