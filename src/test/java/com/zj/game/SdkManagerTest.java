/*
 * Checks under Robolectric how SdkManager routes doSdkPay and doSdkLogout. A started zjGame gives
 * Data.mainActivity a live activity, and outcomes are read from Robolectric's captured logs, its
 * latest dialog and its process record. Payments reach the stub services, which log what they are
 * given and always answer unpaid.
 */
package com.zj.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Process;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class SdkManagerTest {

    /**
     * Ten keys in a fixed order; the Alipay string keeps this order, writing each pair as
     * key="value" and joining the pairs with &.
     */
    private static final String ORDER = "{\"partner\":\"p\",\"out_trade_no\":\"o\",\"subject\":\"s\",\"body\":\"b\","
            + "\"total_fee\":\"1.00\",\"notify_url\":\"n\",\"service\":\"v\",\"_input_charset\":\"utf-8\","
            + "\"payment_type\":\"1\",\"seller_id\":\"x\"}";

    private zjGame game;
    private ISdkManager sdk;

    @Before
    public void startGame() {
        game = Robolectric.setupActivity(zjGame.class);
        sdk = (ISdkManager) SdkManager.getInstance();
    }

    private static String lastLog(String tag) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
        // Takes the newest message under the tag; if none was logged, get(-1) throws and the test
        // fails.
        return logs.get(logs.size() - 1).msg;
    }

    @Test
    public void fullOrderGoesToAlipayAsAnOrderStringAndIsNotPaid() {
        sdk.doSdkPay(ORDER);

        assertEquals("partner=\"p\"&out_trade_no=\"o\"&subject=\"s\"&body=\"b\"&total_fee=\"1.00\""
                + "&notify_url=\"n\"&service=\"v\"&_input_charset=\"utf-8\"&payment_type=\"1\"&seller_id=\"x\"",
                lastLog("AlipayService"));
        assertEquals("paid: false", lastLog("Alipay"));
        // Only Alipay is called for a full order.
        assertTrue(ShadowLog.getLogsForTag("YiBaoPayService").isEmpty());
    }

    @Test
    public void orderMissingAKeyGoesToYiBaoUnchangedAndIsNotPaid() {
        // Dropping seller_id, the last key, leaves nine keys, which is enough to switch the order
        // to YiBao.
        String params = ORDER.replace(",\"seller_id\":\"x\"", "");
        sdk.doSdkPay(params);

        assertEquals(params, lastLog("YiBaoPayService"));
        assertEquals("paid: false", lastLog("YiBaoPay"));
        assertTrue(ShadowLog.getLogsForTag("AlipayService").isEmpty());
    }

    @Test
    public void logoutCodeOneAsksToLogInAgain() {
        sdk.doSdkLogout("1");

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Code "1" only shows a dialog; the game stays open.
        assertTrue(dialog.isShowing());
        assertEquals("提示", shadowOf(dialog).getTitle().toString());
        assertEquals("请重新登录游戏", shadowOf(dialog).getMessage().toString());
        assertEquals("确定", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertFalse(game.isFinishing());
    }

    @Test
    public void logoutOtherCodeClosesTheGameAndEndsTheProcess() {
        sdk.doSdkLogout("2");

        assertTrue(game.isFinishing());
        // ShadowProcess records the kill instead of ending the test process.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
