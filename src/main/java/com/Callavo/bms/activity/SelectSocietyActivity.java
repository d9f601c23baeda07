/*
 * Keeps the whole sign-up step in three fields. Tapping a row sets societyId, btn_send_otp sets
 * otp and mobileUser, and btn_verify forwards societyId and mobileUser once the typed code
 * matches. The society list loads once in onCreate. Sending a code requires a chosen society and a
 * ten-digit number, and a failed send clears otp, so verify rejects every entry until a new code
 * goes out.
 */
package com.Callavo.bms.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Callavo.bms.R;
import com.Callavo.bms.adapter.SocietyAdapter;
import com.Callavo.bms.network.RestCall;
import com.Callavo.bms.network.RestClient;
import com.Callavo.bms.networkResponce.CommonResponce;
import com.Callavo.bms.networkResponce.SocietyResponce;
import com.Callavo.bms.utility.Tools;
import com.Callavo.bms.utility.VariableBag;

import java.util.Random;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * First step of sign-up: pick the society, then verify the mobile number with a one-time code
 * sent by SMS. Opens ChooseUserTypeActivity with "societyId" and "mobileUser".
 */
public class SelectSocietyActivity extends AppCompatActivity {

    RecyclerView recy_society;
    ProgressBar ps_bar;
    EditText et_mobile, et_otp;
    Button btn_send_otp, btn_verify;
    LinearLayout lin_otp;
    SocietyAdapter societyAdapter;
    /**
     * An empty string means not chosen or not sent; both buttons test these fields with isEmpty.
     */
    String societyId = "", mobileUser = "", otp = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_society);
        recy_society = findViewById(R.id.recy_society);
        ps_bar = findViewById(R.id.ps_bar);
        et_mobile = findViewById(R.id.et_mobile);
        et_otp = findViewById(R.id.et_otp);
        btn_send_otp = findViewById(R.id.btn_send_otp);
        btn_verify = findViewById(R.id.btn_verify);
        lin_otp = findViewById(R.id.lin_otp);

        btn_send_otp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_send_otp();
            }
        });
        btn_verify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_verify();
            }
        });
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSociety();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The list arrives on the main thread; a failure leaves the list empty and only shows a
     * message.
     */
    private void getSociety() {
        ps_bar.setVisibility(View.VISIBLE);
        RestClient.createService(RestCall.class).getSocietyList(VariableBag.API_KEY, "getSociety")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SocietyResponce>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ps_bar.setVisibility(View.GONE);
                        Tools.toast(SelectSocietyActivity.this, getString(R.string.server_responce_error), 1);
                    }

                    @Override
                    public void onNext(SocietyResponce societyResponce) {
                        ps_bar.setVisibility(View.GONE);
                        if (societyResponce.getStatus().equalsIgnoreCase(VariableBag.SUCCESS_CODE)) {
                            societyAdapter = new SocietyAdapter(SelectSocietyActivity.this, societyResponce);
                            // update(position) keeps the tapped row highlighted.
                            societyAdapter.setUpInterface(new SocietyAdapter.SocietyInterface() {
                                @Override
                                public void click(String id, String name, int position) {
                                    // Tapping another row replaces the id, so the latest tap wins.
                                    societyId = id;
                                    societyAdapter.update(position);
                                }
                            });
                            recy_society.setLayoutManager(new LinearLayoutManager(SelectSocietyActivity.this));
                            recy_society.setAdapter(societyAdapter);
                        } else {
                            Tools.toast(SelectSocietyActivity.this, societyResponce.getMessage(), 1);
                        }
                    }
                });
    }

    public void btn_send_otp() {
        // The society is checked before the number, so with both missing only the society message
        // appears.
        if (societyId.isEmpty()) {
            Tools.toast(this, getString(R.string.select_society_first), 3);
            return;
        }
        // Only the length of the trimmed text is checked: " 98765 43210" trims to 11 characters
        // and is rejected.
        if (et_mobile.getText().toString().trim().length() != 10) {
            et_mobile.setError(getString(R.string.invalid_mobile));
            return;
        }
        // The code is made here and sent to the number by the server's SMS gateway.
        mobileUser = et_mobile.getText().toString().trim();
        // nextInt(9000) gives 0 to 8999, so the code always has four digits, from "1000" (for 0)
        // to "9999" (for 8999).
        otp = String.valueOf(1000 + new Random().nextInt(9000));
        ps_bar.setVisibility(View.VISIBLE);
        // The code and the number are sent together, and the screen keeps its own copy in otp to
        // compare against.
        RestClient.createService(RestCall.class).getOTP(VariableBag.API_KEY, "getOTP", otp, mobileUser)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CommonResponce>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ps_bar.setVisibility(View.GONE);
                        // Cleared so that a code the server may never have sent cannot be
                        // verified.
                        otp = "";
                        Tools.toast(SelectSocietyActivity.this, getString(R.string.server_responce_error), 1);
                    }

                    @Override
                    public void onNext(CommonResponce commonResponce) {
                        ps_bar.setVisibility(View.GONE);
                        if (commonResponce.getStatus().equalsIgnoreCase(VariableBag.SUCCESS_CODE)) {
                            // The code entry row appears only after a successful send.
                            lin_otp.setVisibility(View.VISIBLE);
                            Tools.toast(SelectSocietyActivity.this, commonResponce.getMessage(), 2);
                        } else {
                            otp = "";
                            Tools.toast(SelectSocietyActivity.this, commonResponce.getMessage(), 1);
                        }
                    }
                });
    }

    public void btn_verify() {
        // An empty otp is rejected first, so nothing typed can pass before a code has been sent;
        // the entry is trimmed before comparing.
        if (otp.isEmpty() || !otp.equals(et_otp.getText().toString().trim())) {
            Tools.toast(this, getString(R.string.wrong_otp), 1);
            return;
        }
        // Each successful verify starts a new ChooseUserTypeActivity, and this screen stays on the
        // stack beneath it.
        Intent intent = new Intent(SelectSocietyActivity.this, ChooseUserTypeActivity.class);
        intent.putExtra("societyId", societyId);
        intent.putExtra("mobileUser", mobileUser);
        startActivity(intent);
    }
}
