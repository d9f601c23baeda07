/*
 * Checks the facility screens reached from dashboard tile 7. These are the My Facility and All
 * Facility pages, a facility's details, the per-day calendar booking that leads to the payment
 * screen, and the per-person form that books directly. They also cover the loading state when the
 * server cannot be reached. Each test instance logs in as the owner and keeps the server, so rows
 * can be inserted before the screens read them or checked after the screens write. The helpers
 * chain: tab opens a pager page, details clicks a row and waits for the detail layout, and
 * bookDialog opens the booking fragment tagged paydialog.
 */
package com.Callavo.bms;

import static com.Callavo.bms.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.Callavo.bms.Payment.PayUMoneyActivity;
import com.Callavo.bms.activity.DashBoardActivity;
import com.Callavo.bms.activity.FacilityDetails;
import com.Callavo.bms.fragment.AllFacilityFragment;
import com.Callavo.bms.fragment.BookFacilityDialogFragment;
import com.Callavo.bms.fragment.MyFacilityFragment;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import societyserver.Data;
import societyserver.SocietyServer;

/** All facilities, a facility's details, booking per day or per person/month, my bookings. */
@RunWith(RobolectricTestRunner.class)
public class FacilityTest {

    /**
     * JUnit makes a new instance per test, so these initialisers give each test a fresh login and
     * server handle.
     */
    private final DashBoardActivity dashboard = loginOwner();
    private final SocietyServer server = server();

    /** Opens tile 7 and returns the list on its tab page (0 My Facility, 1 All Facility). */
    private RecyclerView tab(Class<? extends Fragment> type, int listId) {
        Fragment screen = tapTile(dashboard, 7);
        // Runs tasks posted to the main looper over 1.5 seconds of simulated time, so the pager's
        // pages exist before they are looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        RecyclerView list = page(screen.getChildFragmentManager(), type).findViewById(listId);
        waitFor(() -> list.getAdapter() != null);
        return laidOut(list);
    }

    /** All Facility -> the facility at position -> its details, loaded. */
    private FacilityDetails details(int position) {
        row(tab(AllFacilityFragment.class, R.id.recy_facility_list), position).performClick();
        FacilityDetails details = next(dashboard, FacilityDetails.class);
        waitFor(() -> details.findViewById(R.id.MainLayout).getVisibility() == View.VISIBLE);
        return details;
    }

