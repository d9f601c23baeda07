/*
 * Shows a society's members grouped by block. When the view is created it requests the member list
 * with the stored society and user ids, then fills a horizontal block picker and a list of floors
 * for the selected block. The network callbacks run on a background thread and switch to the main
 * thread to touch views, and they retry failed requests through the shared retries counter. After
 * the first success, members holds the response, and every block switch rebuilds the floor list
 * through initMember, whether it comes from tapping a block or from the picker settling on a new
 * item. Tapping a unit opens a details screen for that resident, except for the current user's own
 * unit.
 */
package com.Callavo.bms.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Callavo.bms.R;
import com.Callavo.bms.activity.MemberDetailsActivity;
import com.Callavo.bms.adapter.MemberAdapter;
import com.Callavo.bms.adapter.WingSelectAdapter;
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

public class MemberFragment extends Fragment implements DiscreteScrollView.ScrollStateChangeListener<WingSelectAdapter.ViewHolder>,
        DiscreteScrollView.OnItemChangedListener<WingSelectAdapter.ViewHolder>, View.OnClickListener {

    RestCall call;
    /**
     * The last successful response, set before initView runs; initView, initMember and
     * onCurrentItemChanged all read blocks from it, so none of them may run before the first
     * success.
     */
    MemberResponce members;
    WingSelectAdapter wingSelectAdapter;
    PreferenceManager preferenceManager;
    /**
     * Counts failed requests. It is reset to zero on any response and compared against RETRY_LIMIT
     * in onError.
     */
    int retries;

    @BindView(R.id.ps_bar) ProgressBar ps_bar;

    @BindView(R.id.wing_picker)
    DiscreteScrollView wingPicker;

    @BindView(R.id.tv_total_flats) TextView tv_total_flats;
    @BindView(R.id.recy_member_owner) RecyclerView recy_member_owner;
    @BindView(R.id.tv_total_population) TextView tv_total_population;

    @BindView(R.id.tv_no_data) TextView tv_no_data;
    @BindView(R.id.lin_root_member) LinearLayout lin_root_member;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_member, container, false);
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Start in the loading state, with the content and the empty message hidden behind the
        // progress bar, until the first response or the last failed retry decides which one
        // appears.
        lin_root_member.setVisibility(View.GONE);
        ps_bar.setVisibility(View.VISIBLE);
        tv_no_data.setVisibility(View.GONE);
        preferenceManager = new PreferenceManager(getActivity());
        // The preferences and the service must exist before the request below, which reads the
        // society and user ids through preferenceManager.
        call = RestClient.createService(RestCall.class);

        callNetworkGetMember();
    }

    public void callNetworkGetMember(){
        // The request runs on an io thread and its results are delivered on a new background
        // thread, so each callback has to hop to the main thread before changing any view.
        call.getMemberList(VariableBag.API_KEY,"getMembers",preferenceManager.getSocietyId(),
                preferenceManager.getRegisteredUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .subscribe(new Subscriber<MemberResponce>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the same request is sent again from the main thread, a few
                        // times, but only while the fragment is visible. Once it is hidden or
                        // detached the error is dropped.
                        if(MemberFragment.this.isVisible()){
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Post-increment: the check sees the count before this failure
                                    // is added. So the first RETRY_LIMIT failures each resend the
                                    // request, and the next one hides the progress bar and shows
                                    // the empty message and the error text.
                                    if (retries++ < VariableBag.RETRY_LIMIT) {
                                        callNetworkGetMember();
                                    } else {
                                        ps_bar.setVisibility(View.GONE);
                                        tv_no_data.setVisibility(View.VISIBLE);
                                        Tools.toast(getActivity(), "" + e.getMessage(), 1);
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onNext(final MemberResponce memberResponce) {
                        // The counter is reset even when the fragment is no longer visible, so a
                        // later failure gets the full number of retries.
                        retries = 0;
                        if(MemberFragment.this.isVisible()){
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The status is compared case-insensitively with SUCCESS_CODE;
                                    // any other status shows the empty message in place of the
                                    // content.
                                    if(memberResponce.getStatus().equalsIgnoreCase(VariableBag.SUCCESS_CODE)){
                                        tv_no_data.setVisibility(View.GONE);
                                        lin_root_member.setVisibility(View.VISIBLE);
                                        ps_bar.setVisibility(View.GONE);

                                        // members must be assigned before initView, which reads
                                        // its blocks.
                                        members = memberResponce;

                                        // The block total is the size of the block list, and the
                                        // population is shown as the server sent it.
                                        tv_total_flats.setText("Total Block: "+memberResponce.getBlock().size());
                                        tv_total_population.setText("Total Population: "+memberResponce.getPopulation());

                                        initView();

                                    }
                                    else{
                                        tv_no_data.setVisibility(View.VISIBLE);
                                        lin_root_member.setVisibility(View.GONE);
                                        ps_bar.setVisibility(View.GONE);
                                    }
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Builds the block picker from members and selects the first block, so it expects the response
     * to contain at least one block.
     */
    private void initView(){
        lin_root_member.setVisibility(View.VISIBLE);
        ps_bar.setVisibility(View.GONE);


        String Block_id = members.getBlock().get(0).getBlockId();
        wingSelectAdapter = new WingSelectAdapter(members,getActivity());
        wingPicker.setSlideOnFling(true);
        wingPicker.setAdapter(wingSelectAdapter);

        // On a tap the picker scrolls to that position and the adapter redraws. Then the tapped
        // holder is highlighted through changeView, and the floor list is rebuilt for the tapped
        // block id, using the block name found at the same position in members.
        wingSelectAdapter.setUpInterface(new WingSelectAdapter.WingSelectInterface() {
            @Override
            public void click(String Block_id,int block_position,WingSelectAdapter.ViewHolder view) {
                wingPicker.scrollToPosition(block_position);
                wingSelectAdapter.notifyDataSetChanged();
                view.changeView();

                initMember(Block_id,members.getBlock().get(block_position).getBlockName());

            }
        });

        // Scroll and item-change events drive the same refresh as taps; see onScrollStart and
        // onCurrentItemChanged below.
        wingPicker.addOnItemChangedListener(this);
        wingPicker.addScrollStateChangeListener(this);
        wingPicker.setOnClickListener(this);

        // Items change over in 400 ms and shrink to 80% scale as they move away from the centre.
        wingPicker.setItemTransitionTimeMillis(400);
        wingPicker.setItemTransformer(new ScaleTransformer.Builder()
                .setMinScale(0.8f)
                .build());

        // Show the first block's floors right away instead of waiting for a picker event.
        initMember(Block_id,members.getBlock().get(0).getBlockName());
    }

    /**
     * Replaces the floor list with a fresh adapter holding the floors of each block whose id
     * matches block_id, ignoring case. If two blocks share an id, their floors are joined in block
     * order; if none match, the list is empty. block_name is used only to label the unit sent to
     * the details screen.
     */
    private void initMember(String block_id, String block_name) {
        recy_member_owner.setHasFixedSize(true);
        recy_member_owner.setLayoutManager(new LinearLayoutManager(getActivity()));

        List< MemberResponce.Floor> list = new ArrayList<>();
        for(int i = 0;i< members.getBlock().size();i++){
            if(members.getBlock().get(i).getBlockId().equalsIgnoreCase(block_id)){
                list.addAll(members.getBlock().get(i).getFloors());
            }
        }

        MemberAdapter adapter = new MemberAdapter(getActivity(),list, false);
        adapter.setUpInterFace(new MemberAdapter.MemberClickInt() {
            @Override
            public void click(String id, String text, int unit_position, int floor_position, MemberResponce.Unit unit) {
                // floor_position indexes the floor in list and unit_position the unit on that
                // floor. Tapping the current user's own unit shows a toast instead of opening
                // details.
                if(preferenceManager.getRegisteredUserId().equalsIgnoreCase(list.get(floor_position)
                        .getUnits().get(unit_position).getUserId())){
                    Tools.toast(getActivity(),"access denial",3);
                }
                else{
                    // Resident data goes to the details screen as string-keyed extras. The block
                    // name and unit name are joined by a hyphen, so block A and unit 101 give
                    // A-101.
                    Intent intent = new Intent(getActivity(), MemberDetailsActivity.class);
                    intent.putExtra("recidentName",list.get(floor_position).getUnits().get(unit_position).getUserFullName());
                    intent.putExtra("recidentProfile",list.get(floor_position).getUnits().get(unit_position).getUserProfilePic());
                    intent.putExtra("recidentId",list.get(floor_position).getUnits().get(unit_position).getUserId());
                    intent.putExtra("recidentFamilyCount",list.get(floor_position).getUnits().get(unit_position).getFamilyCount());
                    intent.putExtra("recidentType",list.get(floor_position).getUnits().get(unit_position).getUnitStatus());
                    intent.putExtra("block_name",block_name+"-"+list.get(floor_position).getUnits().get(unit_position).getUnitName());
                    startActivity(intent);
                }
            }
        });
        recy_member_owner.setAdapter(adapter);
    }

    @Override
    public void onScrollStart(@NonNull WingSelectAdapter.ViewHolder currentItemHolder, int adapterPosition) {
        if(currentItemHolder != null){
            currentItemHolder.resetView();
        }
    }

    @Override
    public void onScroll(float scrollPosition, int currentPosition, int newPosition,
                         @Nullable WingSelectAdapter.ViewHolder currentHolder,
                         @Nullable WingSelectAdapter.ViewHolder newCurrent) {

    }

    @Override
    public void onScrollEnd(@NonNull WingSelectAdapter.ViewHolder currentItemHolder, int adapterPosition) {
    }

    @Override
    public void onCurrentItemChanged(@Nullable WingSelectAdapter.ViewHolder currentItemHolder, int adapterPosition) {
        if(currentItemHolder != null){
            currentItemHolder.changeView();
            initMember(members.getBlock().get(currentItemHolder.getPositionView()).getBlockId(),
                    members.getBlock().get(currentItemHolder.getPositionView()).getBlockName());
        }
    }

    @Override
    public void onClick(View view) {

    }
}
