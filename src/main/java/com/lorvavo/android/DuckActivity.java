package com.lorvavo.android;

import android.os.Bundle;

import com.unity3d.player.UnityPlayerActivityNew;

public class DuckActivity extends UnityPlayerActivityNew {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
