/*
 * Drives the balance-sheet screens under Robolectric as a logged-in owner. It covers the list of
 * sheets reached from a dashboard tile, and the per-sheet screen whose year and month spinners
 * reload an income tab and an expenses tab. It also covers the failure path when the server cannot
 * be reached. Static helpers from AppTestSupport log in, tap tiles, wait and read text. The local
 * helpers wrap them so that each assertion runs only after the adapters are attached and both
 * tabs' progress bars have gone.
 */
package com.Callavo.bms;

import static com.Callavo.bms.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.Callavo.bms.activity.BalanceSheetTransactionActivity;
import com.Callavo.bms.activity.DashBoardActivity;
import com.Callavo.bms.fragment.ExpensesBalancesheetFragment;
import com.Callavo.bms.fragment.IncomeBalanceSheetFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The society's balance sheets, and one sheet's income and expenses for a month. */
@RunWith(RobolectricTestRunner.class)
public class BalanceSheetTest {

    /**
     * Returns the sheet list only once its adapter is set, because the RecyclerView exists before
     * the load finishes; laidOut is applied so rows can be read by position. The fragment's view
     * must already exist, or getView() returns null here.
     */
    private static RecyclerView sheets(Fragment screen) {
        RecyclerView list = screen.getView().findViewById(R.id.ListOfBill);
        waitFor(() -> list.getAdapter() != null);
        return laidOut(list);
    }

    /**
     * The owner's society has three sheets. The first row's balance and the footer total come from
     * the server's seeded data.
     */
    @Test
    public void sheetsShowBalancesAndCashOnHand() throws Exception {
        DashBoardActivity dashboard = loginOwner();
        Fragment screen = tapTile(dashboard, 17);
        RecyclerView list = sheets(screen);
        assertEquals(3, list.getAdapter().getItemCount());
        View first = row(list, 0);
        assertEquals("Maintenance Fund", text(first, R.id.txt_Mainbalance));
        // 50000 opening + 3 maintenance payments of 2500 - 13700 expenses
        assertEquals("43800", text(first, R.id.txtvBalance));
        assertEquals("61150", text(screen.getView(), R.id.tv_balance_total));

        // back from another screen, the new list once stayed empty: it never got the adapter
        shadowOf(dashboard).clickMenuItem(R.id.action_contact_us);
        // Each settle() lets the pending fragment change finish. The second sheets() call then
        // looks up whatever fragment now sits in frame_container, instead of reusing screen, whose
        // view belongs to the replaced fragment.
        settle();
        dashboard.onBackPressed();
        settle();
        assertEquals(3, sheets(dashboard.getSupportFragmentManager().findFragmentById(R.id.frame_container)).getAdapter().getItemCount());
    }

    /** Picks the month in the sheet screen and waits for both tabs to answer. */
    private static void pick(BalanceSheetTransactionActivity sheet, int month) {
        ((Spinner) sheet.findViewById(R.id.spinner_month)).setSelection(month);
        loaded(sheet);
    }

    /** Waits for both tabs to answer. */
    private static void loaded(BalanceSheetTransactionActivity sheet) {
        // Pending main-thread work runs first, so the spinner listener has started both loads
        // before their progress bars are polled.
        settle();
        // A tab counts as answered when its ps_bar is GONE. Both conditions must hold in the same
        // poll, since the income and expenses tabs load separately.
        waitFor(() -> page(sheet, IncomeBalanceSheetFragment.class).findViewById(R.id.ps_bar).getVisibility() == View.GONE
                && page(sheet, ExpensesBalancesheetFragment.class).findViewById(R.id.ps_bar).getVisibility() == View.GONE);
    }

    /**
     * Narrows the shared lookup to this activity's fragment manager and returns the view of the
     * tab of the given class.
     */
    private static View page(BalanceSheetTransactionActivity sheet, Class<? extends Fragment> type) {
        return AppTestSupport.page(sheet.getSupportFragmentManager(), type);
    }

    /**
     * Counts rows only while the list is VISIBLE, so a hidden list reads as 0 even if its adapter
     * still holds an earlier month's items. A visible list is assumed to have its adapter set.
     */
    private static int rows(View page) {
        RecyclerView list = page.findViewById(R.id.recy_expenses);
        return list.getVisibility() == View.VISIBLE ? list.getAdapter().getItemCount() : 0;
    }

