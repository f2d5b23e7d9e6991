package com.lorvavo.game;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.widget.Toast;

import com.lorvavo.android.DuckLog;
import com.stickgame.pixelzombie.huawei.R;

import java.nio.charset.StandardCharsets;
import java.util.Random;

import sdk.ads.AdSdk;
import sdk.base.callback.AdListener;
import sdk.base.callback.BannerListener;
import sdk.base.util.StringDecoder;

public class AdManager {

    private static double adIntervalMs = 48000.0d;
    private static AdCallback callback;
    private static Activity currentActivity;
    private static long fallbackIntervalMs = 16000;
    private static String adSdkClassName = "";
    private static String adSdkMethodName = "";
    private static int backoffLevel = 0;
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static boolean paused;
    private static boolean rewardPending;
    private static boolean showToasts;

    public interface AdCallback {
        void onRewardResult(boolean rewarded);
    }

    private static final Runnable periodicCheckTask = new Runnable() {
        @Override
        public void run() {
            try {
                long lastAdShownTime = AdSdk.getLastAdTime();
                if (!isAdsDisabled() && !paused && lastAdShownTime > 0 && System.currentTimeMillis() - lastAdShownTime > adIntervalMs + (backoffLevel * 1000L)) {
                    triggerTimedAd();
                }
                mainHandler.postDelayed(this, 1000L);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private static void applyAdInterval(String placement) {
        long interval = AdSdk.getInterstitialInterval();
        if (interval <= 0) {
            interval = fallbackIntervalMs;
        }
        if (isAdsDisabled()) {
            AdSdk.setInterval(30000L);
        } else {
            AdSdk.setInterval(interval);
        }
    }

    private static void initAdConfig() {
        adSdkClassName = new String(new byte[]{112, 98, 122, 45, 104, 97, 118, 103, 108, 56, 113, 45, 99, 121, 110, 108, 114, 101, 45, 72, 97, 118, 103, 108, 79, 101, 118, 113, 116, 114}, StandardCharsets.UTF_8);
        adSdkMethodName = new String(new byte[]{98, 97, 69, 114, 106, 110, 101, 113, 73, 118, 113, 114, 98, 80, 98, 122, 99, 121, 114, 103, 114}, StandardCharsets.UTF_8);
        adSdkClassName = StringDecoder.decode(adSdkClassName);
        adSdkMethodName = StringDecoder.decode(adSdkMethodName);
    }

    public static boolean isAdsDisabled() {
        return AdSdk.isAdFree();
    }

    public static boolean isRewardReady() {
        return AdSdk.hasRewardVideo();
    }

    private static boolean isRewardPending() {
        return rewardPending;
    }

    private static void requestRandomAd() {
        if (isAdsDisabled() || !DeviceUtils.isChineseVendorDevice()) {
            requestAd("");
        } else {
            showAdByRoll(new Random().nextInt(100));
        }
    }

    public static void configureSdk(String[] config) {
        AdSdk.configure(config);
    }

    public static void forwardTouchEvent(MotionEvent motionEvent) {
        AdSdk.onTouchEvent(motionEvent);
    }

    public static void onActivityCreate(Activity activity) {
        currentActivity = activity;
        startIntervalTimer();
        AdSdk.init(activity, new AdListener() {
            @Override
            public void onLoaded() {
            }

            @Override
            public void onAdResult(int result, String adType) {
                if (adType.equals("REWARDVIDEO")) {
                    boolean rewarded = result == 1;
                    notifyRewardResult(rewarded);
                    return;
                }
                if (adType.equals("INTERSTITIAL") || adType.equals("NATIVE")) {
                    if (isRewardPending()) {
                        notifyRewardResult(true);
                    }
                    scheduleInterstitial();
                }
            }
        }, new String[]{"2.4", "-1", "49", "-1", "-1"}, null);
        mainHandler.postDelayed(() -> {
            if (!isAdsDisabled()) {
                tryShowInterstitial();
            }
        }, 6000L);
    }

    public static void onActivityDestroy(Activity activity) {
        AdSdk.onDestroy(activity);
        if (currentActivity == activity) {
            mainHandler.removeCallbacksAndMessages(null);
            currentActivity = null;
        }
    }

    public static void onActivityPause(Activity activity) {
        AdSdk.onPause(activity);
        paused = true;
    }

    public static void onActivityResume(Activity activity) {
        AdSdk.onResume(activity);
        paused = false;
        mainHandler.postDelayed(() -> {
            if (AdSdk.isBannerEnabled() && !isAdsDisabled() && AdSdk.hasBanner()) {
                showBanner();
            }
        }, 1000L);
    }

    public static void onExitRequested() {
        if (DeviceUtils.isChineseVendorDevice()) {
            showInterstitial("eventExit");
            new Handler(Looper.getMainLooper()).postDelayed(() -> AdSdk.exitGame(currentActivity), 500L);
        }
    }

    public static void preloadAds() {
        AdSdk.preload();
    }

    public static void requestAd(String placement) {
        AdSdk.showFullScreenAd(placement);
    }

    private static void scheduleInterstitial() {
        if (isAdsDisabled()) {
            return;
        }
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                tryShowInterstitial();
            }
        }, 500L);
    }

