/*
 * Shows one bill's invoice from values passed in the launching intent, plus the stored user's name
 * and email. onCreate binds the views, fills them, and picks the buttons by status. A status of
 * "3" shows the payment date and type with the paid and download buttons; any other status shows
 * the unpaid and pay-now buttons. Pay now hands the bill's details to PayUMoneyActivity and closes
 * this screen. Download opens InvoiceFragment over the content area with a receipt URL built from
 * stored preferences and the bill's rbId.
 */
package com.Callavo.bms.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.Callavo.bms.Payment.PayUMoneyActivity;
import com.Callavo.bms.R;
import com.Callavo.bms.fragment.InvoiceFragment;
import com.Callavo.bms.utility.PreferenceManager;
import com.squareup.picasso.Picasso;

public class BillInvoice extends AppCompatActivity {
    Button btn_download_bill;
    PreferenceManager preferenceManager;
    TextView total_conusme_unit, prev_unit,tv_bill_payment_date, tv_bill_date , per_unit_rate,tv_bill_amount,current_unit,tv_user_unit_name,tv_user_email,tv_bill_no,tv_bill_name
            ,tv_bill_due_date,tv_bill_desc;

    ImageView  bill_image;
    Button btn_pay_now,btn_paid,btn_unpaid;
    /**
     * These are filled only from the intent extras in onCreate; each one is null for a key the
     * intent lacks.
     */
    String unitPrice,noOfUnit,billamount,rvBillPhoto,unitPhoto,payDate,payType,billStatus,balancesheet_id;
    String bid,rbId,currentUnit,prevUnit,billName,billDesc,billgDate,billeDate,billNo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_invoice);

        btn_download_bill=findViewById(R.id.btn_download_bill);
        total_conusme_unit =findViewById(R.id.total_conusme_unit);
        prev_unit =findViewById(R.id.prev_unit);
        bill_image =findViewById(R.id.bill_image);
        btn_pay_now=findViewById(R.id.btn_pay_now);
        per_unit_rate =findViewById(R.id.per_unit_rate);
        tv_bill_amount =findViewById(R.id.tv_bill_amount);
        tv_bill_date =findViewById(R.id.tv_bill_date);
        tv_user_unit_name =findViewById(R.id.tv_user_unit_name);
        tv_user_email =findViewById(R.id.tv_user_email);
        tv_bill_no =findViewById(R.id.tv_bill_no);
        tv_bill_name =findViewById(R.id.tv_bill_name);
        tv_bill_due_date =findViewById(R.id.tv_bill_due_date);
        tv_bill_name =findViewById(R.id.tv_bill_name);
        tv_bill_payment_date =findViewById(R.id.tv_bill_payment_date);
        btn_unpaid =findViewById(R.id.btn_unpaid);
        total_conusme_unit =findViewById(R.id.total_conusme_unit);
        btn_pay_now =findViewById(R.id.btn_pay_now);
        tv_bill_desc =findViewById(R.id.tv_bill_desc);
        current_unit =findViewById(R.id.current_unit);

        btn_paid =findViewById(R.id.btn_paid);
        btn_pay_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_pay_now();
            }
        });




        preferenceManager =new PreferenceManager(this);
        Bundle bundle=getIntent().getExtras();


        btn_download_bill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_download_bill();
            }
        });
        // Without extras there is nothing to show, so the screen closes; the action bar line below
        // still runs, because finish only schedules the close.
        if (bundle!=null){
            billStatus =bundle.getString("billStatus");
            bid =bundle.getString("bid");
            rbId =bundle.getString("rbId");
            billamount =bundle.getString("billamount");
            unitPrice =bundle.getString("unitPrice");
            rvBillPhoto =bundle.getString("rvBillPhoto");
            unitPhoto =bundle.getString("unitPhoto");
            payDate =bundle.getString("payDate");
            payType =bundle.getString("payType");
            noOfUnit =bundle.getString("noOfUnit");
            balancesheet_id =bundle.getString("balancesheet_id");
            billName =bundle.getString("billName");
            billDesc =bundle.getString("billDesc");
            billgDate =bundle.getString("billgDate");
            billeDate =bundle.getString("billeDate");
            billNo =bundle.getString("billNo");
            prevUnit =bundle.getString("prevUnit");
            currentUnit =bundle.getString("currentUnit");

            total_conusme_unit.setText(noOfUnit);
            per_unit_rate.setText(unitPrice);
            Picasso.get().load(unitPhoto).fit().into(bill_image);
            // Name and email come from preferences, not from the intent, so they describe the
            // stored user rather than anything passed with the bill.
            tv_user_unit_name.setText(preferenceManager.getKeyValueString("firstName")+" "+preferenceManager.getKeyValueString("lastName"));
            // Concatenating with "" turns a missing extra into the text "null" rather than an
            // empty field, following Java's string conversion of null.
            tv_bill_amount.setText(""+billamount);
            tv_bill_date.setText(""+billgDate);
            tv_bill_due_date.setText(""+billeDate);
            tv_bill_desc.setText(""+billDesc);
            tv_bill_name.setText(""+billName);
            tv_bill_no.setText(""+billNo);
            tv_user_email.setText(""+preferenceManager.getKeyValueString("email"));
            prev_unit.setText(""+prevUnit);
            current_unit.setText(""+currentUnit);


            // status "3" means the bill is paid
            if (billStatus.equalsIgnoreCase("3")){
                // Payment date and type are set only for a paid bill; the other branch never sets
                // this view.
                tv_bill_payment_date.setText(payDate+"  "+payType);

                btn_paid.setVisibility(View.VISIBLE);
                btn_unpaid.setVisibility(View.GONE);
                btn_pay_now.setVisibility(View.GONE);
                btn_download_bill.setVisibility(View.VISIBLE);

            }else {
                // The download button is not touched here, so for an unpaid bill it keeps whatever
                // visibility the layout gives it.
                btn_paid.setVisibility(View.GONE);
                btn_unpaid.setVisibility(View.VISIBLE);
                btn_pay_now.setVisibility(View.VISIBLE);


            }

        }else {
            finish();
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
    /**
     * Home closes the screen, and the call then still goes on to the superclass handler.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                    // app icon in action bar clicked; close this screen
                    finish();

                break;
        }
        return super.onOptionsItemSelected(item);

    }


    /**
     * Passes the bill's name, amount and description, rbId as Recive_id and the balance sheet id
     * to the payment screen. These extra keys must match the keys PayUMoneyActivity reads.
     */
    public void btn_pay_now(){
        Intent intent =new Intent(this, PayUMoneyActivity.class);
        intent.putExtra("paymentFor","Bill");
        intent.putExtra("PaymentForType","1");
        intent.putExtra("Name",billName);
        intent.putExtra("Amount",billamount);
        intent.putExtra("Desc",billDesc);
        intent.putExtra("Recive_id",rbId);
        intent.putExtra("balancesheetId",balancesheet_id);
        startActivity(intent);
        // Finishing removes the invoice from the back stack, so leaving the payment screen does
        // not return to this unpaid view.
        finish();


    }
    public void btn_download_bill(){

        FragmentManager fragmentManager = getSupportFragmentManager();
        // The receipt URL is the stored baseUrl followed by the receipt path and query parameters:
        // user id, unit id, type B, society id, and this bill's rbId as id. The pieces are joined
        // as plain text, so baseUrl must end where the path can follow directly.
        InvoiceFragment fragment = new InvoiceFragment(preferenceManager.getKeyValueString("baseUrl") + "apAdmin/paymentReceiptAndroid.php?user_id=" + preferenceManager.getRegisteredUserId() + "&unit_id=" + preferenceManager.getUnitId() + "&type=B&societyid=" + preferenceManager.getSocietyId() + "&id=" + rbId);
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);

        // The fragment is laid over the whole content view and added to the back stack, so Back
        // removes it and shows the invoice again.
        ft.add(android.R.id.content, fragment).addToBackStack(null).commit();
    }
}
