/*
 * Stand-in for the PayUmoney SDK (com.payumoney.*, not served by any registry here). It never
 * takes a payment: the flow answers "not paid". Only the members that the app calls.
 */
package com.payumoney.sdkui.ui.utils;

import android.app.Activity;
import android.content.Intent;

import com.payumoney.core.PayUmoneySdkInitializer;
import com.payumoney.sdkui.ui.activities.PayUmoneyActivity;

/**
 * Starts the payment flow: the SDK's screen, which answers the activity's onActivityResult with
 * REQUEST_CODE_PAYMENT and a failed ("not paid") transaction.
 */
public class PayUmoneyFlowManager {

    public static final int REQUEST_CODE_PAYMENT = 10000;
    public static final String INTENT_EXTRA_TRANSACTION_RESPONSE = "INTENT_EXTRA_TRANSACTION_RESPONSE";

    public static void startPayUMoneyFlow(PayUmoneySdkInitializer.PaymentParam paymentParam, Activity activity, int style, boolean overrideResultScreen) {
        Intent intent = new Intent(activity, PayUmoneyActivity.class)
                .putExtra(PayUmoneyActivity.EXTRA_AMOUNT, paymentParam.getParams().get("amount"))
                .putExtra(PayUmoneyActivity.EXTRA_TXNID, paymentParam.getParams().get("txnid"));
        activity.startActivityForResult(intent, REQUEST_CODE_PAYMENT);
    }
}