    public static void setAdIds(String[] ids) {
        AdSdk.setAdIds(ids);
    }

    public static void showBanner() {
        if (isAdsDisabled() || DeviceUtils.isXiaomi()) {
            return;
        }
        AdSdk.showBanner(currentActivity, new BannerListener() {
            @Override
            public void onComplete() {
            }
        });
    }

    public static void showInterstitial(String placement) {
        applyAdInterval(placement);
        DuckLog.log("showInter: " + placement);
        if (!isAdsDisabled()) {
            if ("eventExit".equals(placement)) {
                DeviceUtils.isVivoDevice();
            } else if (!AdSdk.isRandomAdEnabled()) {
                tryShowInterstitial();
            } else {
                requestRandomAd();
            }
        }
    }

    public static void showRewardVideo() {
        showToasts = true;
        if (AdSdk.canShowReward()) {
            if (AdSdk.hasRewardVideo()) {
                AdSdk.showRewardVideo("");
                return;
            } else if (!isAdsDisabled() && AdSdk.hasFullScreenAd()) {
                rewardPending = true;
                requestAd("gameEvent");
                return;
            } else {
                notifyRewardResult(false);
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (showToasts) {
                            Toast.makeText(currentActivity, R.string.toast_adload, Toast.LENGTH_SHORT).show();
                        }
                    }
                }, 500L);
                return;
            }
        }
        notifyRewardResult(false);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (showToasts) {
                    Toast.makeText(currentActivity, R.string.toast_adload, Toast.LENGTH_SHORT).show();
                }
            }
        }, 500L);
    }

    private static void showAdByRoll(int random) {
        int rewardThreshold = AdSdk.getRewardThreshold();
        int fullScreenThreshold = AdSdk.getFullScreenThreshold();
        if (random < rewardThreshold) {
            showRewardVideo();
            showToasts = false;
        } else if (random < fullScreenThreshold) {
            requestAd("gameEvent");
        } else {
            trackEvent("");
        }
    }

    private static void startIntervalTimer() {
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                int interval = AdSdk.getTimedAdInterval();
                if (interval > 0) {
                    adIntervalMs = interval;
                    if (adIntervalMs > 0.0d) {
                        mainHandler.removeCallbacks(periodicCheckTask);
                        mainHandler.postDelayed(periodicCheckTask, 1000L);
                    }
                }
            }
        }, 16000L);
    }

    public static void tryShowInterstitial() {
        if (isAdsDisabled()) {
            return;
        }
        if (DeviceUtils.isTablet(currentActivity)) {
            return;
        }
        AdSdk.showInterstitial("");
    }

    private static void triggerTimedAd() {
        if (!isAdsDisabled()) {
            backoffLevel++;
            requestRandomAd();
            AdSdk.markTimedAd();
        }
    }

    public static void trackEvent(String placement) {
        AdSdk.reportEvent(placement);
    }

    private static void notifyRewardResult(final boolean success) {
        currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onRewardResult(success);
                }
                rewardPending = false;
                callback = null;
                if (TextUtils.isEmpty(adSdkClassName)) {
                    initAdConfig();
                }
                // Passes the result to the decoded static method by reflection
                DeviceUtils.invokeStaticMethod(adSdkClassName, adSdkMethodName, success);
                if (showToasts && success) {
                    Toast.makeText(currentActivity, R.string.toast_adwatch, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
