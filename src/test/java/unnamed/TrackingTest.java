package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.huawei.hms.analytics.HiAnalytics;
import com.zenmedor.game.ShellTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/** Play time, user days and ad statistics, through the app as it runs. */
public class TrackingTest extends ShellTestBase {

    @Test
    public void consentSetsUserDaysOnTheProfile() {
        // Three days and one second back, so the elapsed time is clearly past three whole days and
        // the profile value reads "3".
        PrefsHelper.getInstance().putLong("first_start_time", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(3) - 1000);
        start(true);
        assertEquals("3", HiAnalytics.getInstance(RuntimeEnvironment.getApplication()).getUserProfiles(false).get("USER_DAYS"));
    }

    @Test
    public void playTimeCountsOnlyWhileResumedAndOpensTheTimedWindow() {
        console("{\"nativeintertime\":[\"I\"],\"nativeinterenable\":true,\"nativeinteruserduration\":\"1-60\"}",
                "{\"interstitiallist\":\"inter1\"}");
        start(true);
        wait(20);
        assertEquals(20, AdTracker.getGameTimeSeconds());
        controller.pause();
        wait(30);
        // The 30 paused seconds add nothing, and the 20 counted so far are already stored as
        // session_time_seconds.
        assertEquals(20, AdTracker.getGameTimeSeconds());
        assertEquals(20, PrefsHelper.getInstance().getLong("session_time_seconds"));
        controller.resume();
        idle();
        // After the 20 resumed seconds, 39 more still show no ad; 2 more bring the count to 60,
        // and by then the interstitial's dialog with its Close button is up.
        wait(39);
        assertNull(dialog());
        wait(2);
        assertEquals(60, AdTracker.getGameTimeSeconds());
        assertTrue(find(dialog().getWindow().getDecorView(), "Close") != null);
    }

    @Test
    public void interstitialEventsReachItsStatisticsAndTheAnalytics() {
        console("{\"nativeintertime\":[\"I\"]}", "{\"interstitiallist\":\"inter1\"}");
        start(true);
        bridge("ad://Interstitial/show");
        ((android.widget.LinearLayout) find(dialog().getWindow().getDecorView(), "Close").getParent()).getChildAt(0).performClick();
        AdStatistics stats = AdTracker.statistics.get("inter1");
        assertEquals(1, stats.loadSuccessCount);
        assertEquals(1, stats.showCount);
        assertEquals(1, stats.clickCount);
        // One success out of one attempt formats as "100%".
        assertEquals("100%", stats.formatRate(stats.loadSuccessCount, stats.loadSuccessCount + stats.loadFailCount));
        assertEquals(AdEventReporter.AdFormat.Inter, stats.adInfo.format);
        assertEquals("custom_point", stats.adInfo.placement);
        assertEquals(Arrays.asList("ad_load:interstitial:inter1", "ad_show:interstitial:inter1", "ad_click:interstitial:inter1"),
                GravityEngineHelper.sdkInstance.getEvents());
        press("Close");
        String last = ShadowLog.getLogsForTag("AdInfo").get(ShadowLog.getLogsForTag("AdInfo").size() - 1).msg;
        assertTrue(last.contains("填充率：100%"));
    }
}
