/*
 * Loads a society's members, grouped by block, floor and unit, and lets the user pick a block in a
 * horizontal picker, search by name or block, and tap a member to open a chat. initBlock fetches
 * the data and retries when a request fails. Once a reply succeeds, initCode builds the picker and
 * a flat search index, and initMember shows the floors of one block. The shown block id, the
 * search index and the member click listener are kept in fields. Picker changes, search and
 * clearing the search all rebuild the list from the same stored reply.
 */
package com.Callavo.bms.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Callavo.bms.R;
import com.Callavo.bms.adapter.MemberAdapter;
import com.Callavo.bms.adapter.WingSelectAdapter;
import com.Callavo.bms.helper.ContactHelper;
import com.Callavo.bms.network.RestCall;
import com.Callavo.bms.network.RestClient;
import com.Callavo.bms.networkResponce.MemberResponce;
import com.Callavo.bms.utility.PreferenceManager;
import com.Callavo.bms.utility.Tools;
import com.Callavo.bms.utility.VariableBag;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.yarolegovich.discretescrollview.transform.ScaleTransformer;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.schedulers.Schedulers;

public class ContactChatActivity extends AppCompatActivity implements SearchView.OnQueryTextListener, DiscreteScrollView.ScrollStateChangeListener<WingSelectAdapter.ViewHolder>, DiscreteScrollView.OnItemChangedListener<WingSelectAdapter.ViewHolder>, View.OnClickListener {
    RecyclerView recy_contact_list;
    TextView tv_no_contact;
    /**
     * Flat search index of every member, filled by initCode in the same order as floorOf.
     */
    List<ContactHelper>list;
    // floorOf.get(i) is the floor of the member list.get(i)
    List<MemberResponce.Floor>floorOf;
    /**
     * Set in initMember and reused by the search adapters, so a tapped search result opens the
     * same chat screen.
     */
    MemberAdapter.MemberClickInt memberClickInt;
    /**
     * Block whose floors are on screen; set by initMember and used to bring that list back when
     * the search query is cleared.
     */
    String blockIdShown;
    /**
     * Count of failed fetches in a row; reset to 0 by any reply that reaches onNext, whatever its
     * status.
     */
    int retries;
    DiscreteScrollView wingPicker;
    /**
     * Last reply whose status matched SUCCESS_CODE; it stays null until then, which
     * onQueryTextChange checks before rebuilding.
     */
    MemberResponce members;
    WingSelectAdapter wingSelectAdapter;
    MemberAdapter memberAdapter;
    RelativeLayout rely_root;
    List<ContactHelper>newList;
    ProgressBar ps_bar;
    RestCall call;
    PreferenceManager preferenceManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_chat);
        recy_contact_list=(RecyclerView)findViewById(R.id.recy_contact_list);
        tv_no_contact=(TextView)findViewById(R.id.tv_no_contact);
        wingPicker=(DiscreteScrollView)findViewById(R.id.wing_picker);
        rely_root=(RelativeLayout)findViewById(R.id.rely_root);
        ps_bar=(ProgressBar)findViewById(R.id.ps_bar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        call= RestClient.createService(RestCall.class);
        preferenceManager=new PreferenceManager(this);
        // The lists are created before initBlock, so initCode can clear and refill them when the
        // reply arrives.
        newList=new ArrayList<>();
        list=new ArrayList<>();
        floorOf=new ArrayList<>();
        initBlock();
    }

    /**
     * Shows only the progress bar, then requests the member list for the stored society and user
     * ids. The request runs on an io thread and its callbacks on a new thread, so every view
     * change is posted back with runOnUiThread.
     */
    private void initBlock() {
        ps_bar.setVisibility(View.VISIBLE);
        rely_root.setVisibility(View.GONE);
        tv_no_contact.setVisibility(View.GONE);
        call.getMemberList(VariableBag.API_KEY,"getMembers",preferenceManager.getSocietyId(),preferenceManager.getRegisteredUserId()).subscribeOn(Schedulers.io()).observeOn(Schedulers.newThread()).subscribe(new Subscriber<MemberResponce>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Retry loading the member list on failure, up to RETRY_LIMIT times
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The post-increment compares the old count. With a limit of 3, failures
                        // one to three each start a new request and the fourth shows the error, so
                        // at most four requests are made.
                        if (retries++ < VariableBag.RETRY_LIMIT) {
                            initBlock();
                        } else {
                            ps_bar.setVisibility(View.GONE);
                            tv_no_contact.setVisibility(View.VISIBLE);
                            // String.valueOf keeps the toast working when the exception has no
                            // message; it then shows the text null.
                            Tools.toast(ContactChatActivity.this, String.valueOf(e.getMessage()), 1);
                        }
                    }
                });
            }

            @Override
            public void onNext(MemberResponce memberResponce) {
                // A reply whose status is not SUCCESS_CODE also resets the count; it shows the
                // no-contact message and is not retried.
                retries = 0;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if(memberResponce.getStatus().equalsIgnoreCase(VariableBag.SUCCESS_CODE)){
                            members=memberResponce;
                            initCode();
                        }else{
                            tv_no_contact.setVisibility(View.VISIBLE);
                            rely_root.setVisibility(View.GONE);
                            ps_bar.setVisibility(View.GONE);
                        }
                    }
                });
            }
        });
    }



    /**
     * Needs members set from a "200" reply. It swaps the progress bar for the list area
     * and fills the wing picker.
     */
    private void initCode() {
        ps_bar.setVisibility(View.GONE);
        rely_root.setVisibility(View.VISIBLE);
        tv_no_contact.setVisibility(View.GONE);

        // The first block is shown at start, so the reply must hold at least one block; get(0)
        // throws on an empty list.
        String blockIdsave=members.getBlock().get(0).getBlockId();
        wingSelectAdapter=new WingSelectAdapter(members,this);
        wingPicker.setSlideOnFling(true);
        wingPicker.setAdapter(wingSelectAdapter);
        // A tap on a picker item scrolls to it, refreshes every picker item, highlights the tapped
        // holder and loads that block's floors.
        wingSelectAdapter.setUpInterface(new WingSelectAdapter.WingSelectInterface() {
            @Override
            public void click(String blockId, int position, WingSelectAdapter.ViewHolder holder) {
                wingPicker.scrollToPosition(position);
                wingSelectAdapter.notifyDataSetChanged();
                holder.changeView();
                initMember(blockId);

            }
        });
        // These listeners drive the highlight and the shown block when the user swipes instead of
        // tapping.
        wingPicker.addOnItemChangedListener(this);
        wingPicker.addScrollStateChangeListener(this);
        wingPicker.setOnClickListener(this);
        wingPicker.setItemTransitionTimeMillis(400);
        // Items away from the center shrink down to 80% of their size.
        wingPicker.setItemTransformer(new ScaleTransformer.Builder().setMinScale(0.8f).build());
        // Every member, with the floor that holds it, for the search box.
        list.clear();
        floorOf.clear();
        for(MemberResponce.Block block:members.getBlock()){
            for(MemberResponce.Floor floor:block.getFloors()){
                for(MemberResponce.Unit unit:floor.getUnits()){
                    // Each unit yields one entry whose block text joins the block and unit names,
                    // e.g. block A and unit 101 give A-101. floorOf gets that unit's floor at the
                    // same index, so a floor with three units appears three times.
                    list.add(new ContactHelper(unit.getUserId(),unit.getUserFullName(),block.getBlockName()+"-"+unit.getUnitName(),0,""));
                    floorOf.add(floor);
                }
            }
        }
        initMember(blockIdsave);
    }

    /**
     * Collects the floors of every block whose id equals blockId, ignoring case. Duplicate ids
     * merge their floors, and an unknown id gives an empty list. Each call sets a new layout
     * manager and adapter, replacing any search result on screen.
     */
    private void initMember(String blockId) {
        blockIdShown=blockId;
        recy_contact_list.setHasFixedSize(true);
        recy_contact_list.setLayoutManager(new LinearLayoutManager(this));
        List<MemberResponce.Floor>newList=new ArrayList<>();
        for(int i=0;i<members.getBlock().size();i++){
            if(members.getBlock().get(i).getBlockId().equalsIgnoreCase(blockId)){
                newList.addAll(members.getBlock().get(i).getFloors());
            }
        }
        memberAdapter=new MemberAdapter(this,newList,true);
        // Only the unit is used: it supplies the user id, picture and name passed to
        // ChatViewActivity. The block, floor and index arguments are ignored.
        memberAdapter.setUpInterFace(memberClickInt=new MemberAdapter.MemberClickInt() {
            @Override
            public void click(String noOfBlock, String noOfFloor, int floorIndex, int indexUnit, MemberResponce.Unit unit) {
                Intent profile=new Intent(ContactChatActivity.this,ChatViewActivity.class);
                profile.putExtra("userType", "Resident");
                profile.putExtra("userId",unit.getUserId());
                profile.putExtra("userProfile",unit.getUserProfilePic());
                profile.putExtra("userName",unit.getUserFullName());
                profile.putExtra("sentTo","0");
                startActivity(profile);
            }
        });
        recy_contact_list.setAdapter(memberAdapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.search, menu);
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        // Each keystroke then reaches onQueryTextChange, which filters as the user types;
        // submitting does nothing extra.
        searchView.setOnQueryTextListener(this);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes this screen, and the item is still passed to the superclass.
        if(item.getItemId()==android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {

        return false;
    }

    @Override
    public boolean onQueryTextChange(String query) {
        Log.e("@@", query);
        // A blank or whitespace-only query shows the picked block's list again. Otherwise matching
        // is case-sensitive against the trimmed name and block, and the floors of the matching
        // members are shown; no match shows the no-contact message.
        if(query.trim().length()>0){
            newList.clear();
            List<MemberResponce.Floor>floors=new ArrayList<>();
            boolean matchFound=false;
            for(int i=0;i<list.size();i++){
                // Only the stored texts are trimmed; the query is matched as typed. E.g. the query
                // " Sam" matches "Ann Sam" but not "Sam".
                if(list.get(i).recidentName.trim().contains(query)||list.get(i).recidentBlock.trim().contains(query)){
                    newList.add(list.get(i));
                    // Each matching member's floor is added once, tested with List.contains. Two
                    // matches on one floor add it a single time, in order of first match.
                    if(!floors.contains(floorOf.get(i))) floors.add(floorOf.get(i));
                    matchFound=true;
                }
            }
            if(matchFound){
                // memberClickInt is already set here, because list only has entries after initCode
                // has also run initMember.
                MemberAdapter found=new MemberAdapter(this,floors,true);
                found.setUpInterFace(memberClickInt);
                recy_contact_list.setAdapter(found);
                tv_no_contact.setVisibility(View.GONE);
                rely_root.setVisibility(View.VISIBLE);
            }
            else{
                tv_no_contact.setVisibility(View.VISIBLE);
                rely_root.setVisibility(View.GONE);
            }
        }
        else{
            // Before the first successful load, members is null and blockIdShown is unset, so the
            // list is left as it is.
            if(members!=null) initMember(blockIdShown);
            tv_no_contact.setVisibility(View.GONE);
            rely_root.setVisibility(View.VISIBLE);
        }
        // Returning false leaves the SearchView's default handling in place.
        return false;
    }

    @Override
    public void onCurrentItemChanged(WingSelectAdapter.ViewHolder holder, int adapterPosition) {
        // Highlights the newly centered item and shows the block at index
        // holder.getPositionView(), so a swipe reloads the list as a tap does.
        if(holder!=null){
            holder.changeView();
            initMember(members.getBlock().get(holder.getPositionView()).getBlockId());
        }
    }

    @Override
    public void onScrollStart(WingSelectAdapter.ViewHolder currentItemHolder, int adapterPosition) {
        if(currentItemHolder!=null){
            // Removes the highlight from the item leaving the center; onCurrentItemChanged then
            // sets it on the new one.
            currentItemHolder.resetView();
        }
    }

    @Override
    public void onScroll(float scrollPosition, int currentPosition, int newPosition, WingSelectAdapter.ViewHolder currentHolder, WingSelectAdapter.ViewHolder newCurrent) {

    }

    @Override
    public void onScrollEnd(WingSelectAdapter.ViewHolder currentItemHolder, int adapterPosition) {

    }

    @Override
    public void onClick(View v) {

    }
}