    private static View day(View calendar, LocalDate date) {
        // Matches views whose content description holds date.toString(), the yyyy-MM-dd form;
        // get(0) throws if the calendar has no view for that day.
        ArrayList<View> found = new ArrayList<>();
        calendar.findViewsWithText(found, date.toString(), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        return found.get(0);
    }

    /** Club House (per day) -> Book: the calendar dialog. */
    private View bookDialog(FacilityDetails details) {
        details.findViewById(R.id.btn_book).performClick();
        settle();
        // The cast relies on the fragment tagged paydialog being the booking dialog; its view is
        // read only after settle has let the fragment be created.
        return ((BookFacilityDialogFragment) details.getSupportFragmentManager().findFragmentByTag("paydialog")).getView();
    }

    @Test
    public void perDayBookingOpensPaymentThatAnswersUnpaid() {
        FacilityDetails details = details(0);
        // Position 0 of All Facility is the per-day facility with id 1.
        assertEquals("Facility Name : Club House", text(details, R.id.tv_facility_title));
        View dialog = bookDialog(details);
        LocalDate date = LocalDate.now().plusDays(2);
        day(dialog.findViewById(R.id.calendarView), date).performClick();
        type(dialog, R.id.et_persoon_count, "25");
        dialog.findViewById(R.id.btnbook).performClick();

        PayUMoneyActivity pay = next(details, PayUMoneyActivity.class);
        // The facility id, chosen date and person count reach the payment screen as string extras.
        assertEquals("1", pay.getIntent().getStringExtra("facilityId"));
        assertEquals(date.toString(), pay.getIntent().getStringExtra("BookedDate"));
        assertEquals("25", pay.getIntent().getStringExtra("Person"));
        // The payment form is only used once the merchant details have arrived.
        waitFor(() -> "Merchant details found.".equals(lastToast()));
        pay.findViewById(R.id.nextButton).performClick();
        MoneyTest.runPaymentScreen(pay);
        waitFor(() -> "Payment Failed".equals(lastToast()));
        // The payment answer is a failure, so no booking row may exist for the chosen date.
        assertTrue(server.data().where("facility_bookings", "booked_date", date.toString()).isEmpty());
    }

    @Test
    public void bookedDateCannotBePicked() {
        LocalDate booked = LocalDate.now().plusDays(3);
        JsonObject b = new JsonObject();
        b.addProperty("facility_id", "1");
        b.addProperty("unit_id", "9");
        b.addProperty("unit_name", "B-201");
        b.addProperty("booked_date", booked.toString());
        b.addProperty("booking_expire_date", booked.toString());
        // A booking by another unit on that day is inserted before the dialog opens, so the
        // calendar built afterwards must disable the day.
        server.data().insert("facility_bookings", "booking_id", b);

        View dialog = bookDialog(details(0));
        View day = day(dialog.findViewById(R.id.calendarView), booked);
        assertFalse(day.isEnabled());
        // Clicking the disabled day must leave no date chosen, so Book answers with the
        // select-date toast instead of going on.
        day.performClick();
        type(dialog, R.id.et_persoon_count, "10");
        dialog.findViewById(R.id.btnbook).performClick();
        settle();
        assertEquals("select date", lastToast());
    }

    @Test
    public void perPersonBookingIsListedInMyFacility() {
        FacilityDetails details = details(1);
        details.findViewById(R.id.btn_book).performClick();
        // Row 1's Book opens a plain dialog rather than the calendar fragment, so the latest
        // dialog is taken from ShadowDialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        type(dialog, R.id.et_personCount, "2");
        type(dialog, R.id.et_month, "3");
        dialog.findViewById(R.id.btnbook).performClick();
        waitFor(() -> lastToast() != null && lastToast().startsWith("Swimming Pool booked"));
        // 2 persons for 3 months make 6 person-months, and the toast must ask 3000 for them.
        assertEquals("Swimming Pool booked for 2 persons, 3 months: ₹ 3000 to pay.", lastToast());
        List<JsonObject> mine = server.data().where("facility_bookings", "unit_id", "1");
        assertEquals(1, mine.size());
        // The expiry must be today plus the 3 booked months.
        assertEquals(LocalDate.now().plusMonths(3).toString(), Data.str(mine.get(0), "booking_expire_date"));

        // Finishing the details and going back returns to the dashboard, so tile 7 can be tapped
        // again to load My Facility afresh.
        details.finish();
        dashboard.onBackPressed();
        settle();
        View row = row(tab(MyFacilityFragment.class, R.id.recy_Myfacility_list), 0);
        assertEquals("Swimming Pool", text(row, R.id.tv_facility_title));
        assertEquals("Total Person:2", text(row, R.id.tv_total_person));
        assertEquals("Unpaid", text(row, R.id.tc_facility_pay));
    }

    @Test
    public void unreachableServerEndsTheLoading() {
        row(tab(AllFacilityFragment.class, R.id.recy_facility_list), 0).performClick();
        // The server goes away after the row click but before the details screen is built, so the
        // details screen's own load is the one that fails.
        serverUnreachable();
        FacilityDetails details = next(dashboard, FacilityDetails.class);
        // A failed load must still hide the loading view.
        waitFor(() -> details.findViewById(R.id.loading).getVisibility() == View.GONE);

        details.finish();
        dashboard.onBackPressed();
        Fragment screen = tapTile(dashboard, 7);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        View mine = page(screen.getChildFragmentManager(), MyFacilityFragment.class);
        View all = page(screen.getChildFragmentManager(), AllFacilityFragment.class);
        // Both pages load together, and each must hide its own progress bar and then show its own
        // empty text.
        waitFor(() -> mine.findViewById(R.id.ps_barem).getVisibility() == View.GONE
                && all.findViewById(R.id.ps_bare).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, mine.findViewById(R.id.tv_no_Myfacility).getVisibility());
        assertEquals(View.VISIBLE, all.findViewById(R.id.tv_no_facility).getVisibility());
    }

    @Test
    public void bookingDialogIsClosedWhenTheScreenIsRecreated() {
        row(tab(AllFacilityFragment.class, R.id.recy_facility_list), 0).performClick();
        // The activity is built through a controller from the intent the dashboard started; that
        // is what lets recreate be called below.
        ActivityController<FacilityDetails> controller =
                Robolectric.buildActivity(FacilityDetails.class, shadowOf(dashboard).getNextStartedActivity()).setup();
        waitFor(() -> controller.get().findViewById(R.id.MainLayout).getVisibility() == View.VISIBLE);
        bookDialog(controller.get());
        controller.recreate();
        settle();
        // After recreation the booking dialog must not be restored, while the details must load
        // again.
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("paydialog"));
        waitFor(() -> controller.get().findViewById(R.id.MainLayout).getVisibility() == View.VISIBLE);
    }
}
