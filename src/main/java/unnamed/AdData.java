package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * What is known of each ad id: its format, its source and the placement it last served.
 */
public abstract class AdData {
    public static final Map<String, AdInfo> infos = new HashMap<>();

    public static class AdInfo {
        public AdEventReporter.AdFormat format;
        public AdEventReporter.AdSource source;
        public String placement;
    }

    /**
     * Never returns null: an unknown id gets an empty entry, which is kept for later calls. The
     * map is a plain HashMap with no locking.
     */
    public static AdInfo infoOf(String adUnitId) {
        AdInfo info = infos.get(adUnitId);
        if (info == null) {
            info = new AdInfo();
            infos.put(adUnitId, info);
        }
        return info;
    }
}
