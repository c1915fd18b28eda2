/*
 * Starts zjGame under Robolectric and checks what its start-up leaves behind: Data's shared
 * fields, the GL view as content, and the single init message sent over PayJni. ShadowPayJni
 * replaces the native method and keeps the last message as "code json" in a static field, which is
 * cleared before each test. The JSON is read after the first four characters, "100 ".
 */
package com.zj.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.amazingfinger.gangroad.base.R;
import com.selvazo.nbgame.util.Data;
import com.selvazo.nbgame.util.PayJni;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = zjGameTest.ShadowPayJni.class)
public class zjGameTest {

    /** Records what the game's native side would be sent. */
    @Implements(PayJni.class)
    public static class ShadowPayJni {
        /**
         * Static, because the activity calls a static native method and the test reads the result
         * afterwards.
         */
        static String sent;

        @Implementation
        protected static void sendInitComplete(int code, String json) {
            // The code, a space, then the JSON, so substring(4) strips "100 " for the three-digit
            // code.
            sent = code + " " + json;
        }
    }

    private final TelephonyManager telephony = (TelephonyManager)
            RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);

    @Before
    public void clearSent() {
        ShadowPayJni.sent = null;
    }

    @Test
    public void gameStartSendsTheInitJsonAndShowsTheGlView() throws Exception {
        // The device ID set here must come back as realIMEI.
        shadowOf(telephony).setDeviceId("860000000000001");
        ActivityController<zjGame> controller = Robolectric.buildActivity(zjGame.class).setup();
        zjGame game = controller.get();

        assertSame(game, Data.mainActivity);
        assertTrue(shadowOf(game).getContentView() instanceof Cocos2dxGLSurfaceView);
        assertEquals(game.getPackageName(), Data.info.packageName);
        assertSame(game.getSharedPreferences("Cocos2dxPrefsFile", 0), Data.htmlVer);
        assertTrue(ShadowPayJni.sent.startsWith("100 "));
        JSONObject json = new JSONObject(ShadowPayJni.sent.substring(4));
        assertEquals("200", json.getString("errorCode"));
        assertEquals(game.getString(R.string.channel), json.getString("channelCode"));
        assertEquals(game.getString(R.string.htmlVersion), json.getString("htmlVersion"));
        assertEquals("1.0", json.getString("androidVersion"));
        assertEquals(Build.MODEL, json.getString("deviveModel"));
        assertEquals("860000000000001", json.getString("realIMEI"));
        String mac = ((WifiManager) game.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();
        assertEquals(mac, json.getString("realMac"));

        // A second game activity takes over Data.mainActivity. Pausing and resuming the first must
        // give the field back to it, since it is set on every resume.
        Robolectric.setupActivity(zjGame.class);
        controller.pause().resume();
        assertSame(game, Data.mainActivity);
    }

    @Test
    public void refusedDeviceIdStillSendsTheInitJson() throws Exception {
        // With READ_PHONE_STATE refused, the shadow's device ID calls throw a SecurityException.
        // realIMEI must then be an empty string, and the message must still be sent.
        shadowOf(telephony).setReadPhoneStatePermission(false);
        zjGame game = Robolectric.setupActivity(zjGame.class);

        assertEquals("", new JSONObject(ShadowPayJni.sent.substring(4)).getString("realIMEI"));
        assertSame(game, Data.mainActivity);
    }
}
