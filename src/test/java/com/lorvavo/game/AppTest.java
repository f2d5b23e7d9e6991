/*
 * Robolectric tests of the splash, the game screen, AdManager and DeviceUtils, run against the ad
 * stub, which logs each SDK call under the tag AdSdk. Tests count those calls by prefix and move
 * time only by idling the main looper, so each delay is measured from setup(). reset() restores
 * the stub's static settings, game() builds a resumed game screen, and tests assert on logged
 * calls, toasts, started intents and whether an activity is finishing.
 */
package com.lorvavo.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.stickgame.pixelzombie.huawei.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import sdk.ads.AdSdk;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    private static final KeyEvent BACK = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

    @Before
    public void reset() {
        // the wall clock reads today, as on a device
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        // AdSdk keeps these in static fields, so each test starts alike: not ad-free, no ad shown,
        // a 30 s interval, random mode off, thresholds 30 and 60, and only a full-screen ad and
        // banner loaded.
        AdSdk.setAdFree(false);
        // With lastAdTime at 0 the stub's check, now minus 0 >= 30000, passes, so the first
        // interstitial is shown.
        AdSdk.lastAdTime = 0;
        AdSdk.interstitialInterval = 30000L;
        AdSdk.randomAdEnabled = false;
        AdSdk.rewardThreshold = 30;
        AdSdk.fullScreenThreshold = 60;
        AdSdk.rewardVideoLoaded = false;
        AdSdk.fullScreenAdLoaded = true;
        AdSdk.bannerLoaded = true;
    }

    private static void idle(long millis) {
        // Advances the paused main looper's clock by millis and runs each task due by then;
        // idle(0) runs only tasks already posted, such as the stub's callbacks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static long calls(String call) {
        // The stub logs the call name, a space and Arrays.deepToString of its arguments, so
        // "setInterval [30000]" matches only that value; counts include every matching call logged
        // so far.
        return ShadowLog.getLogsForTag("AdSdk").stream().filter(item -> item.msg.startsWith(call)).count();
    }

    private static GameActivity game() {
        return Robolectric.buildActivity(GameActivity.class).setup().get();
    }

    @Test
    public void splashPreloadsAndOpensTheGame() {
        LaunchActivity splash = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        int colour = ((ColorDrawable) shadowOf(splash).getContentView().getBackground()).getColor();
        assertEquals(splash.getColor(R.color.splash_background), colour);
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_BACK, BACK));
        // Running the posted tasks leaves a reward video ready, which reset() set false and only
        // AdSdk.preload sets true, so preloading happens on the splash.
        idle(0);
        assertTrue(AdSdk.hasRewardVideo());
        assertNull(shadowOf(splash).getNextStartedActivity());
        // The game starts between 0 and 500 ms, and the splash then finishes.
        idle(500);
        assertEquals(GameActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void gameScreenShowsInterstitialBannerAndForwardsTouches() {
        GameActivity game = game();
        assertEquals(5894, game.getWindow().getDecorView().getSystemUiVisibility());
        assertEquals(1, calls("onResume"));
        // Banner by 1000 ms; the first interstitial comes not at 5900 (1000 + 4900) but at 6000
        // (+100).
        idle(1000);
        assertEquals(1, calls("showBanner"));
        idle(4900);
        assertEquals(0, calls("showInterstitial"));
        idle(100);
        assertEquals(1, calls("showInterstitial"));
        game.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(1, calls("onTouchEvent"));
    }

    @Test
    public void backExitsOnlyOnListedBrands() {
        GameActivity game = game();
        // On the default brand Back and Home are both consumed and the game stays open.
        assertTrue(game.onKeyDown(KeyEvent.KEYCODE_BACK, BACK));
        assertTrue(game.onKeyDown(KeyEvent.KEYCODE_HOME, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HOME)));
        idle(1000);
        assertFalse(game.isFinishing());

        ShadowBuild.setBrand("Xiaomi");
        game = game();
        game.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
        // On a listed brand Back closes the game after a delay: still open at 400 ms, finishing by
        // 1000.
        idle(400);
        assertFalse(game.isFinishing());
        idle(600);
        assertTrue(game.isFinishing());
        assertEquals(1, calls("showBanner"));
    }

    @Test
    public void linkGuardDropsWebAndStoreLinks() {
        GameActivity game = game();
        Application app = RuntimeEnvironment.getApplication();
        // Web and store view intents are dropped, so nothing is recorded, while the explicit
        // intent below goes through.
        game.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com")));
        game.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=x")));
        assertNull(shadowOf(app).getNextStartedActivity());
        game.startActivity(new Intent(game, LaunchActivity.class));
        assertEquals(LaunchActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void receiversAreNotExported() {
        game().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
            }
        }, new IntentFilter("duck"));
        // The test passes no flags, yet the stored flags are 4, Context.RECEIVER_NOT_EXPORTED;
        // get(0) relies on no receiver being registered before this one.
        assertEquals(4, shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().get(0).flags);
    }

    @Test
    public void rewardFromVideoThenFullScreenAdElseNone() {
        String watched = game().getString(R.string.toast_adwatch);
        AdSdk.rewardVideoLoaded = true;
        AdManager.showRewardVideo();
        // The stub posts the ad result to the next looper turn, so the toast follows idle(0).
        idle(0);
        assertEquals(1, calls("showRewardVideo"));
        assertEquals(watched, ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        AdSdk.rewardVideoLoaded = false;
        AdManager.showRewardVideo();
        // Without a reward video no toast comes at once; after the posted result a full-screen ad
        // stands in and the same toast appears.
        assertNull(ShadowToast.getTextOfLatestToast());
        idle(0);
        assertEquals(watched, ShadowToast.getTextOfLatestToast());
        assertEquals(1, calls("showFullScreenAd"));

        AdSdk.fullScreenAdLoaded = false;
        AdManager.showRewardVideo();
        idle(500);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.toast_adload), ShadowToast.getTextOfLatestToast());
        // The 2 counts the fallback's toast and this load-failure one, both shown since
        // ShadowToast.reset().
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void interstitialIntervalAndGates() {
        game();
        AdManager.showInterstitial("level");
        AdSdk.interstitialInterval = 0;
        AdManager.showInterstitial("level");
        // An interstitialInterval of 0 is sent to setInterval as 16000, while 30000 passes through
        // unchanged.
        assertEquals(1, calls("setInterval [30000]"));
        assertEquals(1, calls("setInterval [16000]"));
        assertEquals(2, calls("showInterstitial"));

        AdSdk.setAdFree(true);
        AdManager.showInterstitial("level");
        // Ad-free still sends 30000 to setInterval, although interstitialInterval is still 0, but
        // requests no interstitial.
        assertEquals(2, calls("setInterval [30000]"));
        assertEquals(2, calls("showInterstitial"));
    }

    @Test
    @Config(qualifiers = "w1024dp-h768dp")
    public void noInterstitialOnTablets() {
        game();
        idle(6000);
        AdManager.showInterstitial("level");
        assertEquals(0, calls("showInterstitial"));
    }

    @Test
    public void randomAdModeRollsOnListedBrandsOnly() {
        game();
        AdSdk.randomAdEnabled = true;
        AdSdk.rewardThreshold = 100;
        AdManager.showInterstitial("level");
        // On the default brand, with no reward video loaded, the call ends in one full-screen ad.
        assertEquals(1, calls("showFullScreenAd"));
        ShadowBuild.setBrand("vivo");
        AdSdk.rewardVideoLoaded = true;
        AdManager.showInterstitial("level");
        // On a listed brand with a reward video loaded, a reward threshold of 100 picks the reward
        // video.
        assertEquals(1, calls("showRewardVideo"));
        AdSdk.rewardThreshold = 0;
        AdSdk.fullScreenThreshold = 0;
        AdManager.showInterstitial("level");
        // With both thresholds at 0 neither ad is picked and the call reports an event instead.
        assertEquals(1, calls("reportEvent"));
    }

    @Test
    public void timedAdAfterIntervalButNotWhilePaused() {
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
        // No timed ad is marked at 35 s, one is by 38 s, and none is while paused.
        idle(35000);
        assertEquals(0, calls("markTimedAd"));
        idle(3000);
        assertEquals(1, calls("markTimedAd"));
        controller.pause();
        idle(60000);
        assertEquals(1, calls("markTimedAd"));
    }

    @Test
    public void scriptCallsReachTheSdk() {
        game();
        AdManager.setAdIds(new String[]{"id"});
        AdManager.configureSdk(new String[]{"key"});
        AdManager.trackEvent("level");
        AdManager.requestAd("menu");
        // Arrays are logged as one argument, so they print doubly bracketed as [[id]]; four
        // matches in all.
        assertEquals(4, calls("setAdIds [[id]]") + calls("configure [[key]]") + calls("reportEvent [level]") + calls("showFullScreenAd [menu]"));
        assertFalse(AdManager.isRewardReady());
        AdManager.preloadAds();
        assertTrue(AdManager.isRewardReady());
        assertFalse(AdManager.isAdsDisabled());
    }

    @Test
    public void reflectionMatchesPrimitivesAndFailsToNull() {
        // Boxed arguments match primitive parameters: Integer to charAt(int) and Long to
        // toHexString(long), which turns 255 into ff.
        assertEquals('b', DeviceUtils.invokeMethod("abc", "charAt", null, 1));
        assertEquals("true", DeviceUtils.invokeStaticMethod("java.lang.Boolean", "toString", true));
        assertEquals("ff", DeviceUtils.invokeStaticMethod("java.lang.Long", "toHexString", 255L));
        // A null target, a missing method or an unknown class gives null rather than throwing.
        assertNull(DeviceUtils.invokeMethod(null, "charAt", null, 1));
        assertNull(DeviceUtils.invokeMethod("abc", "missing", null));
        assertNull(DeviceUtils.invokeStaticMethod("no.such.Type", "run", 1));
    }
}
