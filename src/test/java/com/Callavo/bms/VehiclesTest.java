/*
 * Tests tile 2's two tabs: page 0 lists the owner's parking slots and vehicles, and page 1 lists
 * other units' vehicles by wing, filtered by a search box. The tests check the listings, a search
 * that stays in force as wings change, a search kept over an activity recreate, and how both pages
 * give up with no server. texts flattens a list's row texts in order, and the assertions compare
 * those sequences.
 */
package com.Callavo.bms;

import static com.Callavo.bms.AppTestSupport.*;
import static com.Callavo.bms.CommunityViews.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.Callavo.bms.activity.DashBoardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import societyserver.SocietyServer;

/** My unit's parking and vehicles, and other residents' vehicles by wing with a search. */
@RunWith(RobolectricTestRunner.class)
public class VehiclesTest {

    /** The page at pos of the Vehicles tabs, shown and loaded (container visible). */
    private static View page(int pos, int container) {
        // Each call logs in afresh and taps tile 2, so every test starts from a new dashboard.
        return tabPage(tapTile(loginOwner(), 2), pos, container);
    }

    @Test
    public void myVehiclesListsMyUnitsParkingAndVehicles() throws Exception {
        View v = page(0, R.id.root_linear);
        // Expected order: a parking count header, each slot as number and place on two lines, then
        // a vehicle count header and each plate.
        assertEquals(Arrays.asList("Parking :2", "P-01 \n Basement A", "P-02 \n Basement A", "Vehicles :2", "MH12AB1234", "MH12CD5678"),
                texts(v.findViewById(R.id.root_linear)));
    }

    @Test
    public void otherVehiclesSearchFiltersTheChosenWing() throws Exception {
        View v = page(1, R.id.lin_root_vehicles);
        RecyclerView wings = v.findViewById(R.id.wing_picker), units = v.findViewById(R.id.recy_vehicles_owner);
        EditText search = v.findViewById(R.id.editTextVehicleSearch);
        // Wing A at first: units 101 and 201, each as unit number, owner name, then that unit's
        // plates.
        assertEquals(Arrays.asList("101", "Rahul Sharma", "MH12AB1234", "MH12CD5678", "201", "Priya Mehta", "MH14EF9012"), texts(units));

        // The match ignores case: "mh14" keeps only MH14EF9012, and with it unit 201.
        search.setText("mh14");
        settle();
        assertEquals(Arrays.asList("201", "Priya Mehta", "MH14EF9012"), texts(units));
        row(wings, 1).performClick(); // wing B keeps the search: none of its vehicles matches
        settle();
        assertEquals(Collections.emptyList(), texts(units));

        wings.smoothScrollBy(-row(wings, 1).getWidth(), 0); // swipe back to wing A
        // Runs two seconds of main-looper time so the smooth scroll finishes before the list is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Back on wing A, "mh14" still filters, so only unit 201 shows.
        assertEquals(Arrays.asList("201", "Priya Mehta", "MH14EF9012"), texts(units));
        search.setText("MH12");
        settle();
        assertEquals(Arrays.asList("101", "Rahul Sharma", "MH12AB1234", "MH12CD5678"), texts(units));
    }

    @Test
    public void searchTextKeptOverARecreateFiltersOnceTheWingsArrive() {
        SocietyServer server = server();
        loginOwner();
        ActivityController<DashBoardActivity> dashboard = Robolectric.buildActivity(DashBoardActivity.class).setup();
        EditText search = tabPage(tapTile(dashboard.get(), 2), 1, R.id.lin_root_vehicles).findViewById(R.id.editTextVehicleSearch);
        search.setText("mh14");
        synchronized (server) { // the server answers once the page is up (an answer to a hidden page is dropped)
            dashboard.recreate();
        }
        settle();
        // recreate replaced the fragments, so the tabs and page 1 are looked up again, not reused
        // from before.
        Fragment tabs = dashboard.get().getSupportFragmentManager().findFragmentById(R.id.frame_container);
        View v = tabs.getChildFragmentManager().getFragments().get(1).getView();
        waitFor(() -> v.findViewById(R.id.lin_root_vehicles).getVisibility() == View.VISIBLE);
        settle();
        // The typed search survived the recreate and was applied to the wings that arrived
        // afterwards.
        assertEquals("mh14", text(v, R.id.editTextVehicleSearch));
        assertEquals(Arrays.asList("201", "Priya Mehta", "MH14EF9012"), texts(v.findViewById(R.id.recy_vehicles_owner)));
    }

    @Test
    public void withoutTheServerBothPagesStopTryingAndSaySo() {
        DashBoardActivity dashboard = loginOwner();
        serverUnreachable();
        ShadowToast.reset();
        Fragment tabs = tapTile(dashboard, 2);
        View mine = tabs.getChildFragmentManager().getFragments().get(0).getView();
        // One failure toast from each of the two pages, plus the no-data text on the owner's page.
        waitFor(() -> mine.findViewById(R.id.tv_no_data).getVisibility() == View.VISIBLE && ShadowToast.shownToastCount() == 2);
        assertEquals(View.GONE, mine.findViewById(R.id.ps_barem).getVisibility());
        settle();
        // Settling further adds no toast, so neither page keeps retrying.
        assertEquals(2, ShadowToast.shownToastCount());
    }
}