    /**
     * Tapping the first sheet passes its id and current balance to the transaction screen as
     * string extras. Year 2026 with month position 10 yields two income and two expense rows, and
     * position 11 yields none, which both tabs show through tv_no_data.
     */
    @Test
    public void sheetRowOpensMonthIncomeAndExpenses() throws Exception {
        DashBoardActivity dashboard = loginOwner();
        row(sheets(tapTile(dashboard, 17)), 0).performClick();
        BalanceSheetTransactionActivity sheet = next(dashboard, BalanceSheetTransactionActivity.class);
        assertEquals("1", sheet.getIntent().getStringExtra("bId"));
        assertEquals("43800", sheet.getIntent().getStringExtra("currentAmount"));
        // The year is chosen before the month, so pick() waits on the load for the final year and
        // month pair.
        select(sheet.findViewById(R.id.spinner_year), "2026");
        pick(sheet, 10);
        View income = page(sheet, IncomeBalanceSheetFragment.class);
        assertEquals(2, rows(income));
        View first = row(laidOut(income.findViewById(R.id.recy_expenses)), 0);
        assertEquals("Monthly Maintenance - (Maintananace)", text(first, R.id.Bill_name));
        assertEquals("Paid by :A-101", text(first, R.id.txtpayername));
        assertEquals("2500", text(first, R.id.linpaid));
        assertEquals(2, rows(page(sheet, ExpensesBalancesheetFragment.class)));

        pick(sheet, 11);
        assertEquals(View.VISIBLE, page(sheet, IncomeBalanceSheetFragment.class).findViewById(R.id.tv_no_data).getVisibility());
        assertEquals(View.VISIBLE, page(sheet, ExpensesBalancesheetFragment.class).findViewById(R.id.tv_no_data).getVisibility());
    }

    /**
     * Picking a year alone once kept the tabs on the old year; a rotation once crashed re-creating
     * the tabs, then left the restored tabs beside new ones.
     */
    @Test
    public void yearAloneReloadsAndRecreateKeepsOnePairOfTabs() throws Exception {
        loginOwner();
        // The screen is built directly with the same two extras that a tapped sheet row sends,
        // skipping the list.
        Intent intent = new Intent(context(), BalanceSheetTransactionActivity.class).putExtra("bId", "1").putExtra("currentAmount", "43800");
        // The controller is kept, rather than only the activity, so that recreate() can be called
        // on it later.
        ActivityController<BalanceSheetTransactionActivity> screen = Robolectric.buildActivity(BalanceSheetTransactionActivity.class, intent).setup();
        select(screen.get().findViewById(R.id.spinner_year), "2025");
        pick(screen.get(), 10);
        // Month position 10 in 2025 has no income rows, so the later count of 2 can only come from
        // a reload for 2026.
        assertEquals(0, rows(page(screen.get(), IncomeBalanceSheetFragment.class)));
        // Only the year changes here; loaded() must see both tabs finish a fresh load for the row
        // count to move from 0 to 2.
        select(screen.get().findViewById(R.id.spinner_year), "2026");
        loaded(screen.get());
        assertEquals(2, rows(page(screen.get(), IncomeBalanceSheetFragment.class)));

        // After recreate(), screen.get() returns the new instance, so every later lookup goes
        // through it and sees the restored fragment manager.
        screen.recreate();
        loaded(screen.get());
        // Counting IncomeBalanceSheetFragment instances across the manager catches a second tab
        // added beside a restored one, which a lookup by class alone would not.
        long incomeTabs = screen.get().getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof IncomeBalanceSheetFragment).count();
        assertEquals(1, incomeTabs);
        // Two rows after recreation shows that the rebuilt tabs kept the 2026 year and the month
        // position chosen before.
        assertEquals(2, rows(page(screen.get(), IncomeBalanceSheetFragment.class)));
        assertEquals(2, rows(page(screen.get(), ExpensesBalancesheetFragment.class)));
    }

    /** The spinner once kept turning after a failed load. */
    @Test
    public void failedLoadStopsSpinner() throws Exception {
        DashBoardActivity dashboard = loginOwner();
        // The server is cut off before the tile is tapped, so the fragment's first load is the one
        // that fails.
        serverUnreachable();
        Fragment screen = tapTile(dashboard, 17);
        // The toast is matched by prefix, with the spelling the app shows.
        waitFor(() -> lastToast() != null && lastToast().startsWith("Getting BalanceSheet Faild"));
        assertEquals(View.GONE, screen.getView().findViewById(R.id.ps_bar).getVisibility());
        assertEquals(View.VISIBLE, screen.getView().findViewById(R.id.tv_no_data).getVisibility());
    }
}
