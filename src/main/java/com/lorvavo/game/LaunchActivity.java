package com.lorvavo.game;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;

import com.stickgame.pixelzombie.huawei.R;

import sdk.ads.AdSdk;
import sdk.base.callback.ReadyListener;
import sdk.base.util.LaunchHelper;

public class LaunchActivity extends Activity {

    private void startGame() {
        LaunchHelper.prepare(this, new String[]{"ova/Qngn/Erfbheprf/havgl_rkgen"});
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(LaunchActivity.this, GameActivity.class));
                finish();
            }
        }, 500L);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AdSdk.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            getWindow().getDecorView().setSystemUiVisibility(2054);
        }

        DeviceUtils.enableFullscreen(this);
        setContentView(R.layout.ducksplash);

        AdSdk.start(this, new ReadyListener() {
            @Override
            public void onReady() {
                DuckApp.launchHook.onLaunch();
                startGame();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        AdSdk.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}
