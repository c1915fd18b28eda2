package com.alipay;

import android.util.Log;

/**
 * Stand-in for the Alipay payment service, which is not rebuilt here: it logs the order it is
 * handed and answers unpaid, always.
 */
public class AlipayService {

    /**
     * @return whether the order was paid: never
     */
    public static boolean pay(String orderInfo) {
        Log.v("AlipayService", orderInfo);
        return false;
    }
}
