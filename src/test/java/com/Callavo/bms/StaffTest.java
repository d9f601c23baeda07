/*
 * Opens the staff screen from tile 4, waits for the server-filled list to hold 2 rows, then taps
 * staff types: type 1 lists one member, whose call icon dials her number, and type 2 has no one,
 * so the list is hidden behind a no-data text.
 */
package com.Callavo.bms;

import static com.Callavo.bms.AppTestSupport.*;
import static org.junit.Assert.*;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.Callavo.bms.activity.DashBoardActivity;
import com.Callavo.bms.fragment.StaffFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The society's staff by type, and dialling one. */
@RunWith(RobolectricTestRunner.class)
public class StaffTest {

    @Test
    public void tapTypeListsItsStaffAndCallOpensDialer() throws Exception {
        DashBoardActivity dashboard = loginOwner();
        Fragment staff = tapTile(dashboard, 4);
        assertTrue(staff instanceof StaffFragment);
        RecyclerView types = staff.getView().findViewById(R.id.recy_staff_type);
        RecyclerView list = staff.getView().findViewById(R.id.recy_staff);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);

        row(types, 1).performClick();
        // Also waits for a view holder at position 0, so that row(list, 0) finds a laid-out row
        // instead of only an updated count.
        waitFor(() -> list.getAdapter().getItemCount() == 1 && list.findViewHolderForAdapterPosition(0) != null);
        View row = row(list, 0);
        assertEquals("Lata Jadhav", text(row, R.id.txt_staffName));
        assertEquals("Available", text(row, R.id.txt_status));
        row.findViewById(R.id.iv_call).performClick();
        assertDialed(dashboard, "9822100003");

        row(types, 2).performClick();
        TextView noData = staff.getView().findViewById(R.id.tv_no_data);
        waitFor(() -> noData.getVisibility() == View.VISIBLE);
        assertEquals("No staff of this type yet.", noData.getText().toString());
        // With no staff of this type the list is gone, not left empty.
        assertEquals(View.GONE, list.getVisibility());
    }
}
