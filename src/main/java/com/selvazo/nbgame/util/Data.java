package com.selvazo.nbgame.util;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;

/**
 * State that the screens and the SDK bridge share.
 */
public class Data {
    /** The running game activity; zjGame sets it on create and on every resume. */
    public static Activity mainActivity;
    /** The engine's prefs file, Cocos2dxPrefsFile. */
    public static SharedPreferences htmlVer;
    /** The app's own package info. */
    public static PackageInfo info;
}
