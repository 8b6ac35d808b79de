/* Stand-in for the GravityEngine analytics SDK (not served by any registry): opens a preferences file. */
package cn.belnoro.android;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

public class PrefsLoader {
    public Future<SharedPreferences> load(final Context context, final String name) {
        FutureTask<SharedPreferences> task = new FutureTask<>(new Callable<SharedPreferences>() {
            @Override
            public SharedPreferences call() {
                return context.getSharedPreferences(name, Context.MODE_PRIVATE);
            }
        });
        task.run();
        return task;
    }
}
