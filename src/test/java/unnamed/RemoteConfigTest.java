/*
 * Checks how console values become the static fields the SDK reads, and the rules built on those
 * fields. The rules covered are the cached configuration, weekday time slots, ad id picking and
 * blacklisting, cooldowns, the time dialog's type gate, and the ad type queue with its retry
 * delay. Most tests write AdConfig, RemoteConfig or AdIdUtils fields directly and never start the
 * app. restore puts back the fields that ShellTestBase does not reset.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zenmedor.common.enums.AdType;
import com.zenmedor.game.ShellTestBase;
import com.zenmedor.iaasdk.SdkEntry;

import org.junit.After;
import org.junit.Test;

import java.time.LocalDate;
import java.time.LocalTime;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class RemoteConfigTest extends ShellTestBase {

    @After
    public void restore() {
        // JUnit runs this before ShellTestBase.resetStatics; both cooldowns return to 30-60.
        RemoteConfig.backoffEnabled = false;
        AdConfig.adCooldown = AdConfig.timerAdCooldown = "30-60";
    }

    @Test
    public void consoleValuesReachReadersAndAreCached() {
        console("{\"TimeAdText\":[\"Bonus time\"],\"TimeAdBtnText\":[\"Watch\"],\"timing_bcf\":\"25-50\"}",
                "{\"interstitiallist\":\"inter1,inter2\"}");
        start(true);
        idle();
        assertArrayEquals(new String[]{"Bonus time"}, AdConfig.dialogTitles);
        assertArrayEquals(new String[]{"Watch"}, AdConfig.dialogButtonTexts);
        assertEquals("25-50", AdConfig.timerAdCooldown);
        assertEquals("without point_timing_bcf the point cooldown is timing_bcf", "25-50", AdConfig.adCooldown);
        AdIdUtils.interIndex = 0;
        assertEquals("inter1", AdIdUtils.nextInterId());

        // Wipes the ids, the titles, the timer cooldown and the parsed config. Reloading the local
        // config and applying it brings every value back, which shows that the fetched values were
        // kept locally.
        AdConfigLoader.parseAdIdList("{\"interstitiallist\":\"\"}");
        AdConfig.dialogTitles = new String[0];
        AdConfig.timerAdCooldown = "30-60";
        ConfigManager.getInstance().myConfig = null;
        AdConfigLoader.loadLocalConfig();
        ConfigManager.getInstance().applyRemoteConfig();
        assertArrayEquals(new String[]{"Bonus time"}, AdConfig.dialogTitles);
        assertEquals("25-50", AdConfig.timerAdCooldown);
        AdIdUtils.interIndex = 0;
        assertEquals("inter1", AdIdUtils.nextInterId());
    }

    private static void applyWithSlot(String day, String start, String end) {
        // Builds a config with a base timing_bcf of 33-44 and one slot on the given day that
        // overrides it with 11-22 between start and end.
        ConfigManager.getInstance().parseConfig("{\"timing_bcf\":\"33-44\",\"weeklyConfigs\":[{\"dayOfWeek\":\"" + day
                + "\",\"timeConfigs\":[{\"startTime\":\"" + start + "\",\"endTime\":\"" + end
                + "\",\"config\":{\"timing_bcf\":\"11-22\"}}]}]}");
        ConfigManager.getInstance().applyRemoteConfig();
    }

    @Test
    public void weekdaySlotWinsOnlyWhileItHolds() {
        String today = LocalDate.now().getDayOfWeek().name();
        // A whole-day slot on tomorrow's weekday leaves the base value in place.
        applyWithSlot(LocalDate.now().getDayOfWeek().plus(1).name(), "00:00", "23:59:59");
        assertEquals("33-44", AdConfig.timerAdCooldown);
        // Picks a slot on today that has already ended (00:00 to 00:01, from noon on) or has not
        // yet begun (23:00 to 23:59, before noon), so the current time falls outside it.
        boolean late = LocalTime.now().getHour() >= 12;
        applyWithSlot(today, late ? "00:00" : "23:00", late ? "00:01" : "23:59");
        assertEquals("33-44", AdConfig.timerAdCooldown);

        // A slot covering all of today wins over the base value.
        applyWithSlot(today, "00:00", "23:59:59");
        assertEquals("11-22", AdConfig.timerAdCooldown);

        // Malformed JSON changes nothing, and applying the config again keeps the slot value.
        AdConfigLoader.applyConfigString("{not json");
        assertEquals("11-22", AdConfig.timerAdCooldown);
        ConfigManager.getInstance().applyRemoteConfig();
        assertEquals("11-22", AdConfig.timerAdCooldown);
    }

    @Test
    public void idPickingBlacklistEcpmAndRatios() {
        // Index 4 over the three ids picks b.
        assertEquals("b", ConfigCheck.pickId("a,b,c", 4));
        long now = new Date().getTime();
        Map<String, Long> retry = new HashMap<>();
        // An id whose retry time is a minute ahead is skipped in favour of the next one; once that
        // time has passed, it can be picked again.
        retry.put("a", now + 60_000);
        assertEquals("b", ConfigCheck.pickId("a,b", 0, retry));
        retry.put("a", now - 1);
        assertEquals("a", ConfigCheck.pickId("a,b", 0, retry));

        // With blacklistFailedNum 3, four failures leave bad without a retry time, and the fifth
        // sets one in the future. After that, nextInterId passes over bad to good.
        RemoteConfig.blacklistFailedNum = 3;
        for (int i = 0; i < 4; i++) {
            AdIdUtils.recordLoadFailure("bad");
        }
        assertFalse(AdIdUtils.retryTimes.containsKey("bad"));
        AdIdUtils.recordLoadFailure("bad");
        assertTrue(AdIdUtils.retryTimes.get("bad") > now);
        AdConfigLoader.parseAdIdList("{\"interstitiallist\":\"bad,good\"}");
        assertEquals("good", AdIdUtils.nextInterId());

        // From id1&1.5 the part before the first & is returned; the next call on this list gives
        // null.
        AdConfigLoader.parseAdIdList("{\"interstitiallist\":\"id1&1.5,x&b&c\"}");
        AdIdUtils.interIndex = 0;
        assertEquals("id1", AdIdUtils.nextInterId());
        assertNull(AdIdUtils.nextInterId());

        // Repeated 50 times so that a result varying between calls would show: 0-100 is on and
        // 100-0 is off in every run, while null and text that is not a range are off.
        for (int i = 0; i < 50; i++) {
            assertTrue(ConfigCheck.isEnabled("0-100"));
            assertFalse(ConfigCheck.isEnabled("100-0"));
        }
        assertFalse(ConfigCheck.isEnabled(null));
        assertFalse(ConfigCheck.isEnabled("x"));
    }

    @Test
    public void cooldowns() {
        long now = new Date().getTime();
        // With 45-90, a show 30 s ago is inside the cooldown and one 50 s ago is past it, so 45 s
        // is the bound checked. The unparsable x falls back to a 30 s bound: 25 s ago is inside it
        // and 35 s ago is past it.
        AdConfig.adCooldown = "45-90";
        SdkEntry.lastShowAdTime = now - 30_000;
        assertFalse(SdkEntry.isAdCooldownOver());
        SdkEntry.lastShowAdTime = now - 50_000;
        assertTrue(SdkEntry.isAdCooldownOver());

        AdConfig.adCooldown = "x";
        SdkEntry.lastShowAdTime = now - 25_000;
        assertFalse(SdkEntry.isAdCooldownOver());
        SdkEntry.lastShowAdTime = now - 35_000;
        assertTrue(SdkEntry.isAdCooldownOver());

        // The timer cooldown has its own setting: 50 s ago is inside 60-90.
        AdConfig.timerAdCooldown = "60-90";
        SdkEntry.lastShowAdTime = now - 50_000;
        assertFalse(SdkEntry.isTimerCooldownOver());

        // A close that has just happened keeps the cooldown running even when there is no show
        // time.
        SdkEntry.lastShowAdTime = 0;
        SdkEntry.lastCloseAdTime = new Date().getTime();
        assertFalse(SdkEntry.isAdCooldownOver());
    }

    @Test
    public void timeDialogTypeGate() {
        AdConfig.dialogAdTypes = new String[]{"I"};
        AdConfig.dialogShowThreshold = 1;
        AdConfig.dialogSwitch = "100-0";
        TimeDialogAdUtil.init();
        assertTrue(SdkEntry.isAdTypeEnabled(AdType.INTER));
        TimeDialogAdUtil.instance.showTimes = 1;
        assertFalse(SdkEntry.isAdTypeEnabled(AdType.INTER));
    }

    @Test
    public void adTypeQueueAndRetryDelay() {
        RemoteConfig.adTypeOrder = new String[]{"R", "I", "N"};
        AdQueueManager queue = AdQueueManager.getInstance();
        assertEquals(AdType.REWARD, queue.nextAdType());
        assertEquals(AdType.REWARD, queue.nextAdType());
        queue.clearCurrentType();
        assertEquals(AdType.INTER, queue.nextAdType());
        queue.clearCurrentType();
        assertEquals(AdType.NATIVE, queue.nextAdType());
        queue.clearCurrentType();
        assertEquals(AdType.REWARD, queue.nextAdType());

        // With backoff, retry counts 0, 3, 5 and 7 give delays of 2, 4, 8 and 16 s; without
        // backoff, 0 gives 5 s and 3 gives 10 s.
        RemoteConfig.backoffEnabled = true;
        int[] counts = {0, 3, 5, 7};
        long[] delays = {2000, 4000, 8000, 16000};
        for (int i = 0; i < counts.length; i++) {
            queue.retryCount = counts[i];
            assertEquals(delays[i], queue.getRetryDelay());
        }
        RemoteConfig.backoffEnabled = false;
        queue.retryCount = 0;
        assertEquals(5000, queue.getRetryDelay());
        queue.retryCount = 3;
        assertEquals(10000, queue.getRetryDelay());
    }
}
