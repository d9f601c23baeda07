package com.Callavo.bms;

import static com.Callavo.bms.AppTestSupport.*;
import static com.Callavo.bms.CommunityViews.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.Callavo.bms.activity.DashBoardActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import societyserver.Data;
import societyserver.SocietyServer;

/** Issue 9: expected visitors (add, edit, delete) and visitors who arrived at the gate. */
@RunWith(RobolectricTestRunner.class)
public class VisitorsTest {

    private final SocietyServer server = server();
    private final DashBoardActivity dashboard = loginOwner();

    private JsonObject visitor(String name) {
        return server.data().find("visitors", "visitor_name", name);
    }

    /** Picks tomorrow at 10:30 in the dialog's date and time pickers. */
    private static void pickTomorrow(Dialog d) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, 1);
        d.findViewById(R.id.et_visitor_date).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        d.findViewById(R.id.et_visitor_time).performClick();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(10, 30);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Dialog addDialog(View v) {
        v.findViewById(R.id.fab_add_visitor).performClick();
        return ShadowDialog.getLatestDialog();
    }

    private void waitForRow(View v, String text, boolean shown) {
        waitFor(() -> texts(v.findViewById(R.id.recy_visitro_list)).contains(text) == shown);
    }

    @Test
    public void addEditAndDeleteAnExpectedVisitor() {
        View v = tabPage(tapTile(dashboard, 3), 1, R.id.recy_visitro_list);
        assertTrue(texts(v.findViewById(R.id.recy_visitro_list)).contains("Exited.."));

        Dialog add = addDialog(v);
        type(add, R.id.et_visitor_name, " R ");
        add.findViewById(R.id.btn_ok).performClick();
        assertEquals("Fill out visitor name", lastToast());

        add.findViewById(R.id.lin_add_photo).performClick(); // "Take Photo", and the camera answers
        takePhoto(dashboard);
        type(add, R.id.et_visitor_name, "Ravi Kumar");
        type(add, R.id.et_visitor_count, "2");
        pickTomorrow(add);
        add.findViewById(R.id.btn_ok).performClick();
        waitForRow(v, "Ravi Kumar", true);
        assertEquals("0", Data.str(visitor("Ravi Kumar"), "visitor_status"));
        assertFalse(Data.str(visitor("Ravi Kumar"), "visitor_profile").isEmpty());

        Dialog second = addDialog(v); // no photo this time: none is sent
        type(second, R.id.et_visitor_name, "Sita Devi");
        type(second, R.id.et_visitor_count, "1");
        pickTomorrow(second);
        second.findViewById(R.id.btn_ok).performClick();
        waitForRow(v, "Sita Devi", true);
        assertEquals("", Data.str(visitor("Sita Devi"), "visitor_profile"));

        RecyclerView list = v.findViewById(R.id.recy_visitro_list);
        for (int i = 0; i < list.getChildCount(); i++) { // a recycled row of the exited visitor shows no exit lines
            View row = list.getChildAt(i);
            if (!text(row, R.id.tv_visitor_status).equals("Exited..")) assertEquals(View.GONE, row.findViewById(R.id.tv_visitor_exit_date).getVisibility());
        }
        row(list, 0).findViewById(R.id.iv_edit).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        assertEquals("Update", ((android.widget.Button) edit.findViewById(R.id.btn_ok)).getText().toString());
        type(edit, R.id.et_visitor_name, "Sita Rao");
        type(edit, R.id.et_visitor_mobile, "9812345678");
        pickTomorrow(edit);
        edit.findViewById(R.id.btn_ok).performClick();
        waitForRow(v, "Sita Rao", true);
        assertEquals("9812345678", Data.str(visitor("Sita Rao"), "visitor_mobile"));

        row(list, 0).findViewById(R.id.iv_del).performClick();
        tapPositive();
        waitForRow(v, "Sita Rao", false);
        assertEquals("5", Data.str(visitor("Sita Rao"), "visitor_status"));
    }

    @Test
    public void acceptOneArrivedVisitorAndRejectAnother() {
        View v = tabPage(tapTile(dashboard, 3), 0, R.id.recy_arrived_list);
        RecyclerView list = v.findViewById(R.id.recy_arrived_list);
        assertEquals("Meena Kulkarni", text(row(list, 0), R.id.tv_visitor_name));
        assertEquals("Arrived", text(row(list, 1), R.id.tv_visitor_status));

        row(list, 1).findViewById(R.id.btn_accept).performClick();
        waitFor(() -> list.getVisibility() == View.VISIBLE && text(row(list, 1), R.id.tv_visitor_status).equals("Accepted"));
        assertEquals("Suresh Courier accepted.", lastToast());
        row(list, 0).findViewById(R.id.btn_reject).performClick();
        waitFor(() -> list.getVisibility() == View.VISIBLE && text(row(list, 0), R.id.tv_visitor_status).equals("Rejected"));
        assertEquals("1", Data.str(visitor("Suresh Courier"), "visitor_status"));
        assertEquals("4", Data.str(visitor("Meena Kulkarni"), "visitor_status"));
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.lin_btns).getVisibility());
    }
}
