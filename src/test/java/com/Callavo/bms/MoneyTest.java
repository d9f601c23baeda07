/*
 * Covers dashboard tile 0, the bills screen: a pager with a maintenance-fund page and a bill page
 * for a chosen year and month, the meter-units dialog, the invoice, paying through the PayUMoney
 * SDK screens, and the receipt in a web view. openNovember picks the year and month index 10 and
 * waits for both page lists; openBill then moves to the bill page and starts an invoice from a
 * row. The payment helpers are static so other tests reuse them: paymentScreen waits for the app
 * to start the SDK screen for a result, and runPaymentScreen builds that screen and feeds its
 * result back. Server rows are read back to check statuses and amounts.
 */
package com.Callavo.bms;

import static com.Callavo.bms.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.Callavo.bms.Payment.PayUMoneyActivity;
import com.Callavo.bms.activity.BillInvoice;
import com.Callavo.bms.activity.DashBoardActivity;
import com.Callavo.bms.fragment.BillDetailFragment;
import com.Callavo.bms.fragment.BillsFragment;
import com.Callavo.bms.fragment.InvoiceFragment;
import com.Callavo.bms.fragment.MaintenanceFragment;
import com.Callavo.bms.fragment.PayBillDialogFragment;
import com.google.gson.JsonObject;
import com.payumoney.core.entity.TransactionResponse;
import com.payumoney.sdkui.ui.activities.PayUmoneyActivity;
import com.payumoney.sdkui.ui.utils.PayUmoneyFlowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import societyserver.Data;
import societyserver.SocietyServer;

/** Fund & Bills, meter units, invoices, paying through the PayUMoney stand-in, receipts. */
@RunWith(RobolectricTestRunner.class)
public class MoneyTest {

    /**
     * Each test instance logs in afresh, because these initialisers run per instance.
     */
    private final DashBoardActivity dashboard = loginOwner();
    private final SocietyServer server = server();

    /** Opens tile 0 and picks November 2026, the month of the seeded dues. */
    private BillsFragment openNovember() {
        BillsFragment bills = (BillsFragment) tapTile(dashboard, 0);
        // The year is chosen by its label and the month by index; 10 is the eleventh entry of the
        // month spinner.
        select(bills.getView().findViewById(R.id.sip_year), "2026");
        ((Spinner) bills.getView().findViewById(R.id.spi_month)).setSelection(10);
        // Both pages are awaited because callers read either list right after.
        waitFor(() -> list(bills, BillDetailFragment.class).getAdapter() != null && list(bills, MaintenanceFragment.class).getAdapter() != null);
        return bills;
    }

    private static View page(BillsFragment bills, Class<? extends Fragment> type) {
        // Uses the bills fragment's child manager, so the lookup finds the pager's own fragments.
        return AppTestSupport.page(bills.getChildFragmentManager(), type);
    }

    private static RecyclerView list(BillsFragment bills, Class<? extends Fragment> type) {
        return page(bills, type).findViewById(R.id.ListOfBill);
    }

    /** Row position of the list, laid out anew. */
    private static View row(RecyclerView list, int position) {
        return AppTestSupport.row(laidOut(list), position);
    }

    /** Opens a bill row of November, 2026 and returns the invoice it starts. */
    private BillInvoice openBill(int position) {
        BillsFragment bills = openNovember();
        ((ViewPager) bills.getView().findViewById(R.id.viewpager)).setCurrentItem(1);
        row(list(bills, BillDetailFragment.class), position).performClick();
        return next(dashboard, BillInvoice.class);
    }

    /** The PayUMoney screen that pay started once the merchant hash came back. */
    static Intent paymentScreen(Activity pay) {
        // The intent is peeked during the wait so no failed check consumes it; it is taken only
        // once the SDK activity is next.
        waitFor(() -> shadowOf(pay).peekNextStartedActivityForResult() != null && PayUmoneyActivity.class.getName()
                .equals(shadowOf(pay).peekNextStartedActivityForResult().intent.getComponent().getClassName()));
        return shadowOf(pay).getNextStartedActivityForResult().intent;
    }

