package com.yeepay;

import android.util.Log;

/**
 * Stand-in for the YiBao payment service, which is not rebuilt here: it logs the order it is
 * handed and answers unpaid, always.
 */
public class YiBaoPayService {

    /**
     * @return whether the order was paid: never
     */
    public static boolean pay(String params) {
        Log.v("YiBaoPayService", params);
        return false;
    }
}
