package com.lorvavo.game;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.lorvavo.android.DuckActivity;

public class GameActivity extends DuckActivity {

    // Forwards touch events to the ad SDK before normal dispatch
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        AdManager.forwardTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        DeviceUtils.enableFullscreen(this);
        super.onCreate(savedInstanceState);
        AdManager.onActivityCreate(this);
    }

    @Override
    public void onDestroy() {
        AdManager.onActivityDestroy(this);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keycode, KeyEvent event) {
        if (keycode == KeyEvent.KEYCODE_BACK) {
            AdManager.onExitRequested();
            return true;
        }
        if (keycode == KeyEvent.KEYCODE_BACK || keycode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keycode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        AdManager.onActivityPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        AdManager.onActivityResume(this);
    }

    @Override
    public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? super.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
                : super.registerReceiver(receiver, filter);
    }

    // Blocks launching http and market links
    @Override
    public void startActivity(Intent intent) {
        String dataString = intent.getDataString();
        if (dataString != null && (dataString.startsWith("http") || dataString.startsWith("market"))) {
            return;
        }
        super.startActivity(intent);
    }
}
