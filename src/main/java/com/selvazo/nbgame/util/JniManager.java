/*
 * Lazily created singleton that hands each order string, unchanged, to one payment service and
 * logs that service's boolean answer under its own tag. Nothing is returned, so whether a payment
 * went through shows only in the log.
 */
package com.selvazo.nbgame.util;

import android.util.Log;

import com.alipay.AlipayService;
import com.yeepay.YiBaoPayService;

/**
 * Hands the game's payments to the payment services.
 */
public class JniManager {

    private static JniManager instance;

    public static JniManager instance() {
        if (instance == null) {
            instance = new JniManager();
        }
        return instance;
    }

    /**
     * @param orderInfo the Alipay order string that SdkManager.doSdkPay built
     */
    public void showAlipayView(String orderInfo) {
        Log.v("Alipay", "paid: " + AlipayService.pay(orderInfo));
    }

    /**
     * @param params the game's pay parameters, unchanged
     */
    public void showYiBaoPayView(String params) {
        Log.v("YiBaoPay", "paid: " + YiBaoPayService.pay(params));
    }
}
