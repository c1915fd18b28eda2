/*
 * Lazily created singleton whose closeApp finishes the activity held in Data.mainActivity, then
 * kills the current process.
 */
package com.selvazo.nbgame.util;

import android.os.Process;

/**
 * What the game's native side asks of the app.
 */
public class JniContract {

    private static JniContract instance;

    public static JniContract getInstance() {
        if (instance == null) {
            instance = new JniContract();
        }
        return instance;
    }

    /**
     * Closes the game and ends the process.
     */
    public void closeApp() {
        // Data.mainActivity must already be set.
        Data.mainActivity.finish();
        Process.killProcess(Process.myPid());
    }
}
