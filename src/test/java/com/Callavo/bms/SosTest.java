/*
 * Tests the SOS screen opened from dashboard tile 14 against the in-process society server, with
 * Rahul, user 1, as the sender. The fields log in and open the fragment again for each test, since
 * JUnit builds a new instance per test method. The tests cover four paths: a preset event becomes
 * one push per other resident, a guard message needs text first, a delivered push opens
 * SOSAlertActivity with its sound service, and a send with no server never reports success.
 * sendPreset is shared by three tests and may replace the sos field when the first open lost its
 * events.
 */
package com.Callavo.bms;

import static com.Callavo.bms.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Spinner;

import com.Callavo.bms.activity.DashBoardActivity;
import com.Callavo.bms.activity.SOSAlertActivity;
import com.Callavo.bms.fragment.SosFragment;
import com.Callavo.bms.service.BackgroundSoundService;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import societyserver.Data;
import societyserver.SocietyServer;

/** SOS alerts, sent from dashboard tile 14 by Rahul and received by the other residents. */
@RunWith(RobolectricTestRunner.class)
public class SosTest {

    /**
     * Field initializers run in declaration order, so the server exists before loginOwner runs,
     * and the tile is tapped only after the login.
     */
    private final SocietyServer server = server();
    private final DashBoardActivity dashboard = loginOwner();
    /**
     * Not final because sendPreset swaps in a freshly opened fragment when the first one never
     * received its events.
     */
    private SosFragment sos = (SosFragment) tapTile(dashboard, 14);

    @Test
    public void presetSosIsQueuedForTheOtherResidents() {
        // Position 1 of the server's list is the event the loop below expects, "Medical
        // Emergency"; position 0 is "Fire", as sosPushOpensTheRingingAlert shows.
        sendPreset(1);
        assertEquals("SOS sent to 3 residents.", lastToast());
        // The sender, user 1, gets no push, which leaves users 2, 3 and 4: the 3 in the toast.
        assertTrue(pushesTo(server, "user", "1").isEmpty());
        for (String other : new String[]{"2", "3", "4"}) {
            JsonObject push = pushesTo(server, "user", other).get(0);
            assertEquals("sos", Data.str(push, "title"));
            // The body is JSON held as a string, so the field is checked as a substring.
            assertTrue(Data.str(push, "body").contains("\"sos_title\":\"Medical Emergency\""));
        }
    }

    @Test
    public void messageToTheGuardNeedsText() {
        sos.getView().findViewById(R.id.btn_send_gaurd).performClick();
        settle();
        // With an empty message the refusal comes at once, with no server round trip, so settling
        // is enough here while the send below has to be waited for.
        assertEquals("Add msg", lastToast());

        type(sos.getView(), R.id.et_gaurd_msg, "Gate 2 is left open");
        sos.getView().findViewById(R.id.btn_send_gaurd).performClick();
        waitFor(() -> "Sent to the guard.".equals(lastToast()));
        // Guard pushes are looked up by the "gaurd" kind with an empty id; A-101 is the owner's
        // unit, as StartLoginTest's stored block unit shows.
        List<JsonObject> pushes = pushesTo(server, "gaurd", "");
        assertTrue(Data.str(pushes.get(0), "body").contains("\"sos_for\":\"A-101\""));
    }

    @Test
    public void sosPushOpensTheRingingAlert() {
        sendPreset(0);
        // Hands resident 2's push to the app as if it had arrived on that phone; handling it
        // starts the alert screen, whose intent is read next.
        deliverPush(pushesTo(server, "user", "2").get(0));
        Intent alert = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<SOSAlertActivity> screen = Robolectric.buildActivity(SOSAlertActivity.class, alert).setup();
        assertEquals("Fire", text(screen.get(), R.id.tv_sos_title));
        assertEquals("From: Rahul Sharma", text(screen.get(), R.id.tv_sos_by));
        assertEquals(BackgroundSoundService.class.getName(),
                shadowOf(screen.get()).getNextStartedService().getComponent().getClassName());

        screen.get().findViewById(R.id.btn_sos_dismiss).performClick();
        assertTrue(screen.get().isFinishing());
        // The stopped service is looked for only after the screen has gone through pause, stop and
        // destroy, so this holds whichever of those steps stops the sound.
        screen.pause().stop().destroy();
        assertNotNull(shadowOf(screen.get()).getNextStoppedService());
    }

    @Test
    public void aSendThatCannotReachTheServerIsTold() {
        // The preset is sent while the server still answers, because the spinner is filled from
        // the server; only then is the connection cut.
        sendPreset(0);
        serverUnreachable();
        // Clears the earlier "SOS sent" toast so the wait below ends on the failure's own toast.
        ShadowToast.reset();
        sos.getView().findViewById(R.id.btnSend).performClick();
        waitFor(() -> lastToast() != null);
        assertFalse(lastToast().startsWith("SOS sent"));

        ShadowToast.reset();
        type(sos.getView(), R.id.et_gaurd_msg, "Gate 2 is left open");
        sos.getView().findViewById(R.id.btn_send_gaurd).performClick();
        waitFor(() -> lastToast() != null);
        assertNotEquals("Sent to the guard.", lastToast());
    }

    /** Picks the preset event at position in the spinner the server filled, and sends it. */
    private void sendPreset(int position) {
        if (((Spinner) sos.getView().findViewById(R.id.spn_announcements)).getAdapter() == null) {
            // In a cold JVM the events can come back while the screen's enter transition still
            // hides it, and the fragment drops them (isVisible()): open it again, as a user would.
            dashboard.onBackPressed();
            sos = (SosFragment) tapTile(dashboard, 14);
        }
        Spinner events = sos.getView().findViewById(R.id.spn_announcements);
        // The adapter is set only when the server's events arrive.
        waitFor(() -> events.getAdapter() != null);
        events.setSelection(position);
        sos.getView().findViewById(R.id.btnSend).performClick();
        // Returns only after a successful send, which aSendThatCannotReachTheServerIsTold relies
        // on before it cuts the server.
        waitFor(() -> lastToast() != null && lastToast().startsWith("SOS sent"));
    }
}
