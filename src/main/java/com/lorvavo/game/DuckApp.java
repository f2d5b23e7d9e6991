package com.lorvavo.game;

import android.app.Application;

public class DuckApp extends Application {

    /**
     * Public and reassignable, so replacing launchHook also drops the default preload.
     */
    public interface LaunchHook {
        void onLaunch();
    }

    // Runs on the splash once the ad SDK is ready, just before the game opens
    public static LaunchHook launchHook = new LaunchHook() {
        @Override
        public void onLaunch() {
            AdManager.preloadAds();
        }
    };
}
