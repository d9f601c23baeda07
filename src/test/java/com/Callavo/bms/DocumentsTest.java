/*
 * Covers the documents list behind dashboard tile 16. It checks the seeded rows, opening a
 * document through an ACTION_VIEW intent, the list being bound again after returning from another
 * screen, and a failed load ending in the no-data view. The view test also fetches the page behind
 * the intent's URL, which shows the link points at a page the server serves.
 */
package com.Callavo.bms;

import static com.Callavo.bms.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.Callavo.bms.activity.DashBoardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URL;
import java.util.Scanner;

/** The documents tile lists the society's and the user's documents and opens one. */
@RunWith(RobolectricTestRunner.class)
public class DocumentsTest {

    @Test
    public void listShowsSeededDocumentsAndTapViewsOne() throws Exception {
        DashBoardActivity dashboard = loginOwner();
        RecyclerView list = tapTile(dashboard, 16).getView().findViewById(R.id.recy_doc);
        // Three row views laid out means every seeded document is listed; row 2 is the user's
        // share certificate.
        waitFor(() -> list.getAdapter() != null && list.getChildCount() == 3);
        assertEquals("Share certificate A-101",
                text(row(list, 2), R.id.tv_doc_name));

        row(list, 0).performClick();
        Intent view = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // Tapping row 0 sends a view intent whose URL ends with the documentView page for
        // document_id 1.
        assertTrue(view.getDataString().endsWith("apAdmin/documentView.php?document_id=1"));
        // The \A delimiter makes Scanner return the whole response as one token.
        String page = new Scanner(new URL(view.getDataString()).openStream(), "UTF-8").useDelimiter("\\A").next();
        assertTrue(page.contains("Society bye-laws"));
    }

    /** Back from another screen, the list once stayed empty: its new view never got the adapter. */
    @Test
    public void listShowsAgainAfterBack() throws Exception {
        DashBoardActivity dashboard = loginOwner();
        RecyclerView first = tapTile(dashboard, 16).getView().findViewById(R.id.recy_doc);
        waitFor(() -> first.getAdapter() != null);
        shadowOf(dashboard).clickMenuItem(R.id.action_contact_us);
        settle();
        dashboard.onBackPressed();
        settle();
        // The list is looked up again from the fragment now in frame_container, because going back
        // gives it a new view that must get its adapter again.
        RecyclerView list = dashboard.getSupportFragmentManager().findFragmentById(R.id.frame_container).getView().findViewById(R.id.recy_doc);
        waitFor(() -> list.getAdapter() != null && list.getChildCount() == 3);
    }

    /** A failed load was once sent again at once, without end. */
    @Test
    public void failedLoadStopsAfterRetries() throws Exception {
        DashBoardActivity dashboard = loginOwner();
        serverUnreachable();
        View screen = tapTile(dashboard, 16).getView();
        // The no-data view must appear and the spinner be hidden, so the retries have ended.
        waitFor(() -> screen.findViewById(R.id.tv_no_data).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.findViewById(R.id.ps_bar).getVisibility());
    }
}
