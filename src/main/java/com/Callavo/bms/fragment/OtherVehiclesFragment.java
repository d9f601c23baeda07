/*
 * Lists the units of one wing (block) whose parked vehicles match a search text, with a swipeable
 * wing picker to choose the wing. onCreateView inflates and binds the views and attaches the
 * search watcher; onViewCreated hides the content, creates the REST service and requests the
 * member data. A successful response is stored in members, and initView builds the picker and
 * lists the first block's units. A wing click, a picker item change or a keystroke sets or reads
 * activeWing and rebuilds the list from members, so all of them depend on a successful response
 * having arrived first.
 */
package com.Callavo.bms.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Callavo.bms.R;
import com.Callavo.bms.adapter.VehicleslistAdapter;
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
import java.util.Objects;

import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * Only scroll start and current-item change do work; the click, scroll and scroll-end callbacks
 * are empty.
 */
public class OtherVehiclesFragment extends Fragment implements DiscreteScrollView.ScrollStateChangeListener<WingSelectAdapter.ViewHolder>,
        DiscreteScrollView.OnItemChangedListener<WingSelectAdapter.ViewHolder>, View.OnClickListener {

    @BindView(R.id.wing_picker)
    DiscreteScrollView wingPicker;
    WingSelectAdapter wingSelectAdapter;
    @BindView(R.id.editTextVehicleSearch)
    EditText editTextVehicleSearch;
    @BindView(R.id.lin_root_vehicles)
    LinearLayout lin_root_vehicles;
    @BindView(R.id.recy_vehicles_owner)
    RecyclerView recy_vehicles_owner;
    /**
     * Block id whose units are listed and searched; it is set to the first block in initView and
     * changed by wing clicks and picker item changes.
     */
    String activeWing = "";
    PreferenceManager preferenceManager;
    /**
     * Null until a success response arrives; every list-building method reads it without a null
     * check.
     */
    MemberResponce members;
    private List<String> wings;
    RestCall call;
    /**
     * Counts consecutive failed requests; any response, successful status or not, resets it to
     * zero.
     */
    int retries;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vehicles_other, container, false);
        // Binding must precede the watcher below, since editTextVehicleSearch is null until
        // ButterKnife fills it.
        ButterKnife.bind(this, view);

        editTextVehicleSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Every keystroke filters the whole field text again against the active wing, not
                // just the changed span; text restored before the members arrive waits for them.
                if (members != null) {
                    initSearchVehicles(activeWing, editTextVehicleSearch.getText().toString());
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Throws NullPointerException if the fragment is not attached to an activity.
        preferenceManager = new PreferenceManager(Objects.requireNonNull(getActivity()));

        lin_root_vehicles.setVisibility(View.GONE);

        call = RestClient.createService(RestCall.class);

        // Needs both preferenceManager and call, so it must come after the two assignments above.
        callNetworkGetMember();
    }

    /**
     * Lists every unit in the block whose id matches ignoring case and whose status is "1", "3" or
     * "5", with no search filter; e.g. a block whose units have statuses 1, 2 and 5 shows two
     * units. Each call replaces the layout manager and adapter.
     */
    private void initVehicles(String block) {
        recy_vehicles_owner.setHasFixedSize(true);
        recy_vehicles_owner.setLayoutManager(new LinearLayoutManager(getActivity()));
        List<MemberResponce.Unit> units = new ArrayList<>();

        for (int i = 0; i < members.getBlock().size(); i++) {
            if (members.getBlock().get(i).getBlockId().equalsIgnoreCase(block)) {

                for (int j = 0; j < members.getBlock().get(i).getFloors().size(); j++) {
                    for (int k = 0; k < members.getBlock().get(i).getFloors().get(j).getUnits().size(); k++) {
                        if (members.getBlock().get(i).getFloors().get(j).getUnits().get(k).getUnitStatus().equalsIgnoreCase("1") || members.getBlock().get(i).getFloors().get(j).getUnits().get(k).getUnitStatus().equalsIgnoreCase("3") || members.getBlock().get(i).getFloors().get(j).getUnits().get(k).getUnitStatus().equalsIgnoreCase("5"))
                            units.add(members.getBlock().get(i).getFloors().get(j).getUnits().get(k));
                    }

                }
            }
        }

        VehicleslistAdapter listAdapter = new VehicleslistAdapter(getActivity(), units);
        recy_vehicles_owner.setAdapter(listAdapter);

    }

    /**
     * Same block and status scan as initVehicles, but a unit is kept only if one of its parking
     * entries has a vehicle number containing vinum, ignoring case. Because any string contains
     * the empty string, an empty search keeps every unit with at least one parking entry and drops
     * units with none; e.g. vinum "12" matches vehicle "mh12ab", as "MH12AB" contains "12".
     */
    private void initSearchVehicles(String block, String vinum) {
        recy_vehicles_owner.setHasFixedSize(true);
        recy_vehicles_owner.setLayoutManager(new LinearLayoutManager(getActivity()));
        List<MemberResponce.Unit> units = new ArrayList<>();

        for (int i = 0; i < members.getBlock().size(); i++) {
            if (members.getBlock().get(i).getBlockId().equalsIgnoreCase(block)) {

                for (int j = 0; j < members.getBlock().get(i).getFloors().size(); j++) {
                    for (int k = 0; k < members.getBlock().get(i).getFloors().get(j).getUnits().size(); k++) {
                        if (members.getBlock().get(i).getFloors().get(j).getUnits().get(k).getUnitStatus().equalsIgnoreCase("1") || members.getBlock().get(i).getFloors().get(j).getUnits().get(k).getUnitStatus().equalsIgnoreCase("3") || members.getBlock().get(i).getFloors().get(j).getUnits().get(k).getUnitStatus().equalsIgnoreCase("5")) {

                            for(int l=0;l < members.getBlock().get(i).getFloors().get(j).getUnits().get(k).getMyParking().size(); l++){
                                boolean contains= members.getBlock().get(i).getFloors().get(j).getUnits().get(k).getMyParking().get(l).getVehicleNo().toUpperCase().contains(vinum.toUpperCase());
                               Log.d("fyufufyufyufy",String.valueOf(contains));

                                if (contains) {
                                    units.add(members.getBlock().get(i).getFloors().get(j).getUnits().get(k));
                                    // list each unit only once, even if several of its vehicles match
                                    break;
                                }

                            }
                        }
                    }

                }
            }
        }

        VehicleslistAdapter listAdapter = new VehicleslistAdapter(getActivity(), units);
        recy_vehicles_owner.setAdapter(listAdapter);

    }

    /**
     * Requires members to hold at least one block, since block 0 becomes the active wing and the
     * first list.
     */
    private void initView() {
        lin_root_vehicles.setVisibility(View.VISIBLE);

        activeWing = members.getBlock().get(0).getBlockId();
        wingSelectAdapter = new WingSelectAdapter(members, getActivity());

        wingPicker.setSlideOnFling(true);
        wingPicker.setAdapter(wingSelectAdapter);
        wingSelectAdapter.setUpInterface(new WingSelectAdapter.WingSelectInterface() {
            @Override
            public void click(String id, int pos, WingSelectAdapter.ViewHolder holder) {

                // The clicked wing is scrolled to the centre and the adapter refreshed before the
                // holder's selected look is applied.
                wingPicker.scrollToPosition(pos);
                wingSelectAdapter.notifyDataSetChanged();
                holder.changeView();
                // activeWing is set before the search so that later keystrokes filter the clicked
                // wing, and the list shows the clicked wing's units filtered by the search text.
                activeWing = id;
                initSearchVehicles(activeWing, editTextVehicleSearch.getText().toString());
            }
        });

        wingPicker.addOnItemChangedListener(this);
        wingPicker.addScrollStateChangeListener(this);
        wingPicker.setOnClickListener(this);
        // Picker items change in 400 ms, and items away from the centre shrink to 80% of their
        // size.
        wingPicker.setItemTransitionTimeMillis(400);
        wingPicker.setItemTransformer(new ScaleTransformer.Builder()
                .setMinScale(0.8f)
                .build());

        editTextVehicleSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The first list shows the first block's units without applying the search text.
        initVehicles(members.getBlock().get(0).getBlockId());


    }

    /**
     * Fetches the member list for the stored society and user ids. Results arrive on a new
     * background thread, so each callback hops to the UI thread before touching views or fields,
     * and does nothing if the fragment is no longer visible.
     */
    public void callNetworkGetMember() {
        call.getMemberList(VariableBag.API_KEY, "getMembers", preferenceManager.getSocietyId(), preferenceManager.getRegisteredUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .subscribe(new Subscriber<MemberResponce>() {
                    @Override
                    public final void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request is retried at once, a few times, while the fragment is
                        // visible, and then the error is shown. Once the fragment is hidden, no
                        // retry is made.
                        if (isVisible()) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Post-increment compares the old count: with a limit of 3,
                                    // failures at counts 0, 1 and 2 retry and the fourth failure
                                    // shows the toast, giving four attempts in all.
                                    if (retries++ < VariableBag.RETRY_LIMIT) {
                                        callNetworkGetMember();
                                    } else {
                                        // A null exception message becomes the text "null" through
                                        // the string concatenation.
                                        Tools.toast(getActivity(), "" + e.getMessage(), 1);
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onNext(MemberResponce memberResponce) {
                        // Reset before the visibility check, so a response that arrives while
                        // hidden still clears the count.
                        retries = 0;
                        if (isVisible()) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    // Only a success status replaces members; otherwise the
                                    // content stays hidden and members keeps any earlier value.
                                    if (memberResponce.getStatus().equalsIgnoreCase(VariableBag.SUCCESS_CODE)) {
                                        lin_root_vehicles.setVisibility(View.VISIBLE);
                                        // members must be stored before initView, which reads it
                                        // at once.
                                        members = memberResponce;
                                        initView();
                                    } else {
                                        lin_root_vehicles.setVisibility(View.GONE);

                                    }

                                }
                            });
                        }
                    }
                });

    }

    /**
     * The block is looked up by the holder's getPositionView rather than adapterPosition. A null
     * holder leaves the active wing and list unchanged.
     */
    @Override
    public void onCurrentItemChanged(@Nullable WingSelectAdapter.ViewHolder viewHolder, int adapterPosition) {

        if (viewHolder != null) {
            viewHolder.changeView();
            // The block is chosen by the holder's getPositionView, not by adapterPosition. It
            // becomes the wing the search filters, and the search text is applied to it.
            activeWing = members.getBlock().get(viewHolder.getPositionView()).getBlockId();
            initSearchVehicles(activeWing, editTextVehicleSearch.getText().toString());

        }
    }


    @Override
    public void onScrollStart(@NonNull WingSelectAdapter.ViewHolder currentItemHolder, int adapterPosition) {
        // resetView undoes the changeView look on the item that is leaving the centre as a scroll
        // begins.
        if (currentItemHolder != null) {
            currentItemHolder.resetView();


        }

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onScroll(float scrollPosition, int currentPosition, int newPosition, @Nullable WingSelectAdapter.ViewHolder currentHolder, @Nullable WingSelectAdapter.ViewHolder newCurrentHolder) {

    }


    @Override
    public void onScrollEnd(@NonNull WingSelectAdapter.ViewHolder currentItemHolder, int adapterPosition) {

    }
}
