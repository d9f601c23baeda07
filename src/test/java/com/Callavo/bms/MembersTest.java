/*
 * Checks the members screen on dashboard tile 1: a horizontal block picker, and a list of floors
 * each holding a nested list of units. It also checks a resident's details screen with call, video
 * call and chat actions. openMembers logs in, taps the tile and waits until the root layout shows.
 * unit reaches a unit view by taking a floor row of the outer list and then a row of that floor's
 * inner list. Two tests bind a view holder to another position by hand to mimic recycling, and
 * check that colour and click behaviour follow the new item.
 */
package com.Callavo.bms;

import static com.Callavo.bms.AppTestSupport.*;
import static com.Callavo.bms.CommunityViews.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.Callavo.bms.activity.CallScreen;
import com.Callavo.bms.activity.ChatViewActivity;
import com.Callavo.bms.activity.DashBoardActivity;
import com.Callavo.bms.activity.MemberDetailsActivity;
import com.Callavo.bms.activity.VideoCallActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

/** The members screen block by block, and one resident's details. */
@RunWith(RobolectricTestRunner.class)
public class MembersTest {

    private DashBoardActivity dashboard;

    private View openMembers() throws Exception {
        dashboard = loginOwner();
        View v = tapTile(dashboard, 1).getView();
        waitFor(() -> v.findViewById(R.id.lin_root_member).getVisibility() == View.VISIBLE);
        return v;
    }

    /** The unit view at unitPos of floor floorPos of the shown block. */
    private static View unit(View members, int floorPos, int unitPos) {
        // The outer row must be laid out for its inner list to be found by id.
        return row(row((RecyclerView) members.findViewById(R.id.recy_member_owner), floorPos)
                .findViewById(R.id.recyclerview_blocknumaber), unitPos);
    }

    @Test
    public void pickingAnotherBlockShowsItsFloorsAndResidents() throws Exception {
        View v = openMembers();
        RecyclerView picker = v.findViewById(R.id.wing_picker);
        View first = row(picker, 0);
        // The first block's centre must lie within 1 pixel of the picker's centre.
        assertEquals(picker.getWidth() / 2f, (first.getLeft() + first.getRight()) / 2f, 1f); // centred
        // The selected block shows white text.
        assertEquals(ContextCompat.getColor(dashboard, R.color.white), ((TextView) first.findViewById(R.id.tv_wing)).getCurrentTextColor());
        assertEquals("Total Block: 2", text(v, R.id.tv_total_flats));
        assertEquals("Total Population: 7", text(v, R.id.tv_total_population));
        // texts collects every text shown under the floor list, in order.
        assertTrue(texts(v.findViewById(R.id.recy_member_owner)).contains("Rahul"));

        row(v.findViewById(R.id.wing_picker), 1).performClick();
        settle();
        // Per floor the order is the floor name, an empty text, then for each unit its number and
        // resident name, empty where no one lives.
        assertEquals(Arrays.asList("Ground Floor", "", "101", "Amit", "102", "", "First Floor", "", "201", "Neha", "202", ""),
                texts(v.findViewById(R.id.recy_member_owner)));
        // Block A's row is no longer highlighted: grey text on grey.
        assertEquals(ContextCompat.getColor(dashboard, R.color.grey_60), ((TextView) row(picker, 0).findViewById(R.id.tv_wing)).getCurrentTextColor());
        // The defaulter 101 shows white text; its row recycled for 102 shows dark text again.
        RecyclerView ground = row(v.findViewById(R.id.recy_member_owner), 0).findViewById(R.id.recyclerview_blocknumaber);
        // Binding position 0's holder to position 1 forces the recycled case; the raw Adapter cast
        // allows calling onBindViewHolder with a holder of unknown type.
        RecyclerView.ViewHolder defaulter = ground.findViewHolderForAdapterPosition(0);
        ((RecyclerView.Adapter) ground.getAdapter()).onBindViewHolder(defaulter, 1);
        assertEquals(ContextCompat.getColor(dashboard, R.color.text_dark),
                ((TextView) defaulter.itemView.findViewById(R.id.textview_blocknumber)).getCurrentTextColor());
    }

    @Test
    public void withoutTheServerTheScreenStopsTryingAndSaysSo() {
        dashboard = loginOwner();
        serverUnreachable();
        View v = tapTile(dashboard, 1).getView();
        // Both the empty text and a toast are awaited, since either may appear first.
        waitFor(() -> v.findViewById(R.id.tv_no_data).getVisibility() == View.VISIBLE && lastToast() != null);
        // Without the server the progress bar must be hidden rather than left showing.
        assertEquals(View.GONE, v.findViewById(R.id.ps_bar).getVisibility());
    }

    @Test
    public void residentUnitOpensDetailsWithCallAndChatButOwnUnitIsRefused() throws Exception {
        View v = openMembers();
        unit(v, 0, 0).performClick();
        // Floor 0, unit 0 is the owner's own unit, which must not open details.
        assertEquals("access denial", lastToast());

        unit(v, 1, 0).performClick();
        MemberDetailsActivity details = next(dashboard, MemberDetailsActivity.class);
        // Two seconds of simulated time let the details load before their texts are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        View d = details.findViewById(R.id.lin_root_member_details);
        // The details list the resident's name and role, then a family count of 0.
        assertEquals(Arrays.asList("Priya Mehta", "Tenant", "Family members:", "0"), texts(d));

        d.findViewById(R.id.fab_call).performClick();
        Intent call = shadowOf(details).getNextStartedActivity();
        assertEquals(CallScreen.class.getName(), call.getComponent().getClassName());
        // The call screen receives the resident's user id and block-unit label as extras.
        assertEquals("2", call.getStringExtra("userId"));
        assertEquals("A-201", call.getStringExtra("block_name"));
        d.findViewById(R.id.fab_vid_call).performClick();
        assertEquals(VideoCallActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
        d.findViewById(R.id.fab_msg).performClick();
        Intent chat = shadowOf(details).getNextStartedActivity();
        assertEquals(ChatViewActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("Priya Mehta", chat.getStringExtra("userName"));
        assertEquals("0", chat.getStringExtra("sentTo"));
    }

    @Test
    public void recycledUnitRowForgetsTheResidentItShowedBefore() throws Exception {
        View v = openMembers();
        RecyclerView ground = row(v.findViewById(R.id.recy_member_owner), 0).findViewById(R.id.recyclerview_blocknumaber);
        RecyclerView.ViewHolder own = ground.findViewHolderForAdapterPosition(0);
        ((RecyclerView.Adapter) ground.getAdapter()).onBindViewHolder(own, 1); // the row now shows the available unit 102
        // Toasts are cleared so any toast raised by the click below is seen.
        ShadowToast.reset();
        own.itemView.performClick();
        // The rebound row shows an available unit, so the click may neither give the own-unit
        // refusal nor open details for the earlier resident.
        assertNull(lastToast());
        assertNull(shadowOf(dashboard).getNextStartedActivity());
    }
}
