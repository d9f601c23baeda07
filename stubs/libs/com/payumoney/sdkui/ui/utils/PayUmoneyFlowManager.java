/*
 * Stand-in for the PayUmoney SDK (com.payumoney.*, not served by any registry here). It never
 * takes a payment: the flow answers "not paid". Only the members that the app calls.
 */
package com.payumoney.sdkui.ui.utils;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;

import com.payumoney.core.PayUmoneySdkInitializer;
import com.payumoney.core.entity.TransactionResponse;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/** Starts the payment flow. The stand-in answers at once with a failed ("not paid") transaction. */
public class PayUmoneyFlowManager {

    public static final int REQUEST_CODE_PAYMENT = 10000;
    public static final String INTENT_EXTRA_TRANSACTION_RESPONSE = "INTENT_EXTRA_TRANSACTION_RESPONSE";

    private static final String[] RESULT_KEYS = {"phone", "mode", "amount", "addedon", "status", "paymentId", "txnid",
            "firstname", "email", "bank_ref_num", "bankcode", "error_Message", "name_on_card", "cardnum", "udf1"};

    public static void startPayUMoneyFlow(PayUmoneySdkInitializer.PaymentParam paymentParam, Activity activity, int style, boolean overrideResultScreen) {
        HashMap<String, String> params = paymentParam.getParams();
        JSONObject result = new JSONObject();
        try {
            for (String key : RESULT_KEYS) {
                result.put(key, "");
            }
            result.put("status", "failure");
            result.put("amount", String.valueOf(params.get("amount")));
            result.put("txnid", String.valueOf(params.get("txnid")));
            result.put("error_Message", "not paid");
            String payuResponse = new JSONObject().put("result", result).toString();

            Intent data = new Intent();
            data.putExtra(INTENT_EXTRA_TRANSACTION_RESPONSE,
                    new TransactionResponse(TransactionResponse.TransactionStatus.FAILED, payuResponse, ""));
            PendingIntent pendingResult = activity.createPendingResult(REQUEST_CODE_PAYMENT, new Intent(),
                    PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_MUTABLE);
            pendingResult.send(activity, Activity.RESULT_OK, data);
        } catch (JSONException | PendingIntent.CanceledException e) {
            throw new IllegalStateException(e);
        }
    }
}
