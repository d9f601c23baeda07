/*
 * Shows one maintenance bill from values passed in the launching intent's extras, next to the
 * user's name and email saved in preferences at login. The bill status decides which controls
 * appear: a paid bill shows its payment date and a download option, and an unpaid one shows pay
 * now. Pay now forwards the bill details to PayUMoneyActivity and closes this screen. Download
 * opens an InvoiceFragment for a receipt URL built from the stored baseUrl, user, unit and society
 * ids and the receipt id.
 */
package com.Callavo.bms.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.Callavo.bms.Payment.PayUMoneyActivity;
import com.Callavo.bms.R;
import com.Callavo.bms.fragment.InvoiceFragment;
import com.Callavo.bms.network.RestCall;
import com.Callavo.bms.network.RestClient;
import com.Callavo.bms.utility.PreferenceManager;

import java.util.Objects;

public class MaintanenceInvoice extends AppCompatActivity {


    PreferenceManager preferenceManager;
    RestCall call;
    Button btn_download_bill, btn_paid, btn_unpaid;
    Button btn_pay_now;


    TextView tv_user_unit_name, tv_user_email, tv_bill_no, tv_bill_name, tv_bill_date, tv_bill_due_date;
    TextView tv_bill_amount, tv_bill_payment_date, tv_bill_desc;

    /**
     * These fields are filled from intent extras in onCreate and read later by the pay and
     * download handlers.
     */
    String balancesheet_id;
    String billName;
    String billDesc;
    String billeDate;
    String billgDate;
    String maintanencePayDate;
    String Recive_id;
    String payType;
    String payDate;
    String billStatus;
    String billamount;
    String billNo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maintanence_invoice);


        //  init
        tv_bill_payment_date = findViewById(R.id.tv_bill_payment_date);
        tv_bill_due_date = findViewById(R.id.tv_bill_due_date);
        tv_bill_date = findViewById(R.id.tv_bill_date);
        tv_bill_name = findViewById(R.id.tv_bill_name);
        tv_bill_no = findViewById(R.id.tv_bill_no);
        tv_user_email = findViewById(R.id.tv_user_email);
        tv_user_unit_name = findViewById(R.id.tv_user_unit_name);
        btn_pay_now = findViewById(R.id.btn_pay_now);
        btn_download_bill = findViewById(R.id.btn_download_bill);
        tv_bill_amount = findViewById(R.id.tv_bill_amount);
        tv_bill_desc = findViewById(R.id.tv_bill_desc);
        btn_paid = findViewById(R.id.btn_paid);
        btn_unpaid = findViewById(R.id.btn_unpaid);


        btn_pay_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                btn_pay_now();
            }
        });


        btn_download_bill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_download_bill();
            }
        });


        preferenceManager = new PreferenceManager(this);

        Bundle bundle = getIntent().getExtras();
        call = RestClient.createService(RestCall.class);

        // With no extras there is no bill to show, so the screen finishes. finish() does not
        // return early, so the action bar setup below still runs first.
        if (bundle != null) {


            // Missing keys come back as null; the text views then show "null" because each value
            // is concatenated onto an empty string.
            billStatus = bundle.getString("maintanenceStatus");
            billamount = bundle.getString("maintanenceamount");
            balancesheet_id = bundle.getString("balancesheet_id");

            billName = bundle.getString("maintanenceName");
            billDesc = bundle.getString("maintanenceDesc");
            billgDate = bundle.getString("maintanenceCDate");
            billeDate = bundle.getString("maintanenceEDate");
            Recive_id = bundle.getString("Recive_id");
            maintanencePayDate = bundle.getString("maintanencePayDate");


            tv_user_unit_name.setText(preferenceManager.getKeyValueString("firstName") + " " + preferenceManager.getKeyValueString("lastName"));
            tv_bill_amount.setText("" + billamount);
            tv_bill_date.setText("" + billgDate);
            tv_bill_due_date.setText("" + billeDate);
            tv_bill_desc.setText("" + billDesc);
            tv_bill_name.setText("" + billName);
            tv_user_email.setText("" + preferenceManager.getKeyValueString("email"));


            // Status "1", in any case, counts as paid; any other value, e.g. "0", shows the unpaid
            // badge and pay now. The payment date is only filled in for paid bills.
            if (billStatus.equalsIgnoreCase("1")) {
                tv_bill_payment_date.setText("" + maintanencePayDate);

                btn_paid.setVisibility(View.VISIBLE);
                btn_unpaid.setVisibility(View.GONE);
                btn_pay_now.setVisibility(View.GONE);
                btn_download_bill.setVisibility(View.VISIBLE);

            } else {


                btn_paid.setVisibility(View.GONE);
                btn_unpaid.setVisibility(View.VISIBLE);
                btn_pay_now.setVisibility(View.VISIBLE);


            }

        } else {
            finish();
        }


        // requireNonNull throws at once if the theme provides no action bar.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes this screen, and super still runs afterwards for every item.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    public void btn_pay_now() {


        // The bill name, amount, description, receipt id and balance sheet id go to the payment
        // screen under the keys it reads. finish() removes this invoice, so it is not shown again
        // after paying.
        Intent intent = new Intent(this, PayUMoneyActivity.class);
        intent.putExtra("paymentFor", "Maintanence");
        intent.putExtra("PaymentForType", "0");//for pay now type 0
        intent.putExtra("Name", billName);
        intent.putExtra("Amount", billamount);
        intent.putExtra("Desc", billDesc);
        intent.putExtra("Recive_id", Recive_id);
        intent.putExtra("balancesheetId", balancesheet_id);
        startActivity(intent);
        finish();
    }


    /**
     * The receipt URL appends a fixed path to the baseUrl saved at login. With user 5, unit 12,
     * society 3 and receipt 40, the query reads user_id=5&unit_id=12&type=M&societyid=3&id=40.
     */
    public void btn_download_bill() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        InvoiceFragment myFragment = new InvoiceFragment(preferenceManager.getKeyValueString("baseUrl") + "apAdmin/paymentReceiptAndroid.php?user_id=" + preferenceManager.getRegisteredUserId() + "&unit_id=" + preferenceManager.getUnitId() + "&type=M&societyid=" + preferenceManager.getSocietyId() + "&id=" + Recive_id);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // The fragment is added over android.R.id.content and pushed on the back stack, so back
        // removes it and returns to the invoice.
        transaction.add(android.R.id.content, myFragment).addToBackStack(null).commit();

    }

}
