package unnamed;

import java.time.LocalTime;

/**
 * Holds one ad configuration along with a start and end time.
 */
public class AdConfigHolder {
    public LocalTime startTime;
    public LocalTime endTime;
    public AdConfig adConfig;

    public static class AdConfig {
        /**
         * Ranges are kept as "low-high" text, for example "30-60".
         */
        public String interRange = "30-60";
        public boolean bannerEnabled = true;
        public String bannerRange = "30-60";
        public String[] interIds = new String[0];
        public boolean interEnabled = false;
        public String splashRange = "20-30";
        public long lastShowTime = 0;
        public int clickCount = 0;
        /**
         * -1 is the default daily show limit.
         */
        public int maxDailyShow = -1;
        public boolean rewardEnabled = false;
        public String rewardRange = "0-100";
        public long cacheTimeoutMinutes = 5;
        public String[] bannerIds = new String[0];
        public String adWeight = "0-100";
        public String videoRange = "0-100";
        public String[] rewardIds = new String[0];
        public boolean nativeEnabled = true;
        public String cacheRange = "1-60";
        public int nativeIndex = 0;
        public String[] splashIds = new String[0];
        public String nativeRange = "0-100";
        /**
         * -1 is also the default daily click limit.
         */
        public int maxDailyClick = -1;
        public boolean debugMode = false;
        public boolean gdprFlag = false;
        public int loadCount = 0;
        public int failCount = 0;
        public int bannerIndex = 0;
        public long lastLoadTime = 0;
        public boolean splashEnabled = false;
        public String[] nativeIds = new String[0];
        public int showCount = 0;
        /**
         * Default retry limit is 7.
         */
        public int retryLimit = 7;
    }

    public LocalTime getEndTime() {
        return endTime;
    }

    public void setEndTime(LocalTime endTime) {
        this.endTime = endTime;
    }

    public void setStartTime(LocalTime startTime) {
        this.startTime = startTime;
    }

    public LocalTime getStartTime() {
        return startTime;
    }

    public AdConfig getAdConfig() {
        return adConfig;
    }

    public void setAdConfig(AdConfig adConfig) {
        this.adConfig = adConfig;
    }
}
