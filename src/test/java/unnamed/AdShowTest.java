/*
 * Exercises ad display end to end. Each test puts ad ids and a configuration in the console and
 * starts the app with consent. It then triggers ads the way the page or the lifecycle does,
 * through bridge URLs, activity pause and resume, or looper time, or calls AdShowUtils directly.
 * Results are read from the dialog on screen, from the NativeView and SplashView instances under
 * the activity's content view, from jsCalls, and from Answers, which records each AdShowCallback
 * call.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.huawei.hms.ads.HwAds;
import com.huawei.hms.ads.nativead.NativeView;
import com.huawei.hms.ads.splash.SplashView;
import com.zenmedor.common.CommonData;
import com.zenmedor.common.enums.AdType;
import com.zenmedor.common.enums.BannerLayout;
import com.zenmedor.game.ShellTestBase;
import com.zenmedor.iaasdk.SdkEntry;
import com.zenmedor.iaasdk.callback.AdShowCallback;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class AdShowTest extends ShellTestBase {
    /**
     * One id for each list, so each ad type has exactly one id to load.
     */
    private static final String IDS = "{\"interstitiallist\":\"inter1\",\"rewardlist\":\"reward1\","
            + "\"nativelist\":\"native1\",\"bannerlist\":\"banner1\",\"openlist\":\"open1\"}";

    /** Records what a request was answered with. */
    static class Answers implements AdShowCallback {
        final List<String> got = new ArrayList<>();
        public void onShow() { got.add("show"); }
        public void onReward(boolean has) { got.add("reward " + has); }
        public void onError(String msg) { got.add("error"); }
    }

    /**
     * Collects every view of the given type under the activity's content view, in depth-first
     * order.
     */
    private <T extends View> List<T> views(Class<T> type) {
        List<T> found = new ArrayList<>();
        collect(activity.findViewById(android.R.id.content), type, found);
        return found;
    }

    private static <T extends View> void collect(View root, Class<T> type, List<T> found) {
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                collect(((ViewGroup) root).getChildAt(i), type, found);
            }
        }
    }

    /**
     * Throws ClassCastException unless the view sits in a FrameLayout.
     */
    private static int gravity(View view) {
        return ((FrameLayout.LayoutParams) view.getLayoutParams()).gravity;
    }

    @Test
    public void pointInterstitialShowsClosesAndKeepsItsCooldown() {
        // point_timing_bcf 45-90 sets the cooldown between point ads; the cooldowns test in
        // RemoteConfigTest shows that its lower bound, 45 s, is the one compared.
        console("{\"nativeintertime\":[\"I\"],\"point_timing_bcf\":\"45-90\"}", IDS);
        start(true);

        bridge("ad://Interstitial/show");
        assertNotNull("the interstitial shows", dialog());
        press("Close");
        assertNull(dialog());

        SdkEntry.lastCloseAdTime = 0; // only the 45 s cooldown is left
        bridge("ad://Interstitial/show");
        assertNull("nothing shows inside the cooldown", dialog());

        // With both times cleared, the cooldown is over.
        SdkEntry.lastShowAdTime = 0;
        bridge("ad://Interstitial/show");
        assertNotNull("past the cooldown the next ad shows", dialog());
    }

    @Test
    public void nativePointAdShowsInTheCentreAndClosesAndAnswersThePage() {
        console("{\"nativeintertime\":[\"N\"],\"point_timing_bcf\":\"45-90\"}", IDS);
        start(true);

        bridge("ad://Native/show?callback=n");
        // The callback named n is answered with Callback('n',[1]); when the native ad shows.
        assertEquals(List.of("Callback('n',[1]);"), jsCalls());
        List<NativeView> shown = views(NativeView.class);
        assertEquals(1, shown.size());
        // A point native ad sits in the centre of the content view, and its one ImageView is the
        // close button.
        assertEquals(Gravity.CENTER, gravity(shown.get(0)));

        collectFirstImage(shown.get(0)).performClick();
        idle();
        assertTrue("the close button removes the ad", views(NativeView.class).isEmpty());
    }

    private static ImageView collectFirstImage(View root) {
        List<ImageView> images = new ArrayList<>();
        collect(root, ImageView.class, images);
        // Fails the test unless the native ad holds exactly one image.
        assertEquals(1, images.size());
        return images.get(0);
    }

    @Test
    public void rewardThatFailsToLoadAnswersFailAndCountsTheFailure() {
        console("{\"nativeintertime\":[\"I\"]}", IDS);
        start(true);
        HwAds.setLoadsFail(true);

        // The callback parameter holds two names separated by |. A load failure answers the second
        // name, fail, with [0] and adds one failure to the id reward1.
        bridge("ad://RewardedVideo/show?callback=ok|fail");
        assertEquals(List.of("Callback('fail',[0]);"), jsCalls());
        assertEquals(Integer.valueOf(1), AdIdUtils.failCounts.get("reward1"));
        assertNull("the loading dialog is gone", dialog());
    }

    @Test
    public void timedNativeBannerStartsAtItsBeginAndIsReplacedAtEachTrigger() {
        // The banner begins at 10 s, is renewed every 30 s and uses position 7, which places it at
        // the bottom, centred horizontally.
        console("{\"nativebannerenable\":true,\"nativebannerbegin\":10,\"nativebannertrigger\":\"30\","
                + "\"nativebannerpos\":7}", IDS);
        start(true);

        // After 9 s there is no banner; the tenth second brings the first one.
        wait(9);
        assertTrue("no banner before 10 s", views(NativeView.class).isEmpty());
        wait(1);
        idle();
        NativeBannerAd first = AdShowManager.getInstance().getNativeBanner();
        assertNotNull(first);
        assertEquals(List.of(first.bannerView), views(NativeView.class));
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, gravity(first.bannerView));

        // At the next 30 s trigger a new NativeBannerAd takes the place of the first, which stops
        // showing.
        wait(30);
        idle();
        NativeBannerAd second = AdShowManager.getInstance().getNativeBanner();
        assertNotNull(second);
        assertNotSame("a new banner ad replaces the first", first, second);
        assertFalse(first.isShowing());
        assertEquals(List.of(second.bannerView), views(NativeView.class));

        // One trigger passes with no activity set. A banner is there after the next trigger, so
        // that tick did not stop the timer loop.
        CommonData.initActivity(null);
        wait(30);
        CommonData.initActivity(activity);
        wait(30);
        idle();
        assertNotNull("a tick without an activity keeps the loop going", AdShowManager.getInstance().getNativeBanner());
    }

    private void backAndForth() {
        // Takes the activity to the background and back, which is the return that an app-open ad
        // waits for.
        controller.pause().stop();
        controller.restart().start().resume();
        idle();
    }

    @Test
    public void appOpenAdShowsOnReturnAndSkipRemovesIt() {
        // With openenable true, one SplashView shows after the return and its Skip text removes
        // it; with false, nothing shows.
        console("{\"openenable\":true}", IDS);
        start(true);

        backAndForth();
        List<SplashView> splash = views(SplashView.class);
        assertEquals(1, splash.size());
        find(splash.get(0), "Skip").performClick();
        idle();
        assertTrue(views(SplashView.class).isEmpty());
    }

    @Test
    public void appOpenAdSwitchedOffShowsNothing() {
        console("{\"openenable\":false}", IDS);
        start(true);

        backAndForth();
        assertTrue(views(SplashView.class).isEmpty());
    }

    @Test
    public void storedRequestIsAnsweredOnceByTheLoadOfItsOwnKind() {
        console("{\"nativeintertime\":[\"I\"]}", IDS);
        start(true);
        Answers answers = new Answers();

        AdShowManager.getInstance().loadAd(AdType.REWARD, null); // a preload, queued first
        // The interstitial request is stored while the reward preload queued before it is still
        // loading.
        AdShowUtils.getInstance().showInterstitial(answers, "p");
        // runOneTask runs only the next main-looper task, the end of the reward load, so the state
        // can be checked between the two loads.
        shadowOf(Looper.getMainLooper()).runOneTask(); // the reward preload ends
        assertNotNull(AdShowManager.getInstance().getReward());
        // The end of a reward load does not answer the stored interstitial request.
        assertEquals(List.of(), answers.got);
        assertNull(dialog());

        idle(); // the interstitial load ends
        assertEquals(List.of("show"), answers.got);
        press("Close");
        // Closing the ad and letting 5 s pass adds no second answer.
        wait(5);
        assertEquals("answered once", List.of("show"), answers.got);
    }

    @Test
    public void retryNativeBannerShowsALoadedBannerOrAnswersTheStoredCallbackWithAnError() {
        console("{}", IDS);
        start(true);
        Answers answers = new Answers();

        AdShowUtils.getInstance().showNativeBanner(7, answers, "p"); // ends in retryNativeBanner
        idle();
        // A banner that loads answers show and is the only NativeView on screen.
        assertEquals(List.of("show"), answers.got);
        assertEquals(List.of(AdShowManager.getInstance().getNativeBanner().bannerView), views(NativeView.class));

        AdShowUtils.getInstance().closeNativeBanner();
        // With the banner closed, the retry has no loaded banner to show, so it answers the stored
        // callback with an error and shows nothing.
        AdShowUtils.getInstance().retryNativeBanner(7, "p");
        assertEquals(List.of("show", "error"), answers.got);
        assertTrue(views(NativeView.class).isEmpty());
    }

    @Test
    public void gridCellsMapToBannerPositions() {
        // Cells of a three-by-three grid map to the four corners; the two numbers tested outside 0
        // to 8, 9 and -1, fall back to BottomCenter. This test runs without starting the app.
        assertEquals(BannerLayout.TopLeft, AdPositionMapper.map(0));
        assertEquals(BannerLayout.TopRight, AdPositionMapper.map(2));
        assertEquals(BannerLayout.BottomLeft, AdPositionMapper.map(6));
        assertEquals(BannerLayout.BottomRight, AdPositionMapper.map(8));
        assertEquals(BannerLayout.BottomCenter, AdPositionMapper.map(9));
        assertEquals(BannerLayout.BottomCenter, AdPositionMapper.map(-1));
    }
}