    /** Runs the PayUMoney stand-in's screen and hands its answer back to pay. */
    static void runPaymentScreen(Activity pay) {
        Intent sdk = paymentScreen(pay);
        // The built screen gets a copy of the intent, and receiveResult uses the original to match
        // the pending request.
        Activity screen = Robolectric.buildActivity(PayUmoneyActivity.class, new Intent(sdk)).setup().get();
        // The SDK screen's own result code and data are passed on, so pay handles whatever that
        // screen answered.
        shadowOf(pay).receiveResult(sdk, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    @Test
    public void monthShowsMaintenanceAndBillsWithTotals() {
        BillsFragment bills = openNovember();
        RecyclerView fund = list(bills, MaintenanceFragment.class);
        View fundPage = page(bills, MaintenanceFragment.class);
        // Two fund rows; the paid and due totals, 2500 and 1000, are summed from the rows by their
        // state.
        assertEquals(2, fund.getAdapter().getItemCount());
        assertEquals("Sinking Fund", text(row(fund, 1), R.id.bill_Name));
        assertEquals("₹ 1000", text(row(fund, 1), R.id.bill_Amount));
        assertEquals("Paid: ₹2500.0", text(fundPage, R.id.BillPaid));
        assertEquals("Due : ₹1000.0", text(fundPage, R.id.BillDue));

        RecyclerView bill = list(bills, BillDetailFragment.class);
        View billPage = page(bills, BillDetailFragment.class);
        // The three bill rows show the three labels: a paid bill, a due bill with its amount, and
        // a meter bill awaiting units.
        assertEquals(3, bill.getAdapter().getItemCount());
        assertEquals("Paid", text(row(bill, 0), R.id.bill_Amount));
        assertEquals("₹ 300", text(row(bill, 1), R.id.bill_Amount));
        assertEquals("Add Bill Unit", text(row(bill, 2), R.id.bill_Amount));
        assertEquals("Paid: ₹1250.0", text(billPage, R.id.BillPaid));
        assertEquals("Due : ₹300.0", text(billPage, R.id.BillDue));
    }

    /** The totals once summed only the rows drawn so far. */
    @Test
    public void totalsCountRowsNotDrawn() {
        Data d = server.data();
        // Twenty copies of due bill 2, 300 each, are added with their id cleared.
        for (int i = 0; i < 20; i++) {
            JsonObject due = d.find("receive_bills", "receive_bill_id", "2").deepCopy();
            due.addProperty("receive_bill_id", "");
            d.insert("receive_bills", "receive_bill_id", due);
        }
        BillsFragment bills = openNovember();
        View billPage = page(bills, BillDetailFragment.class);
        // Due must be 300 + 20 × 300 = 6300, which only holds if rows not yet drawn are summed
        // too.
        assertEquals("Due : ₹6300.0", text(billPage, R.id.BillDue));
    }

    /** Picking a year alone once kept the pages on the old year. */
    @Test
    public void yearAloneReloadsPages() {
        BillsFragment bills = (BillsFragment) tapTile(dashboard, 0);
        ((Spinner) bills.getView().findViewById(R.id.spi_month)).setSelection(10);
        select(bills.getView().findViewById(R.id.sip_year), "2025");
        settle();
        select(bills.getView().findViewById(R.id.sip_year), "2026");
        waitFor(() -> "Due : ₹300.0".equals(text(page(bills, BillDetailFragment.class), R.id.BillDue)));
    }

    /** A rotation once crashed re-creating the screen, its pages and the units dialog. */
    @Test
    public void billsAndUnitsDialogSurviveRecreate() {
        ActivityController<DashBoardActivity> home = Robolectric.buildActivity(DashBoardActivity.class).setup();
        BillsFragment bills = (BillsFragment) tapTile(home.get(), 0);
        select(bills.getView().findViewById(R.id.sip_year), "2026");
        ((Spinner) bills.getView().findViewById(R.id.spi_month)).setSelection(10);
        waitFor(() -> list(bills, BillDetailFragment.class).getAdapter() != null);
        // Row 2 opens the units dialog before the screen is recreated.
        row(list(bills, BillDetailFragment.class), 2).performClick();
        settle();
        home.recreate();
        settle();
        // Recreation builds a new fragment, so it is fetched again; the old reference belongs to
        // the destroyed screen.
        BillsFragment again = (BillsFragment) home.get().getSupportFragmentManager().findFragmentById(R.id.frame_container);
        waitFor(() -> "Due : ₹300.0".equals(text(page(again, BillDetailFragment.class), R.id.BillDue)));
        assertEquals("Due : ₹1000.0", text(page(again, MaintenanceFragment.class), R.id.BillDue));
        // The units dialog must not come back after recreation.
        assertNull(home.get().getSupportFragmentManager().findFragmentByTag("PayBillDialogFragment"));
    }

    @Test
    public void meterUnitsAndPhotoMakeBillPending() {
        BillsFragment bills = openNovember();
        RecyclerView bill = list(bills, BillDetailFragment.class);
        row(bill, 2).performClick();
        settle();
        PayBillDialogFragment dialog = (PayBillDialogFragment) dashboard.getSupportFragmentManager().findFragmentByTag("PayBillDialogFragment");
        View v = dialog.getView();
        // 30 units must lead to a stored amount of 1200, that is 1200 / 30 = 40 per unit.
        type(v, R.id.etNoofUnits, "30");
        v.findViewById(R.id.lin_add_photo).performClick();
        settle();
        // The add-photo click must start an image-capture request.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, takePhoto(dashboard).intent.getAction());
        v.findViewById(R.id.btnSubmit).performClick();
        waitFor(() -> "Gas units sent.".equals(lastToast()));

        JsonObject gas = server.data().find("receive_bills", "receive_bill_id", "3");
        // Status 1 is what the bill row then shows as pending.
        assertEquals("1", Data.str(gas, "receive_bill_status"));
        assertEquals("30", Data.str(gas, "no_of_unit"));
        assertEquals("1200", Data.str(gas, "bill_amount"));
        // The photo is stored on the server under an upload_ name in files/.
        assertTrue(Data.str(gas, "unit_photo").startsWith("files/upload_"));
        waitFor(() -> "Pendding..".equals(text(row(bill, 2), R.id.bill_Amount)));
    }

    @Test
    public void payNowAnswersUnpaidAndOnlyATestCanPay() throws Exception {
        BillInvoice invoice = openBill(1);
        // Bill 1 is unpaid, so the unpaid marker shows and pay now is offered.
        assertEquals(View.VISIBLE, invoice.findViewById(R.id.btn_unpaid).getVisibility());
        invoice.findViewById(R.id.btn_pay_now).performClick();
        // Pay now finishes the invoice as it starts the payment screen.
        assertTrue(invoice.isFinishing());
        PayUMoneyActivity pay = next(invoice, PayUMoneyActivity.class);
        waitFor(() -> "Merchant details found.".equals(lastToast()));
        assertEquals("Bill : Water", text(pay.getWindow().getDecorView(), R.id.Payment_for));
        pay.findViewById(R.id.nextButton).performClick();
        runPaymentScreen(pay);
        waitFor(() -> "Payment Failed".equals(lastToast()));
        // A failed answer leaves bill 2 at status 2 and records no payment row.
        assertEquals("2", Data.str(server.data().find("receive_bills", "receive_bill_id", "2"), "receive_bill_status"));
        assertEquals(0, server.data().rows("payu_payments").size());

        // a paid answer, made here by the test: the stand-in never gives one
        String result = "{\"result\":{\"status\":\"success\",\"phone\":\"9876543210\",\"mode\":\"CC\",\"amount\":\"300\","
                + "\"addedon\":\"\",\"paymentId\":\"P77\",\"txnid\":\"T77\",\"firstname\":\"Rahul\",\"email\":\"r@example.com\","
                + "\"bank_ref_num\":\"\",\"bankcode\":\"\",\"error_Message\":\"\",\"name_on_card\":\"\",\"cardnum\":\"\",\"udf1\":\"\"}}";
        // The txnid inside this JSON is what the bill row must end up holding.
        Intent paid = new Intent().putExtra(PayUmoneyFlowManager.INTENT_EXTRA_TRANSACTION_RESPONSE,
                new TransactionResponse(TransactionResponse.TransactionStatus.SUCCESSFUL, result, ""));
        pay.findViewById(R.id.nextButton).performClick();
        // A second Next click starts a fresh SDK request, and the paid answer is delivered against
        // that request with RESULT_OK.
        shadowOf(pay).receiveResult(paymentScreen(pay), Activity.RESULT_OK, paid);
        waitFor(() -> !"Payment Failed".equals(lastToast()));
        assertEquals("Water bill paid.", lastToast());
        assertTrue(pay.isFinishing());
        JsonObject water = server.data().find("receive_bills", "receive_bill_id", "2");
        // Status 3 marks the bill as paid.
        assertEquals("3", Data.str(water, "receive_bill_status"));
        assertEquals("T77", Data.str(water, "payment_txnid"));
        // The answer JSON carries only a first name, yet the stored payment row must hold a last
        // name.
        assertEquals("Sharma", Data.str(server.data().rows("payu_payments").get(0), "payment_lastname"));
    }

    @Test
    public void paidInvoiceDownloadShowsReceipt() throws Exception {
        BillInvoice invoice = openBill(0);
        // Bill 0 is paid, so pay now is hidden.
        assertEquals(View.GONE, invoice.findViewById(R.id.btn_pay_now).getVisibility());
        invoice.findViewById(R.id.btn_download_bill).performClick();
        settle();
        InvoiceFragment receipt = (InvoiceFragment) invoice.getSupportFragmentManager().findFragmentById(android.R.id.content);
        // The web view's last URL is fetched to read the receipt page, which must hold the bill's
        // name, amount and date.
        String url = shadowOf((WebView) receipt.getView().findViewById(R.id.invoiceWeb)).getLastLoadedUrl();
        try (InputStream in = new URL(url).openStream()) {
            String page = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            assertTrue(page, page.contains("Electricity") && page.contains("1250") && page.contains("2026-11-20"));
        }
        // Back must remove the receipt fragment from android.R.id.content.
        invoice.onBackPressed();
        settle();
        assertNull(invoice.getSupportFragmentManager().findFragmentById(android.R.id.content));
    }

    /** The salt never reaches the app; without the server the screen gives up after a few tries and says so. */
    @Test
    public void payScreenHoldsNoSaltAndStopsRetrying() throws Exception {
        BillInvoice invoice = openBill(1);
        invoice.findViewById(R.id.btn_pay_now).performClick();
        // The intent is peeked rather than taken, so next can still consume it and it can start a
        // second payment screen later.
        Intent payBill = shadowOf(invoice).peekNextStartedActivity();
        PayUMoneyActivity pay = next(invoice, PayUMoneyActivity.class);
        waitFor(() -> "Merchant details found.".equals(lastToast()));
        pay.findViewById(R.id.nextButton).performClick();
        paymentScreen(pay);
        // Reflection reads the private paymentParam field to see what was handed to the SDK: udf3
        // must be empty and the salt view blank.
        java.lang.reflect.Field sent = PayUMoneyActivity.class.getDeclaredField("paymentParam");
        sent.setAccessible(true);
        assertEquals("", ((com.payumoney.core.PayUmoneySdkInitializer.PaymentParam) sent.get(pay)).getParams().get("udf3"));
        assertEquals("", text(pay, R.id.saltId));

        serverUnreachable();
        // A second payment screen built from the same intent while the server is unreachable must
        // not finish itself.
        PayUMoneyActivity offline = Robolectric.buildActivity(PayUMoneyActivity.class, payBill).setup().get();
        // The wait ends once any other toast replaces the merchant-found one.
        waitFor(() -> !"Merchant details found.".equals(lastToast()));
        assertFalse(offline.isFinishing());
    }
}
