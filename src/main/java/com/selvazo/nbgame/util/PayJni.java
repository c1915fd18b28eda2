package com.selvazo.nbgame.util;

/**
 * The Java side of the bridge to the game's native library, cocos2djs.
 */
public class PayJni {
    /**
     * Tells the game that the Java side has started.
     * @param code 100 for the init message
     * @param json the device and version info as a JSON object
     */
    public static native void sendInitComplete(int code, String json);
}
