package unnamed;

import com.zenmedor.iaasdk.callback.AdShowCallback;

/**
 * An ad model that loads its ad and shows a loaded one.
 */
public interface AdShowable {
    /**
     * ad is the object this model loaded; placement names where it is shown.
     */
    void showAd(Object ad, AdShowCallback callback, String placement);

    /**
     * Starts loading an ad that a later showAd can take.
     */
    void loadAd();
}
