/*
 * Carries one block of ad settings together with a start and end time of day, exposed both as
 * public fields and through plain getters and setters. Nothing here checks that the start precedes
 * the end or that the settings object is set, so readers must allow for null in any of the three.
 */
package unnamed;

import java.time.LocalTime;

public class AdConfigHolder {
    public LocalTime startTime;
    public LocalTime endTime;
    public AdConfig adConfig;

    /**
     * Every field has an initializer, so a fresh instance is usable with no remote data: flags,
     * sizes and delays fall back to fixed values and each array starts empty rather than null.
     */
    public static class AdConfig {
        /**
         * Hyphen-joined values such as this one stay plain strings; no code in this class splits
         * or validates them.
         */
        public String adCooldown = "30-60";
        public boolean openAdEnabled = true;
        public String timerAdCooldown = "30-60";
        public String[] adTypeOrder = new String[0];
        public boolean timingNativeBannerEnabled = false;
        public String bannerIntervalSeconds = "20-30";
        public long nativeBannerAutoClose = 0;
        public int nativeBannerWidth = 0;
        /**
         * -1 is the default most automatic downloads.
         */
        public int autoDownloadMaxNum = -1;
        public boolean nativeInterEnabled = false;
        public String nativeAutoDownloadRatio = "0-100";
        public long timingNativeBannerDelaySeconds = 5;
        public String[] adIdOrder = new String[0];
        public String dialogSwitch = "0-100";
        public String nativeCloseScaleRatio = "0-100";
        public String[] dialogTitles = new String[0];
        public boolean pointEnabled = true;
        public String gameTimeRange = "1-60";
        public int dialogShowThreshold = 0;
        public String[] dialogAdTypes = new String[0];
        public String bannerRatio = "0-100";
        /**
         * -1 is also the default least interval between automatic downloads.
         */
        public int autoDownloadMinInterval = -1;
        public boolean nativeSoundOn = false;
        public boolean soundOn = false;
        public int nativeClosePos = 0;
        public int nativeCloseScale = 0;
        public int closeButtonDelaySeconds = 0;
        public long nativeCloseDelay = 0;
        public boolean rewardSoundOn = false;
        public String[] dialogButtonTexts = new String[0];
        public int nativeBannerHeight = 0;
        /**
         * The timed banner's default position is 7.
         */
        public int timerBannerId = 7;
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
