// Stand-in for the game engine's player activity: the engine is not here,
// so one plain view in a solid colour stands where the game would draw.
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

public class UnityPlayerActivityNew extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = new View(this);
        view.setBackgroundColor(0xFF2E7D32);
        setContentView(view);
    }
}
