// Stand-in for the ad service's SDK: no ad is fetched or drawn. Every call is
// logged under the tag AdSdk; it keeps what is loaded and when the last ad was
// shown, and answers the public settings below, which a test or the start may change.
package sdk.ads;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MotionEvent;

import java.util.Arrays;
import java.util.Locale;

import sdk.base.callback.AdListener;
import sdk.base.callback.BannerListener;
import sdk.base.callback.ReadyListener;

public class AdSdk {

    public static long interstitialInterval = 30000L;
    public static int timedAdInterval = 30000;
    public static boolean bannerEnabled = true;
    public static boolean randomAdEnabled = false;
    public static boolean rewardAllowed = true;
    public static int rewardThreshold = 30;
    public static int fullScreenThreshold = 60;
    public static boolean rewardVideoLoaded;
    public static boolean fullScreenAdLoaded;
    public static boolean bannerLoaded;
    public static long lastAdTime;

    private static boolean adFree;
    private static long interval = 30000L;
    private static AdListener adListener;

    private static void log(String call, Object... args) {
        Log.i("AdSdk", call + " " + Arrays.deepToString(args));
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    // An ad shown: it is watched to its end and closed on the next turn of the main looper
    private static void show(final String adType) {
        log("shown", adType);
        lastAdTime = System.currentTimeMillis();
        post(() -> {
            if (adListener != null) {
                adListener.onAdResult(1, adType);
            }
        });
    }

    public static void start(Activity activity, ReadyListener listener) {
        log("start");
        post(listener::onReady);
    }

    public static void init(Activity activity, AdListener listener, String[] params, Object extra) {
        log("init", params, extra);
        adListener = listener;
    }

    public static void preload() {
        log("preload");
        rewardVideoLoaded = true;
        fullScreenAdLoaded = true;
        bannerLoaded = true;
        if (adListener != null) {
            adListener.onLoaded();
        }
    }

    public static boolean hasRewardVideo() {
        return rewardVideoLoaded;
    }

    public static boolean hasFullScreenAd() {
        return fullScreenAdLoaded;
    }

    public static boolean hasBanner() {
        return bannerLoaded;
    }

    public static void showRewardVideo(String placement) {
        log("showRewardVideo", placement);
        if (rewardVideoLoaded) {
            show("REWARDVIDEO");
        }
    }

    public static void showFullScreenAd(String placement) {
        log("showFullScreenAd", placement);
        if (fullScreenAdLoaded) {
            show("INTERSTITIAL");
        }
    }

    public static void showInterstitial(String placement) {
        log("showInterstitial", placement);
        if (fullScreenAdLoaded && System.currentTimeMillis() - lastAdTime >= interval) {
            show("INTERSTITIAL");
        }
    }

    public static void showBanner(Activity activity, BannerListener listener) {
        log("showBanner");
        listener.onComplete();
    }

    public static void setInterval(long intervalMs) {
        log("setInterval", intervalMs);
        interval = intervalMs;
    }

    public static long getInterstitialInterval() {
        return interstitialInterval;
    }

    public static int getTimedAdInterval() {
        return timedAdInterval;
    }

    public static long getLastAdTime() {
        return lastAdTime;
    }

    public static void markTimedAd() {
        log("markTimedAd");
        lastAdTime = System.currentTimeMillis();
    }

    public static boolean isBannerEnabled() {
        return bannerEnabled;
    }

    public static boolean isRandomAdEnabled() {
        return randomAdEnabled;
    }

    public static boolean canShowReward() {
        return rewardAllowed;
    }

    public static int getRewardThreshold() {
        return rewardThreshold;
    }

    public static int getFullScreenThreshold() {
        return fullScreenThreshold;
    }

    // Not paid: only a test's own call sets it
    public static boolean isAdFree() {
        return adFree;
    }

    public static void setAdFree(boolean free) {
        adFree = free;
    }

    public static String getDeviceBrand() {
        return Build.BRAND.toLowerCase(Locale.ROOT);
    }

    public static void exitGame(Activity activity) {
        log("exitGame");
        activity.finish();
    }

    public static void configure(String[] config) {
        log("configure", (Object) config);
    }

    public static void setAdIds(String[] ids) {
        log("setAdIds", (Object) ids);
    }

    public static void reportEvent(String placement) {
        log("reportEvent", placement);
    }

    public static void onTouchEvent(MotionEvent event) {
        log("onTouchEvent", event.getAction());
    }

    public static void onPause(Activity activity) {
        log("onPause");
    }

    public static void onResume(Activity activity) {
        log("onResume");
    }

    public static void onDestroy(Activity activity) {
        log("onDestroy");
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        log("onActivityResult", requestCode, resultCode, data);
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        log("onRequestPermissionsResult", requestCode, permissions, grantResults);
    }
}
