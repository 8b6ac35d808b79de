package unnamed;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The banners' place in the activity: a full-screen layer over the game that holds them and lets
 * every other touch through.
 */
public abstract class BannerManager {
    /**
     * The current activity's layer. It is replaced when a different activity asks for it.
     */
    public static FrameLayout container;

    /**
     * Adds the layer once per activity and returns it; null without an activity.
     */
    public static FrameLayout init(Activity activity) {
        if (activity == null) {
            return null;
        }
        // A new activity, such as one recreated, gets its own layer. The old layer stays with the
        // old activity.
        if (container == null || container.getContext() != activity) {
            container = new FrameLayout(activity);
            activity.addContentView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return container;
    }
}
