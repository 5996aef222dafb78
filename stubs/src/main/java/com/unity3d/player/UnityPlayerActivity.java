/*
 * STAND-IN for the Unity engine's com.unity3d.player.UnityPlayerActivity (the engine is not rebuilt
 * here): a plain Activity, so that the plug-in activity that extends it can run.
 */
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
}
