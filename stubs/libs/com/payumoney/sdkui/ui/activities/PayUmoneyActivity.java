/*
 * Stand-in for the PayUmoney SDK (com.payumoney.*, not served by any registry here). It never
 * takes a payment: the flow answers "not paid". Only the members that the app calls.
 */
package com.payumoney.sdkui.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.payumoney.core.entity.TransactionResponse;
import com.payumoney.sdkui.ui.utils.PayUmoneyFlowManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK's payment screen: it takes no payment and at once answers RESULT_OK with a failed
 * transaction (status "failure", "not paid") for the amount and transaction id it was given.
 */
public class PayUmoneyActivity extends Activity {

    public static final String EXTRA_AMOUNT = "amount";
    public static final String EXTRA_TXNID = "txnid";

    private static final String[] RESULT_KEYS = {"phone", "mode", "amount", "addedon", "status", "paymentId", "txnid",
            "firstname", "email", "bank_ref_num", "bankcode", "error_Message", "name_on_card", "cardnum", "udf1"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JSONObject result = new JSONObject();
        try {
            for (String key : RESULT_KEYS) {
                result.put(key, "");
            }
            result.put("status", "failure");
            result.put("amount", String.valueOf(getIntent().getStringExtra(EXTRA_AMOUNT)));
            result.put("txnid", String.valueOf(getIntent().getStringExtra(EXTRA_TXNID)));
            result.put("error_Message", "not paid");
            String payuResponse = new JSONObject().put("result", result).toString();
            setResult(RESULT_OK, new Intent().putExtra(PayUmoneyFlowManager.INTENT_EXTRA_TRANSACTION_RESPONSE,
                    new TransactionResponse(TransactionResponse.TransactionStatus.FAILED, payuResponse, "")));
        } catch (JSONException e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
