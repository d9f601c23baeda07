/*
 * Changes the signed-in user's password. A field validator checks three inputs: the old password
 * is not empty, the new one has at least 4 characters, and the confirmation matches. Only after
 * that passes does it send old and new passwords with the registered user id to the
 * change_password endpoint. While the request runs, the form is hidden behind a progress bar. A
 * success status wipes Paper storage and the preferences and sends the user to LoginActivity to
 * sign in again. Validation failures are shown on the offending fields.
 */
package com.Callavo.bms.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;

import com.Callavo.bms.R;
import com.Callavo.bms.network.RestCall;
import com.Callavo.bms.network.RestClient;
import com.Callavo.bms.networkResponce.CommonResponce;
import com.Callavo.bms.utility.PreferenceManager;
import com.Callavo.bms.utility.Tools;
import com.Callavo.bms.utility.VariableBag;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.ConfirmPassword;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Password;

import io.paperdb.Paper;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChangePasswordActivity extends AppCompatActivity implements Validator.ValidationListener {

    @Password(min = 4,message = "Enter password minimum 4 character")
    AppCompatEditText et_user_new_pass;
    TextView tv_title;
    Toolbar toolbar;
    ScrollView root_view;
    ProgressBar ps_bar;
    @ConfirmPassword(messageResId = -1, message = "Confirm password is not match with new password", sequence = -1)
    AppCompatEditText et_user_con_pass;
    Button btn_submit_next;
    Validator validator;
    PreferenceManager preferenceManager;


    @NotEmpty
    AppCompatEditText et_user_old_pass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);

        et_user_new_pass = (AppCompatEditText) findViewById(R.id.et_user_new_pass);
        tv_title = (TextView) findViewById(R.id.tv_title);
        toolbar = (Toolbar) findViewById(R.id.toolbar_change);
        root_view=(ScrollView)findViewById(R.id.root_view);
        ps_bar=(ProgressBar)findViewById(R.id.ps_bar);
        et_user_con_pass=(AppCompatEditText)findViewById(R.id.et_user_con_pass);
        et_user_old_pass=(AppCompatEditText)findViewById(R.id.et_user_old_pass);
        btn_submit_next=(Button)findViewById(R.id.btn_submit_next);
        btn_submit_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btn_submit_next();
            }
        });
        preferenceManager=new PreferenceManager(this);
        // Paper must be initialised here, before Paper.book().destroy() runs after a successful
        // change.
        Paper.init(ChangePasswordActivity.this);

        // The validator scans this activity's annotated fields and reports the outcome to
        // onValidationSucceeded or onValidationFailed.
        validator = new Validator(this);
        validator.setValidationListener(this);

        root_view.setVisibility(View.VISIBLE);
        ps_bar.setVisibility(View.GONE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        tv_title.setText(getString(R.string.change_pass));


    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * The submit button only starts validation. The request is sent from onValidationSucceeded.
     */
    public void btn_submit_next() {
     validator.validate();
    }

    @Override
    public void onValidationSucceeded() {
        Log.e("@@",preferenceManager.getKeyValueString("userId"));
        // The form is hidden while the request runs, and both callbacks below show it again.
        root_view.setVisibility(View.GONE);
        ps_bar.setVisibility(View.VISIBLE);
        RestClient.createService(RestCall.class).CHANGE_PASS(VariableBag.API_KEY,
                "change_password",
                et_user_old_pass.getText().toString(),
                et_user_new_pass.getText().toString(),
                preferenceManager.getRegisteredUserId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<CommonResponce>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                root_view.setVisibility(View.VISIBLE);
                ps_bar.setVisibility(View.GONE);
                Tools.toast(ChangePasswordActivity.this, e.getMessage() + "", 1);

            }

            @Override
            public void onNext(CommonResponce responce) {

                root_view.setVisibility(View.VISIBLE);
                ps_bar.setVisibility(View.GONE);
                // Only a status equal to VariableBag.SUCCESS_CODE, compared ignoring case, counts
                // as success. In that case all stored data is cleared and the user must log in
                // again. Any other status shows the server message and keeps the form open.
                if (responce.getStatus().equalsIgnoreCase(VariableBag.SUCCESS_CODE)) {
                    Tools.toast(ChangePasswordActivity.this, responce.getMessage() + "", 2);
                    Paper.book().destroy();
                    preferenceManager.clearPreferences();
                    startActivity(new Intent(ChangePasswordActivity.this,LoginActivity.class));
                    finish();

                } else {
                    Tools.toast(ChangePasswordActivity.this, responce.getMessage() + "", 1);


                }


            }
        });
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Each failing field gets its collated message as an inline error. A failing view that is
        // not an edit text gets a long toast instead.
        for (ValidationError error : errors) {
            View view = error.getView();
            String message = error.getCollatedErrorMessage(this);

            // Display error messages ;)
            if (view instanceof AppCompatEditText) {
                ((AppCompatEditText) view).setError(message);
            } else {
                Toast.makeText(this, message, Toast.LENGTH_LONG).show();
            }
        }
    }
}
