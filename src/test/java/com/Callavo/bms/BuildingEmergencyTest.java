/*
 * Checks two screens opened from dashboard tiles as a logged-in owner. The building-details
 * screen's counts are recomputed here from the test server's data. Tapping a row in the
 * emergency-number list must start a dial. A third test cuts the server off and expects each
 * screen to hide its progress bar and show a toast.
 */
package com.Callavo.bms;

import static com.Callavo.bms.AppTestSupport.*;
import static org.junit.Assert.*;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.Callavo.bms.activity.DashBoardActivity;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import societyserver.SocietyServer;

/** Building details and the society's emergency numbers. */
@RunWith(RobolectricTestRunner.class)
public class BuildingEmergencyTest {

    /**
     * The in-process test server, whose data is read directly so that expected counts follow the
     * seed instead of being fixed numbers.
     */
    private final SocietyServer server = server();

    @Test
    public void buildingDetailsShowSocietyAndCounts() throws Exception {
        View screen = tapTile(loginOwner(), 11).getView();
        // main_container becomes VISIBLE only after the details load, so text is read after that
        // point.
        waitFor(() -> screen.findViewById(R.id.main_container).getVisibility() == View.VISIBLE);
        assertEquals("Green Park Residency", text(screen, R.id.tv_appart_name));
        assertEquals("Shree Constructions", text(screen, R.id.tv_builder_name));
        assertEquals("rahul.sharma@example.com", text(screen, R.id.tv_sac_emaill));
        assertEquals("2", text(screen, R.id.tv_no_of_block));
        assertEquals("10", text(screen, R.id.tv_no_of_unit));
        // Population is each user of society 1 plus that user's family members; for example, two
        // users with 3 and 0 family members give (1+3)+(1+0)=6.
        int population = 0;
        for (JsonObject user : server.data().where("users", "society_id", "1")) {
            population += 1 + server.data().where("family_members", "user_id", user.get("user_id").getAsString()).size();
        }
        assertEquals(String.valueOf(population), text(screen, R.id.tv_no_of_population));
        assertEquals(String.valueOf(server.data().where("employees", "society_id", "1").size()), text(screen, R.id.tv_no_of_staff));
    }

    @Test
    public void emergencyNumbersListAndTapOpensDialer() throws Exception {
        DashBoardActivity dashboard = loginOwner();
        RecyclerView list = tapTile(dashboard, 12).getView().findViewById(R.id.recyclerview_EmergencyNumber);
        // Row 1 is fetched before the item count is asserted, so the count is checked once that
        // row is available.
        View doctor = shownRow(list, 1);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Dr. Kavita Rao", text(doctor, R.id.textview_emergency));
        assertEquals("Doctor on call", text(doctor, R.id.textview_emergency_occupation));
        doctor.performClick();
        // Tapping the row must hand this exact number to a dial request started from the
        // dashboard.
        assertDialed(dashboard, "9822022222");
    }

    @Test
    public void withoutTheServerBothScreensStopLoadingAndSaySo() {
        DashBoardActivity dashboard = loginOwner();
        serverUnreachable();
        // Earlier toasts are cleared, so lastToast() becomes non-null only through this screen's
        // failure.
        ShadowToast.reset();
        View building = tapTile(dashboard, 11).getView();
        waitFor(() -> building.findViewById(R.id.progress_bar).getVisibility() == View.GONE && lastToast() != null);

        // Going back to the dashboard lets the second tile be tapped, and the toast is cleared
        // again for the second screen.
        dashboard.onBackPressed();
        ShadowToast.reset();
        View numbers = tapTile(dashboard, 12).getView();
        waitFor(() -> numbers.findViewById(R.id.ps_bar).getVisibility() == View.GONE && lastToast() != null);
    }
}
