/*
 * Shows one facility's details and lets the user book it. onCreate reads the facility_id extra, or
 * closes without it, and getFacilityDetails fetches the details for that id and the unit name from
 * preferences. That fetch fills the views and stores the fields the booking paths later read:
 * type, counts, amount, balance sheet id, booked dates and the whole response. The book button
 * branches on the stored type: per-person facilities open a dialog for persons and months that
 * calls BookPersonFacility, and others open BookFacilityDialogFragment with the stored response. A
 * successful per-person booking fetches the details again, so the counts on screen refresh.
 */
package com.Callavo.bms.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.Callavo.bms.R;
import com.Callavo.bms.fragment.BookFacilityDialogFragment;
import com.Callavo.bms.network.RestCall;
import com.Callavo.bms.network.RestClient;
import com.Callavo.bms.networkResponce.CommonResponce;
import com.Callavo.bms.networkResponce.FacilityFullDetailsResponse;
import com.Callavo.bms.utility.InternetConnection;
import com.Callavo.bms.utility.PreferenceManager;
import com.Callavo.bms.utility.Tools;
import com.Callavo.bms.utility.VariableBag;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FacilityDetails extends AppCompatActivity implements DatePickerDialog.OnDateSetListener {

    LinearLayout MainLayout, linearLayout_personType, Booklyt;
    ImageView img_facility;
    TextView tv_person_count, tv_facility_amount, tv_facility_title, tv_person_limit;
    PreferenceManager preferenceManager;
    String UnitName;
    RestCall restCall;
    String facilityId;
    Button btn_cancel, btn_book;
    RelativeLayout Loading;
    /**
     * Booked dates from the last successful fetch, passed unchanged to the booking dialog
     * fragment.
     */
    List<FacilityFullDetailsResponse.FacilitybookDate> bookList;

    TextView dateTv, dateTv2;
    int flg = 0;
    String BalacesheetId;
    /**
     * Type becomes 1 when a fetch reports facility type "1"; the other branch of that fetch leaves
     * it as it was. person_limit and personCount hold the counts parsed from that same response.
     */
    int Type = 0, person_limit, personCount;
    String Amount;
    /**
     * Last successful response. It is null until one arrives, and the non-per-person booking path
     * does nothing while it is null.
     */
    FacilityFullDetailsResponse facilityFullDetailsResponse;
    /**
     * Counts consecutive failed fetches and is set back to 0 by any response that reaches onNext.
     */
    int retries;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_facility_details);
        Booklyt=findViewById(R.id.book_lyt);
        Loading = findViewById(R.id.loading);
        MainLayout = findViewById(R.id.MainLayout);
        btn_cancel = findViewById(R.id.btn_cancel);
        btn_book = findViewById(R.id.btn_book);
        img_facility = findViewById(R.id.img_facility);
        tv_person_count = findViewById(R.id.tv_person_count);
        tv_facility_amount = findViewById(R.id.tv_facility_amount);
        tv_facility_title = findViewById(R.id.tv_facility_title);
        linearLayout_personType = findViewById(R.id.persontype);
        tv_person_limit = findViewById(R.id.tv_person_limit);
        restCall = RestClient.createService(RestCall.class);
        preferenceManager = new PreferenceManager(FacilityDetails.this);
        UnitName = preferenceManager.getBlockUnitName();
        Log.e("## Unit Name:", UnitName);
        // requireNonNull throws NullPointerException if the activity's theme provides no action
        // bar.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        Bundle extras = getIntent().getExtras();
        // Without extras the screen closes at once, facilityId stays null and no fetch is made.
        if (extras != null) {
            facilityId = extras.getString("facility_id");
            initCode();
        } else {
            finish();
        }
        btn_cancel.setVisibility(View.GONE);
        new InternetConnection().setUpInternet(FacilityDetails.this);
        btn_book.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FacilityDetails.this.btn_book();

            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void initCode() {
        getFacilityDetails();
    }


    /**
     * The request runs on the io scheduler and its callbacks run on the main thread, so they can
     * update views directly.
     */
    public void getFacilityDetails() {
        restCall.GetFacilityDetails(VariableBag.API_KEY, "getFullFacilityDetails", facilityId, UnitName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FacilityFullDetailsResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error sends the same request again at once, up to RETRY_LIMIT times;
                        // after that the loading view goes and the error is shown.
                        if (retries++ < VariableBag.RETRY_LIMIT) {
                            getFacilityDetails();
                        } else {
                            Loading.setVisibility(View.GONE);
                            Tools.toast(FacilityDetails.this, "" + e.getMessage(), 1);
                        }
                    }

                    @Override
                    public void onNext(FacilityFullDetailsResponse response) {
                        // A response resets the retry count even when its status is not success;
                        // in that case nothing on screen changes and the loading view stays up.
                        retries = 0;
                        if (response.getStatus().equals(VariableBag.SUCCESS_CODE)) {
                            facilityFullDetailsResponse=response;
                            bookList = response.getFacilitybookDate();
                            Loading.setVisibility(View.GONE);
                            MainLayout.setVisibility(View.VISIBLE);
                            Tools.displayImage(FacilityDetails.this, img_facility, response.getFacilityPhoto());
                            BalacesheetId =response.getBalancesheetId();
                            Amount=response.getFacilityAmount();
                            tv_facility_title.setText("Facility Name : " + response.getFacilityName());
                            tv_facility_amount.setTag(response.getFacilityAmount());
                            // Status "1" means the facility is already booked by this unit. The
                            // booking area is shown either way, with an extra toast giving the
                            // booked date.
                            if (response.getFacilityStatus().equals("1")) {
                                Booklyt.setVisibility(View.VISIBLE);
                                Tools.toast(FacilityDetails.this,"This Facilities is Already book By You on "+response.getBookedDate(), 2);
                            } else {
                                Booklyt.setVisibility(View.VISIBLE);
                            }


                            // Type "1" is priced per person per month. Its limit and count are
                            // parsed with Integer.parseInt, so non-numeric text would throw
                            // NumberFormatException inside onNext.
                            if (response.getFacilityType().equals("1")) {
                                tv_facility_amount.setText("Facility Amount : " + VariableBag.Rupee + response.getFacilityAmount() + " / Per Person/PerMonth");
                                Type = 1;
                                linearLayout_personType.setVisibility(View.VISIBLE);
                                person_limit=Integer.parseInt(response.getPersonLimit());
                                personCount=Integer.parseInt(response.getPersonCount());
                                tv_person_limit.setText("Person Limit : " + response.getPersonLimit());
                                tv_person_count.setText("Person Count : " + response.getPersonCount());
                            } else {
                                tv_facility_amount.setText("Facility Amount : " + VariableBag.Rupee + response.getFacilityAmount() + " / Per Day");
                                linearLayout_personType.setVisibility(View.GONE);
                            }

                        }
                    }
                });

    }

    /**
     * Picks the booking flow from Type, which holds the value from the last successful fetch;
     * before any fetch it is 0, so the fragment branch is taken.
     */
    public void btn_book() {


        if (Type == 1) {

            // Booking is refused only when the count equals the limit exactly. For example, 10 of
            // 10 is refused, while 9 of 10 opens the dialog.
            if (person_limit == personCount) {
                Tools.toast(FacilityDetails.this,"Sorry, Facility is Reach their Limit",1);
            } else {

                final Dialog dialog = new Dialog(FacilityDetails.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // The dialog cannot be dismissed by back or by an outside touch, so it closes only
                // through its two buttons.
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.facility_book_dialog);

                final EditText etPersonCount = dialog.findViewById(R.id.et_personCount);
                final EditText etMonth = dialog.findViewById(R.id.et_month);
                final TextView tvCalculation = dialog.findViewById(R.id.tv_calculation);
                Button dialogCancelButton = dialog.findViewById(R.id.btn_cancel);
                Button dialogBookButton = dialog.findViewById(R.id.btnbook);

                dialogCancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialogBookButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The typed texts are sent unchecked, and the dialog closes at once
                        // whether or not the request later succeeds.
                        BookPersonFacility(etPersonCount.getText().toString(), etMonth.getText().toString());
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        } else {
                // Until the first successful fetch, a tap on this path does nothing.
                if(facilityFullDetailsResponse!=null) {
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    // Any earlier "paydialog" fragment is removed in the same transaction, so only
                    // one booking dialog is shown. addToBackStack lets back undo the transaction.
                    Fragment prev = getSupportFragmentManager().findFragmentByTag("paydialog");
                    if (prev != null) {
                        ft.remove(prev);
                    }
                    ft.addToBackStack(null);

                    DialogFragment dialogFragment = new BookFacilityDialogFragment(facilityId, BalacesheetId, bookList, facilityFullDetailsResponse);
                    dialogFragment.show(ft, "paydialog");
                    dialogFragment.setCancelable(false);
                }
        }
    }

    public void btn_cancel() {

    }


    /**
     * Books the facility for person persons and monthPerson months from today; Amount is the
     * price per person per month. On success the details are loaded again.
     */
    public void BookPersonFacility(String person, String monthPerson) {
        // The date is today in yyyy-MM-dd, formatted with Locale.US so the digits stay ASCII
        // whatever the device locale. Amount and BalacesheetId come from the last successful
        // fetch.
        restCall.BookPersonFacilities(VariableBag.API_KEY, "BookPersonFacility", facilityId, preferenceManager.getSocietyId(),
                preferenceManager.getUnitId(), UnitName, BalacesheetId, Amount, person, monthPerson, "1",
                new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommonResponce>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure only shows its message. Unlike the details fetch, this request
                        // is not retried.
                        Tools.toast(FacilityDetails.this, "" + e.getMessage(), 1);
                    }

                    @Override
                    public void onNext(CommonResponce response) {
                        if (response.getStatus().equals(VariableBag.SUCCESS_CODE)) {
                            Tools.toast(FacilityDetails.this, response.getMessage(), 2);
                            // Fetching again updates personCount, so the limit check in btn_book
                            // sees the new booking.
                            getFacilityDetails();
                        } else {
                            Tools.toast(FacilityDetails.this, response.getMessage(), 1);
                        }
                    }
                });
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        if (flg == 1) {
            dateTv.setText("Selected Date : " + (dayOfMonth) + "-" + (month + 1) + "-" + (year));
        }
        if (flg == 2) {
            dateTv2.setText("Selected Date : " + (dayOfMonth) + "-" + (month + 1) + "-" + (year));
        }
    }
}
