/*
 * Collects a society payment, gets merchant credentials from the backend, asks a server for a
 * payment hash, runs the PayUmoney SDK checkout and reports a successful payment back to the
 * backend. onCreate reads the intent extras and calls GetMerchnatDetails, which fills the merchant
 * key and id boxes. The next button calls launchPayUMoney, which builds the shared paymentParam
 * and passes it to generateHashFromServer. GetHashesFromServerTask posts the parameter string,
 * puts the returned hash on that same paymentParam and starts the SDK flow. The SDK answers in
 * onActivityResult, which calls transactionDetail only when the JSON status is "success", so
 * paymentParam must be built before the hash task finishes.
 */
package com.Callavo.bms.Payment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.Callavo.bms.R;
import com.Callavo.bms.network.RestCall;
import com.Callavo.bms.network.RestClient;
import com.Callavo.bms.networkResponce.CommonResponce;
import com.Callavo.bms.networkResponce.MerchantResponce;
import com.Callavo.bms.utility.InternetConnection;
import com.Callavo.bms.utility.PreferenceManager;
import com.Callavo.bms.utility.Tools;
import com.Callavo.bms.utility.VariableBag;
import com.payumoney.core.PayUmoneyConfig;
import com.payumoney.core.PayUmoneySdkInitializer;
import com.payumoney.core.entity.TransactionResponse;
import com.payumoney.sdkui.ui.utils.PayUmoneyFlowManager;
import com.payumoney.sdkui.ui.utils.ResultModel;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class PayUMoneyActivity extends AppCompatActivity {
    @BindView(R.id.merchantKey)
    EditText merchantKey;
    @BindView(R.id.merchantId)
    EditText merchantId;
    @BindView(R.id.orderId)
    EditText orderId;
    @BindView(R.id.Payment_for)
    EditText Payment_for;
    @BindView(R.id.amount)
    EditText amount;
    @BindView(R.id.saltId)
    EditText saltId;
    /**
     * Written by launchPayUMoney and read later by GetHashesFromServerTask.onPostExecute, so it
     * always refers to the most recently built request.
     */
    private  PayUmoneySdkInitializer.PaymentParam paymentParam;
    PreferenceManager preferenceManager;
    RestCall call;
    Tools tools;
    /**
     * Counts consecutive failed merchant lookups. Any reply resets it to zero, so the limit
     * applies only to an unbroken run of failures.
     */
    int retries;
    /**
     * Filled from the intent extras. The facility fields stay null unless PaymentForType is "2",
     * and they are sent to the backend by transactionDetail as they are, null included.
     */
    String paymentForName,Amount,Name,Desc,Recive_id,PaymentForType,balancesheetId,paymentType="2",facilityName,facilityAmount,person,month,BookedDate,facilityType,facilityId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payu_money);
        ButterKnife.bind(this);
        preferenceManager=new PreferenceManager(this);
        orderId.setText(""+System.currentTimeMillis());
        call= RestClient.createService(RestCall.class);
        tools=new Tools(this);

        // Without extras every field stays null. The merchant lookup still runs, the amount box
        // shows empty, and the payment-for box reads "null : null".
        Bundle extra=getIntent().getExtras();
        if(extra!=null)
        {
            paymentForName=extra.getString("paymentFor");
            PaymentForType=extra.getString("PaymentForType");
            Name=extra.getString("Name");
            Amount=extra.getString("Amount");
            Desc=extra.getString("Desc");
            Recive_id=extra.getString("Recive_id");
            balancesheetId=extra.getString("balancesheetId");
            // PaymentForType must be present whenever extras exist, because it is dereferenced
            // here. "2" marks a facility booking, which carries the extra facility fields.
            if(PaymentForType.equalsIgnoreCase("2"))
            {
                facilityName=extra.getString("FacilityName");
                facilityAmount=extra.getString("FacilityAmount");
                person=extra.getString("Person");
                month=extra.getString("Month");
                facilityId=extra.getString("facilityId");
                BookedDate=extra.getString("BookedDate");
                facilityType=extra.getString("facilityType");
            }

            Log.e("## Recive_id:",Recive_id);
            Log.e("## balancesheetId:",balancesheetId);
            Log.e("## paymentForName:",paymentForName);
            Log.e("## PaymentForType:",PaymentForType);


        }
        // The lookup is keyed by the stored society id, not by anything in the extras.
        GetMerchnatDetails(preferenceManager.getSocietyId());

        amount.setText(Amount);
        // This text is read back in transactionDetail and sent to the backend as the payment
        // description.
        Payment_for.setText(paymentForName+" : "+Name);
        InternetConnection connection=new InternetConnection();
        connection.setUpInternet(this);

    }


    /**
     * Shows a loader and requests the society's merchant details. The call runs on the io
     * scheduler and its results arrive on a fresh thread, so every callback switches to the UI
     * thread before it touches views or the loader.
     */
    public void GetMerchnatDetails(String societyId) {

        tools.showLoading();
        call.MerchantDetails(VariableBag.API_KEY, "getMerchantDetails", societyId)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .subscribe(new Observer<MerchantResponce>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(final Throwable e) {

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tools.stopLoading();
                                // Post-increment means the request is repeated RETRY_LIMIT times
                                // after the first failure. With a limit of 3, failures seen at
                                // retries 0, 1 and 2 retry, and the fourth failure shows the
                                // error, giving four attempts in all.
                                if (retries++ < VariableBag.RETRY_LIMIT) {
                                    // The retry reads the society id from preferences again
                                    // instead of reusing the argument.
                                    GetMerchnatDetails(preferenceManager.getSocietyId());
                                } else {
                                    Tools.toast(PayUMoneyActivity.this, "" + e.getMessage(), 1);
                                }
                            }
                        });
                    }

                    @Override
                    public void onNext(final MerchantResponce merchantResponce) {
                        // Reset on any reply, even one whose status is not a success.
                        retries = 0;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tools.stopLoading();

                                // On success the key and id boxes get the values that nextButton
                                // later reads. Otherwise the screen closes, because no payment can
                                // be built without them.
                                if(merchantResponce.getStatus().equals(VariableBag.SUCCESS_CODE))
                                {
                                    merchantKey.setText(merchantResponce.getMerchant_key());
                                    merchantId.setText(merchantResponce.getMerchant_id());
                                    Tools.toast(PayUMoneyActivity.this,merchantResponce.getMessage(),2);
                                }
                                else
                                {
                                    Tools.toast(PayUMoneyActivity.this,merchantResponce.getMessage(),1);
                                    finish();
                                }


                            }
                        });
                    }
                });
    }
    /**
     * Gathers the on-screen salt, merchant key, merchant id and amount together with the stored
     * email, mobile and user name. An empty string is passed as the order id.
     */
    @OnClick(R.id.nextButton)
    public void nextButton(){

       launchPayUMoney(saltId.getText().toString(),merchantKey.getText().toString(),merchantId.getText().toString(),preferenceManager.getKeyValueString("email"),preferenceManager.getKeyValueString("mobile"),preferenceManager.getUserName(),"",amount.getText().toString());
    }

    /**
     * Sets the SDK's done-button text and screen title, then builds the payment parameters. A
     * build failure is shown as a toast and no hash is requested; the hash request itself runs
     * asynchronously.
     */
    private void launchPayUMoney(String salt,String mKey,String mid,String email,String mnumber,String name,String orderId,String amountToBePaid) {

        try {

            PayUmoneyConfig payUmoneyConfig = PayUmoneyConfig.getInstance();

            payUmoneyConfig.setDoneButtonText("Done");
            payUmoneyConfig.setPayUmoneyActivityTitle("HI-TECH Society");

            PayUmoneySdkInitializer.PaymentParam.Builder builder = new PayUmoneySdkInitializer.PaymentParam.Builder();
            // Each press takes the current milliseconds as a new transaction id, so a retry never
            // reuses the previous txnid.
            String txnId=""+System.currentTimeMillis();
            builder.setAmount(amountToBePaid)                          // Payment amount
                    .setTxnId(txnId)                                                // Transaction ID
                    .setPhone(mnumber)                                              // User Phone number
                    .setProductName("hello")                   // Product Name or description
                    .setFirstName(name)                                // User First name
                    .setEmail(email)                                              // User Email ID
                    .setsUrl("https://www.payumoney.com/mobileapp/payumoney/success.php")                   // Success URL (surl)
                    .setfUrl("https://www.payumoney.com/mobileapp/payumoney/failure.php")                     //Failure URL (furl)
                    .setUdf1(mKey)
                    .setUdf2(mid)
                    .setUdf3("")
                    .setUdf4("")
                    .setUdf5("")
                    .setIsDebug(false)  // Integration environment - true (Debug)/ false(Production)
                    .setKey(mKey)                        // Merchant key
                    .setMerchantId(mid); // Merchant ID

            try {
                paymentParam = builder.build();
                generateHashFromServer(paymentParam);
            }catch (Exception e) {
                Toast.makeText(this,e.getMessage(),Toast.LENGTH_LONG).show();
            }



        } catch (Exception e) {

        }
    }

    /**
     * Copies the built parameters into a key=value& string in a fixed order: key, amount, txnid,
     * email, productinfo, firstname, then udf1 through udf5. Values are read from the map under
     * "productInfo" and "firstName" but sent under lowercase names. An example output is
     * key=K&amount=100&txnid=1700000000000&...&udf5=
     */
    public void generateHashFromServer(PayUmoneySdkInitializer.PaymentParam paymentParam) {

        try {

            HashMap<String, String> params = paymentParam.getParams();

            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(concatParams("key", params.get("key")));
            stringBuilder.append(concatParams( "amount", params.get("amount")));
            stringBuilder.append(concatParams( "txnid", params.get("txnid")));
            stringBuilder.append(concatParams("email", params.get("email")));
            stringBuilder.append(concatParams( "productinfo", params.get("productInfo")));
            stringBuilder.append(concatParams("firstname", params.get("firstName")));
            stringBuilder.append(concatParams("udf1", params.get("udf1")));
            stringBuilder.append(concatParams("udf2", params.get("udf2")));
            stringBuilder.append(concatParams("udf3", params.get("udf3")));
            stringBuilder.append(concatParams("udf4", params.get("udf4")));
            stringBuilder.append(concatParams("udf5", params.get("udf5")));

            // concatParams always appends '&', so the last character is always '&' and this trims
            // it: "...&udf5=&" becomes "...&udf5=". Values go in without URL encoding, and a
            // missing map entry appears as the text null.
            String hash = stringBuilder.charAt(stringBuilder.length() - 1) == '&' ? stringBuilder.substring(0, stringBuilder.length() - 1).toString() : stringBuilder.toString();

            GetHashesFromServerTask getHashesFromServerTask = new GetHashesFromServerTask();
            getHashesFromServerTask.execute(hash);

        }
        catch (Exception e)
        {

        }
    }

    protected String concatParams(String key, String value) {
        return key + "=" + value + "&";
    }

    /**
     * This is an inner class, so it can reach the activity's paymentParam and context. The dialog
     * is shown before the request and dismissed once the result is back.
     */
    @SuppressLint("StaticFieldLeak")
    private class GetHashesFromServerTask extends AsyncTask<String, String, String> {
        private ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(PayUMoneyActivity.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... postParams) {

            String merchantHash = "";
            try {
                URL url = new URL(VariableBag.BASE_URL+"hash_key.php");
                String postParam = postParams[0];

                byte[] postParamsByte = postParam.getBytes("UTF-8");

                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                conn.setRequestProperty("Content-Length", String.valueOf(postParamsByte.length));
                conn.setDoOutput(true);
                OutputStream os = conn.getOutputStream();
                os.write(postParamsByte);

                InputStream responseInputStream = conn.getInputStream();
                StringBuffer responseStringBuffer = new StringBuffer();
                byte[] byteContainer = new byte[1024];
                for (int i; (i = responseInputStream.read(byteContainer)) != -1; ) {
                    responseStringBuffer.append(new String(byteContainer, 0, i));
                }

                System.out.println("Response "+responseStringBuffer.toString());

                JSONObject response = new JSONObject(responseStringBuffer.toString());

                Iterator<String> payuHashIterator = response.keys();

                // Every key is visited but only "payment_hash" is kept. If the reply lacks it, the
                // result stays "".
                while (payuHashIterator.hasNext()) {
                    String key = payuHashIterator.next();
                    switch (key) {
                        case "payment_hash":
                            merchantHash = response.getString(key);
                            Log.e("**** Merchant Hash - ",merchantHash);
                            break;

                        default:
                            break;
                    }

                }

            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (ProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return merchantHash;
        }

        @Override
        protected void onPostExecute(String merchantHash) {
            super.onPostExecute(merchantHash);
            try {

                progressDialog.dismiss();
                if (merchantHash.isEmpty() || merchantHash.equals("")) {
                    Toast.makeText(PayUMoneyActivity.this, "Could not generate hash", Toast.LENGTH_SHORT).show();
                } else {
                    paymentParam.setMerchantHash(merchantHash);
                    PayUmoneyFlowManager.startPayUMoneyFlow(paymentParam, PayUMoneyActivity.this, R.style.AppTheme_Green, true);
                }

            }catch (Exception e) {
            }

        }
    }


    /**
     * Records the payment on the backend. It combines SDK fields with the stored society, user,
     * unit, block and user name, plus the intent's payment type, receipt id, balance sheet id and
     * facility fields. A "200" status shows a toast and closes the screen; any other status or an
     * error shows a toast and leaves it open. Unlike the merchant lookup, there is no retry here.
     */
    public void transactionDetail(String userid,String batch,String phone,String mode,String amount,String addedon,String status,String paymentId,String txnid,String firstname,String phones,String email,String bank_ref_num,String bankcode,String error_Message,String name_on_card,String cardnum,String udf1)
    {



        try {
            tools.showLoading();

            // Every argument is a String, so RestCall.payUMoney accepts a wrong order without
            // error. Keep this order in step with that method's parameter list, or values will
            // land in the wrong fields.
            call.payUMoney(VariableBag.API_KEY,"payUmoney",preferenceManager.getSocietyId(),preferenceManager.getRegisteredUserId(),preferenceManager.getUnitId(),PaymentForType,Payment_for.getText().toString(),paymentId,txnid,firstname,preferenceManager.getKeyValueString("lastName"),phones,email,preferenceManager.getBlockUnitName(),bank_ref_num,bankcode,error_Message,name_on_card,status,cardnum,"",phone,amount,Recive_id,balancesheetId,month,BookedDate,facilityType,person,facilityId,preferenceManager.getUserName())
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.newThread())
                    .subscribe(new Subscriber<CommonResponce>() {
                                   @Override
                                   public void onCompleted() {

                                   }

                                   @Override
                                   public void onError(final Throwable e) {

                                       runOnUiThread(new Runnable() {
                                           @Override
                                           public void run() {
                                               tools.stopLoading();
                                               Tools.toast(PayUMoneyActivity.this,""+e.getMessage(),1);
                                               Log.e("@@",""+e.getMessage());
                                           }
                                       });
                                   }

                                   @Override
                                   public void onNext(final CommonResponce commonResponce) {

                                       runOnUiThread(new Runnable() {
                                           @Override
                                           public void run() {

                                               tools.stopLoading();
                                               // Success here is the string "200", compared
                                               // ignoring case.
                                               if (commonResponce.getStatus().equalsIgnoreCase("200"))
                                               {

                                                   Tools.toast(PayUMoneyActivity.this,""+commonResponce.getMessage(),2);
                                                   if(PaymentForType.equalsIgnoreCase("2"))
                                                   {
                                                   }
                                                   finish();
                                               }
                                               else
                                               {
                                                   Tools.toast(PayUMoneyActivity.this,""+commonResponce.getMessage(),1);

                                               }
                                           }
                                       });
                                   }
                               }
                    );

        }

        catch (Exception ex)
        {
            Log.e("@@",ex.getMessage());
        }
    }
    /**
     * Handles only a result with REQUEST_CODE_PAYMENT, RESULT_OK and non-null data. The SDK's own
     * status branches below do nothing; the decision is made later on the "status" field of the
     * parsed JSON.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        try {

            Log.d("MainActivity", "request code " + requestCode + " resultcode " + resultCode);
            if (requestCode == PayUmoneyFlowManager.REQUEST_CODE_PAYMENT && resultCode == RESULT_OK && data != null) {
                TransactionResponse transactionResponse = data.getParcelableExtra(PayUmoneyFlowManager.INTENT_EXTRA_TRANSACTION_RESPONSE);
                ResultModel resultModel = data.getParcelableExtra("result");

                // Check which object is non-null
                if (transactionResponse != null && transactionResponse.getPayuResponse() != null) {
                    if (transactionResponse.getTransactionStatus().equals(TransactionResponse.TransactionStatus.SUCCESSFUL)) {
                        //Success Transaction
                    } else {
                        //Failure Transaction
                    }

                    // Response from Payumoney
                    String payuResponse = transactionResponse.getPayuResponse();

                    // Response from SURl and FURL
                    String merchantResponse = transactionResponse.getTransactionDetails();



                    Log.e("%%%%%","Payu's Data : " + payuResponse + "\n\n\n Merchant's Data: " + merchantResponse);

                    try {

                        // The SDK's response must hold a "result" object with all the keys read
                        // below. A missing key throws a JSONException, which is caught, so nothing
                        // is reported to the backend or shown to the user.
                        JSONObject jsonObject=new JSONObject(payuResponse);
                        JSONObject result=jsonObject.getJSONObject("result");
                        Log.e("*** Payment Response - ",result.toString());
                        // The same "phone" value is read twice and passed as both phone and
                        // phones.
                        final String phone= result.getString("phone");

                        final String mode=result.getString("mode");
                        final String amount=result.getString("amount");
                        final String addedon=result.getString("addedon");
                        final String status=result.getString("status");
                        final String paymentId= result.getString("paymentId");
                        final String txnid=result.getString("txnid");
                        final String firstname=result.getString("firstname");
                        final String phones=result.getString("phone");
                        final String email=result.getString("email");
                        final String bank_ref_num=result.getString("bank_ref_num");
                        final String bankcode=result.getString("bankcode");
                        final String error_Message=result.getString("error_Message");
                        final String name_on_card=result.getString("name_on_card");
                        final String cardnum=result.getString("cardnum");
                        final String udf1=result.getString("udf1");
                        Log.e("***** Transaction Id - ",txnid);

                        // Only a status of "success", in any case, is sent to the backend. Any
                        // other status shows "Payment Failed" and stops.
                        if(status.equalsIgnoreCase("success"))
                        {
                            transactionDetail(preferenceManager.getRegisteredUserId()," ",phone,mode,amount,addedon,status,paymentId,txnid,firstname,phones,email,bank_ref_num,bankcode,error_Message,name_on_card,cardnum,udf1);
                        }
                        else {
                            Tools.toast(this,"Payment Failed",1);
                            return;
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                } else if (resultModel != null && resultModel.getError() != null) {
                    Log.d("Main", "Error response : " + resultModel.getError().getTransactionResponse());
                } else {
                    Log.d("Main", "Both objects are null!");
                }
            }

        }
        catch (Exception e)
        {
            Log.e("@@",e.getMessage());
        }
    }
}
