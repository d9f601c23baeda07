/*
 * Drives the login screen. A Saripaar Validator checks the input, and only a passing check sends
 * the login request; a successful reply is copied field by field into PreferenceManager and Paper
 * storage before the dashboard opens. While the screen is created, a Firebase instance-id token is
 * fetched in the background into tokenStr and the "token" preference. Slider data is also
 * requested for the stored society id and cached in Paper. The forgot-password link and the terms
 * text are wired separately and bypass validation. Values saved here, such as baseUrl, firstName,
 * lastName and email, are read back by screens like the maintenance invoice.
 */
package com.Callavo.bms.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.Callavo.bms.R;
import com.Callavo.bms.network.RestCall;
import com.Callavo.bms.network.RestClient;
import com.Callavo.bms.networkResponce.CommonResponce;
import com.Callavo.bms.networkResponce.LoginResponce;
import com.Callavo.bms.networkResponce.SliderResponce;
import com.Callavo.bms.utility.PreferenceManager;
import com.Callavo.bms.utility.Tools;
import com.Callavo.bms.utility.VariableBag;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Password;

import io.paperdb.Paper;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implementing ValidationListener lets the Validator built in onCreate report back through
 * onValidationSucceeded or onValidationFailed after each validate() call.
 */
public class LoginActivity extends AppCompatActivity implements Validator.ValidationListener {

    /**
     * Saripaar reads this annotation when validate() runs, so an empty mobile or email entry fails
     * before any request is made.
     */
    @NotEmpty
    TextInputEditText etLoginMobileEmail;
    /**
     * A 3-character password fails with this message and one of 4 or more passes; this min is the
     * only password rule applied before login.
     */
    @Password(min = 4, message = "Password can not be less than 4 character")
    TextInputEditText etLoginPassword;
    TextInputLayout inputLoginMobileEmail;
    TextInputLayout inputLoginPassword;
    Button BtnLogin;
    TextView txtRegister;
    Validator validator;
    Tools tools;
    PreferenceManager preferenceManager;
    /**
     * Stays null until the Firebase callback in onCreate succeeds, and is sent with the login
     * request in whatever state it has at that moment.
     */
    String tokenStr;
    TextView TvForgotPassword;
    TextView tvTerms;
    RestCall call;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        setContentView(R.layout.activity_login);

        etLoginMobileEmail = findViewById(R.id.etLoginMobile_Email);
        inputLoginPassword = findViewById(R.id.input_LoginPassword);
        BtnLogin = findViewById(R.id.BtnLogin);
        txtRegister = findViewById(R.id.txt_register);
        TvForgotPassword = findViewById(R.id.TvForgotPassword);
        tvTerms = findViewById(R.id.tvTerms1);

        etLoginPassword = findViewById(R.id.etLoginPassword);
        inputLoginMobileEmail = findViewById(R.id.input_LoginMobileEmail);
        BtnLogin = findViewById(R.id.BtnLogin);


        // Paper has to be initialised before the slider callback and the login reply write to
        // Paper.book(), so it runs ahead of both requests.
        Paper.init(LoginActivity.this);
        tools = new Tools(this);
        preferenceManager = new PreferenceManager(this);
        // Passing this activity lets the Validator find the annotated fields above and call back
        // into this class.
        validator = new Validator(this);
        validator.setValidationListener(this);

        BtnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                BtnLogin();
            }
        });


        txtRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txt_register();
            }
        });

        // The token arrives asynchronously, so a login submitted before this completes sends a
        // null token. On failure the exception is only logged and nothing is stored, leaving any
        // earlier "token" preference unchanged.
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
            @Override
            public void onComplete(Task<InstanceIdResult> task) {
                if (!task.isSuccessful()) {
                    Log.e("firebase", "getInstanceId failed", task.getException());
                    return;
                }
                tokenStr = task.getResult().getToken();
                Log.e("firebase", "" + tokenStr);
                preferenceManager.setKeyValueString("token", tokenStr);

            }
        });

        // Builds the two-link footer; termsAndPrivacyPolicyTextView explains how each link span is
        // positioned.
        termsAndPrivacyPolicyTextView(tvTerms, "By Logging in, you agree to our ", "Terms & Conditions", "\n", "& Privacy Policy");

        //call second api slider data without any view
        call = RestClient.createService(RestCall.class);
        // Uses the society id already held in preferences, for example from an earlier login.
        // Completion and errors are ignored, so a failed request simply writes nothing and leaves
        // any older cached slider data in place.
        call.getSliderData(VariableBag.API_KEY, "getSlider", preferenceManager.getSocietyId())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .subscribe(new Subscriber<SliderResponce>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(final SliderResponce sliderResponce) {

                        // observeOn hands the result to a new background thread, so the Paper
                        // write is posted to the UI thread.
                        LoginActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                Paper.book().write("sliderResponce", sliderResponce);


                            }
                        });
                    }
                });


        //api call for forgot password
        TvForgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Two checks run before any request. An empty field shows the registered-number
                // prompt, and a value of 9 characters or fewer, e.g. 98765, shows the
                // invalid-number toast; 10 or more characters are sent as typed.
                if (!etLoginMobileEmail.getText().toString().isEmpty()) {
                    if (etLoginMobileEmail.getText().toString().length() > 9) {
                        tools.showLoading();
                        // The reply is observed on the main thread, so the loader is stopped and
                        // the server message toasted directly without runOnUiThread.
                        call.forgotPassword(VariableBag.API_KEY, "user_login", etLoginMobileEmail.getText().toString())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Subscriber<CommonResponce>() {
                                    @Override
                                    public void onCompleted() {

                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        tools.stopLoading();
                                        Tools.toast(LoginActivity.this, "" + e.getMessage(), Toast.LENGTH_SHORT);

                                    }

                                    @Override
                                    public void onNext(CommonResponce responce) {
                                        tools.stopLoading();
                                        Tools.toast(LoginActivity.this, "" + responce.getMessage(), Toast.LENGTH_SHORT);
                                    }
                                });
                    } else {
                        Tools.toast(LoginActivity.this, "Enter valid mobile number.", Toast.LENGTH_LONG);
                    }
                } else {
                    Tools.toast(LoginActivity.this, "Enter your registered mobile number.", Toast.LENGTH_LONG);
                }


            }
        });

    }

    /**
     * Login only goes through the validator; the network call starts from onValidationSucceeded,
     * not from here.
     */
    void BtnLogin() {
        validator.validate();
    }

    /**
     * super is not called, so pressing back on this screen does nothing.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Each span covers the text just appended: its start is the builder's length minus that text's
     * length. With the strings passed from onCreate, the intro is 32 characters and the terms text
     * is 18, so the first span runs from 32 to 50. The line break brings the length to 51, and the
     * 16-character privacy text gives a second span from 51 to 67.
     */
    private void termsAndPrivacyPolicyTextView(TextView tv, String introText, String termsText, String breakText, String privacyText) {
        SpannableStringBuilder spanTxt = new SpannableStringBuilder();

        //first string
        spanTxt.append(introText);
        spanTxt.append(termsText);
        spanTxt.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Both links open the same TermAndConditions screen; only the toasted text
                // differs.
                startActivity(new Intent(LoginActivity.this, TermAndConditions.class));
                Toast.makeText(LoginActivity.this, termsText, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Draws each link in white with an underline instead of the default link style.
                ds.setColor(getResources().getColor(R.color.white));
                ds.setUnderlineText(true);
            }
        }, spanTxt.length() - termsText.length(), spanTxt.length(), 0);
        spanTxt.append(breakText);
        spanTxt.append(privacyText);
        spanTxt.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                startActivity(new Intent(LoginActivity.this, TermAndConditions.class));
                Toast.makeText(LoginActivity.this, privacyText, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.white));
                ds.setUnderlineText(true);
            }
        }, spanTxt.length() - privacyText.length(), spanTxt.length(), 0);


        // Without LinkMovementMethod the TextView does not route touches to the ClickableSpans, so
        // the links would not respond.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        tv.setText(spanTxt, TextView.BufferType.SPANNABLE);

    }

    @Override
    public void onValidationSucceeded() {
        // On success stopLoading is reached from onNext and again from onCompleted; on failure it
        // is reached from onError.
        tools.showLoading();
        // A new service is created here instead of reusing the call field. The current text of
        // both fields and tokenStr are sent.
        RestClient.createService(RestCall.class)
                .getLogin(VariableBag.API_KEY, "user_login",
                        etLoginMobileEmail.getText().toString(),
                        etLoginPassword.getText().toString(), tokenStr)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .subscribe(new Subscriber<LoginResponce>() {
                    @Override
                    public void onCompleted() {
                        tools.stopLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        tools.stopLoading();
                        Log.e("##", "" + e.getMessage());
                        Tools.toast(LoginActivity.this, "" + e.getMessage(), Toast.LENGTH_LONG);
                    }

                    @Override
                    public void onNext(final LoginResponce loginResponce) {
                        tools.stopLoading();
                        // Because of observeOn, onNext runs on a new background thread, so all
                        // view, toast and navigation work is posted to the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Only a status equal to SUCCESS_CODE logs the user in; any other
                                // status shows the server message and writes nothing to
                                // preferences.
                                if (loginResponce.getStatus().equals(VariableBag.SUCCESS_CODE)) {
                                    preferenceManager.setLoginSession();
                                    preferenceManager.setSocietyId(loginResponce.getSocietyId());
                                    preferenceManager.setBlockId(loginResponce.getBlockId());
                                    preferenceManager.setFloorId(loginResponce.getFloorId());
                                    preferenceManager.setUnitId(loginResponce.getUnitId());
                                    preferenceManager.setRegisteredUserId(loginResponce.getUserId());
                                    preferenceManager.setKeyValueString("userType", loginResponce.getUserType());
                                    // userType "0" maps to unit_status "1", and every other type,
                                    // e.g. "1", maps to "3"; the comparison ignores case.
                                    if (loginResponce.getUserType().equalsIgnoreCase("0")) {
                                        preferenceManager.setKeyValueString("unit_status", "1");
                                    } else {
                                        preferenceManager.setKeyValueString("unit_status", "3");
                                    }

                                    preferenceManager.setKeyValueString("userProfile", loginResponce.getUserProfilePic());
                                    preferenceManager.setKeyValueString("firstName", loginResponce.getUserFirstName());
                                    preferenceManager.setKeyValueString("lastName", loginResponce.getUserLastName());
                                    // Built locally from the two name fields, e.g. first name X
                                    // and last name Y give "X Y", and kept apart from the server's
                                    // full name stored below.
                                    preferenceManager.setKeyValueString("fullName", loginResponce.getUserFirstName() + " " + loginResponce.getUserLastName());
                                    preferenceManager.setKeyValueString("email", loginResponce.getUserEmail());
                                    preferenceManager.setKeyValueString("mobile", loginResponce.getUserMobile());
                                    preferenceManager.setKeyValueString("userPass", etLoginPassword.getText().toString());
                                    preferenceManager.setUserFullName(VariableBag.FULL_NAME, loginResponce.getUserFullName());
                                    preferenceManager.setKeyValueString(VariableBag.BLOCK_NAME, loginResponce.getBlockName());
                                    preferenceManager.setKeyValueString(VariableBag.UNIT_NAME, loginResponce.getUnit_Name());
                                    preferenceManager.setKeyValueString(VariableBag.FLOOR_NAME, loginResponce.getFloorName());
                                    preferenceManager.setKeyValueString("baseUrl", loginResponce.getBase_url());
                                    preferenceManager.setKeyValueString("owner_mobile", loginResponce.getOwner_mobile());
                                    preferenceManager.setKeyValueString("owner_email", loginResponce.getOwner_email());
                                    preferenceManager.setKeyValueString("owner_name", loginResponce.getOwner_name());
                                    preferenceManager.setKeyValueString("user_name", etLoginMobileEmail.getText().toString());
                                    preferenceManager.setKeyValueString("user_password", etLoginPassword.getText().toString());


                                    // The member and emergency lists are stored as objects in
                                    // Paper rather than as preference strings.
                                    Paper.book().write("familyMembar", loginResponce.getMember());
                                    Paper.book().write("emergencyNum", loginResponce.getEmergency());


                                    // A block name "A" and unit name "101" give "A-101", which is
                                    // saved as the combined block-unit label.
                                    String fullname = loginResponce.getBlockName() + "-" + loginResponce.getUnit_Name();
                                    Log.e("## Unit Name:", fullname);
                                    preferenceManager.setBlockUnitName(fullname);

                                    Tools.toast(LoginActivity.this, loginResponce.getMessage(), 2);
                                    // finish() closes the login screen, so leaving the dashboard
                                    // does not bring the login form back.
                                    startActivity(new Intent(LoginActivity.this, DashBoardActivity.class));
                                    finish();

                                } else {
                                    Tools.toast(LoginActivity.this, loginResponce.getMessage(), Toast.LENGTH_LONG);
                                }
                            }
                        });
                    }
                });


    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Every failed rule is reported. Text fields, including the TextInputEditText fields here,
        // get an inline error, and any other view gets a long toast.
        for (ValidationError error : errors) {
            View view = error.getView();
            String message = error.getCollatedErrorMessage(this);

            // Display error messages
            if (view instanceof EditText) {
                ((EditText) view).setError(message);
            } else {
                Toast.makeText(this, message, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Opens SelectSocietyActivity without finishing, so the login screen stays beneath it.
     */
    public void txt_register() {


        startActivity(new Intent(this, SelectSocietyActivity.class));

    }

}
