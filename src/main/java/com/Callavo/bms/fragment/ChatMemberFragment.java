/*
 * Shows the society's members for chat, grouped by block. On each resume or pull-to-refresh,
 * initBlock fetches the member list. A success stores it in members, and initCode builds the
 * horizontal block picker and has initMember fill the list with one block's floors, filtered by
 * the search text from the host activity. Picking a block, by tapping it or by scrolling it to the
 * centre, calls initMember again, and tapping a unit opens a chat with its resident. members,
 * blockIdShown, blockNameShown and searchQuery are the state these steps share.
 */
package com.Callavo.bms.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Callavo.bms.R;
import com.Callavo.bms.activity.ChatMainActivity;
import com.Callavo.bms.activity.ChatViewActivity;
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
import java.util.Objects;

import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * initCode registers this fragment as the picker's item-changed, scroll-state and click listener.
 * The host must be a ChatMainActivity, because onViewCreated casts to it.
 */
public class ChatMemberFragment extends Fragment implements DiscreteScrollView.ScrollStateChangeListener<WingSelectAdapter.ViewHolder>, DiscreteScrollView.OnItemChangedListener<WingSelectAdapter.ViewHolder>, View.OnClickListener {
    @BindView(R.id.recy_contact_list)
    RecyclerView recy_contact_list;
    @BindView(R.id.tv_no_contact)
    TextView tv_no_contact;
    @BindView(R.id.wing_picker)
    DiscreteScrollView wingPicker;
    @BindView(R.id.rely_root)
    LinearLayout rely_root;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.ps_bar)
    ProgressBar ps_bar;
    List<ContactHelper> newList;
    List<ContactHelper> list;
    RestCall call;
    PreferenceManager preferenceManager;
    WingSelectAdapter wingSelectAdapter;
    MemberAdapter memberAdapter;
    /**
     * Holds the latest successful response and stays null until the first success; the search
     * callback checks this before redrawing.
     */
    MemberResponce members;
    /**
     * searchQuery starts empty, so matching shows every floor. blockIdShown and blockNameShown
     * record the block last passed to initMember, so a new search can redraw the same block.
     */
    String searchQuery = "", blockIdShown, blockNameShown;
    /**
     * Counts consecutive failed fetches; any response that arrives sets it back to 0.
     */
    int retries;

    public ChatMemberFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat_member, container, false);
        ButterKnife.bind(this, view);
        call = RestClient.createService(RestCall.class);
        // requireNonNull makes a fragment without an activity fail here, before PreferenceManager
        // receives a null.
        preferenceManager = new PreferenceManager(Objects.requireNonNull(getActivity()));
        newList = new ArrayList<>();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipe.setRefreshing(true);
                initBlock();
                // The spinner is cleared after a fixed 2500 ms, whether or not the request started
                // by initBlock has finished.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipe.setRefreshing(false);
                    }
                }, 2500);
            }
        });
        ((ChatMainActivity) getActivity()).setUpSearchInterFace(new ChatMainActivity.searchFilterInterFace() {
            @Override
            public void quraryString(String query) {
                searchQuery = query;
                // Redraws only once a list has loaded; before that, the stored text is applied by
                // the first initMember call.
                if (members != null) initMember(blockIdShown, blockNameShown);
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches again on every resume, so coming back from a chat shows current data.
        initBlock();
    }

    private void initBlock() {
        // Only the progress bar is shown while the request is in flight.
        ps_bar.setVisibility(View.VISIBLE);
        rely_root.setVisibility(View.GONE);
        tv_no_contact.setVisibility(View.GONE);
        // Asks for the members of the stored society on behalf of the registered user. Results
        // arrive on a fresh background thread, so each callback switches to the UI thread before
        // it touches views.
        call.getMemberList(VariableBag.API_KEY, "getMembers", preferenceManager.getSocietyId(),
                preferenceManager.getRegisteredUserId()).subscribeOn(Schedulers.io()).observeOn(Schedulers.newThread())
                .subscribe(new Subscriber<MemberResponce>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // When the fragment is not visible the error is dropped. Otherwise the
                        // request is sent again at once, up to RETRY_LIMIT times.
                        if (isVisible()) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // retries++ compares first and then increments. With a limit
                                    // of 3, failures one to three see 0, 1 and 2 and retry; the
                                    // fourth sees 3 and shows the empty message.
                                    if (retries++ < VariableBag.RETRY_LIMIT) {
                                        initBlock();
                                    } else {
                                        ps_bar.setVisibility(View.GONE);
                                        tv_no_contact.setVisibility(View.VISIBLE);
                                        // String.valueOf turns a null message into the text "null"
                                        // instead of passing null on.
                                        Tools.toast(getActivity(), String.valueOf(e.getMessage()), 1);
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onNext(MemberResponce memberResponce) {
                        // This runs even when the fragment is hidden, so a later failure starts a
                        // fresh count.
                        retries = 0;
                        if (isVisible()) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The status is compared ignoring case. Any other status shows
                                    // the empty message instead of the list.
                                    if (memberResponce.getStatus().equalsIgnoreCase(VariableBag.SUCCESS_CODE)) {
                                        members = memberResponce;
                                        initCode();


                                    } else {
                                        tv_no_contact.setVisibility(View.VISIBLE);
                                        rely_root.setVisibility(View.GONE);
                                        ps_bar.setVisibility(View.GONE);
                                    }
                                }
                            });

                        }
                    }
                });
    }

    private void initCode() {
        ps_bar.setVisibility(View.GONE);
        rely_root.setVisibility(View.VISIBLE);
        tv_no_contact.setVisibility(View.GONE);
        // Precondition: the response holds at least one block, because the first block is read and
        // shown by default.
        String blockId = members.getBlock().get(0).getBlockId();
        String blockName = members.getBlock().get(0).getBlockName();
        // A new adapter is built from scratch on every successful fetch.
        wingSelectAdapter = new WingSelectAdapter(members, getActivity());
        wingPicker.setSlideOnFling(true);
        wingPicker.setAdapter(wingSelectAdapter);
        // Tapping a block centres it, redraws the picker, calls changeView on the tapped holder
        // and loads that block's members, looked up by position.
        wingSelectAdapter.setUpInterface(new WingSelectAdapter.WingSelectInterface() {
            @Override
            public void click(String Bid, int position, WingSelectAdapter.ViewHolder holder) {
                wingPicker.scrollToPosition(position);
                wingSelectAdapter.notifyDataSetChanged();
                holder.changeView();

                initMember(Bid, members.getBlock().get(position).getBlockName());
            }
        });


        // Centring a new item reloads that block's members. Starting a drag calls resetView on
        // the item leaving the centre.
        wingPicker.addOnItemChangedListener(this);
        wingPicker.addScrollStateChangeListener(this);
        wingPicker.setOnClickListener(this);

        // you can control item bring settle duration (how long it will backHome to its position)
        wingPicker.setItemTransitionTimeMillis(400);
        // Blocks beside the centre shrink to 80% of full size.
        wingPicker.setItemTransformer(new ScaleTransformer.Builder()
                .setMinScale(0.8f)
                .build());


        // After every load the first block is shown, not the one picked before the refresh.
        initMember(blockId, blockName);

    }

    /**
     * Records the block being shown, then collects the floors of every block whose id equals
     * BLockID ignoring case. It filters them by the search text and installs a new adapter.
     */
    private void initMember(String BLockID, String block_name) {
        blockIdShown = BLockID;
        blockNameShown = block_name;
        recy_contact_list.setHasFixedSize(true);
        recy_contact_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        List<MemberResponce.Floor> floors = new ArrayList<>();
        // If two blocks shared an id, their floors would be appended in order; if no block
        // matches, the list is empty.
        for (int i = 0; i < members.getBlock().size(); i++) {
            if (members.getBlock().get(i).getBlockId().equalsIgnoreCase(BLockID)) {
                floors.addAll(members.getBlock().get(i).getFloors());
            }
        }
        floors = matching(floors);
        memberAdapter = new MemberAdapter(getActivity(), floors, true);
        memberAdapter.setUpInterFace(new MemberAdapter.MemberClickInt() {
            @Override
            public void click(String uid, String block_Name, int unit_position, int floor_position, MemberResponce.Unit unit) {
                // Tapping your own unit (user ids equal, ignoring case) only shows a toast, so no
                // chat with yourself is opened.
                if (preferenceManager.getRegisteredUserId().equalsIgnoreCase(unit.getUserId())) {
                    Tools.toast(getActivity(), "access denial", 3);
                } else {
                    Intent intent = new Intent(getActivity(), ChatViewActivity.class);
                    intent.putExtra("userType", "Resident");
                    intent.putExtra("userId", unit.getUserId());
                    intent.putExtra("userProfile", unit.getUserProfilePic());
                    intent.putExtra("userName", unit.getUserFullName());
                    intent.putExtra("from", "1");
                    intent.putExtra("sentTo", "0");
                    // block_name here is the initMember argument, not the click's block_Name.
                    // Block "A" and unit "101" give "A-101".
                    intent.putExtra("block_name", block_name + "-" + unit.getUnitName());
                    startActivity(intent);
                }
            }
        });

        recy_contact_list.setAdapter(memberAdapter);

    }

    /**
     * Floors with a unit whose resident or unit name contains the search text, ignoring case; all
     * floors while the search box is blank.
     */
    private List<MemberResponce.Floor> matching(List<MemberResponce.Floor> floors) {
        // The query is trimmed and lower-cased once, so text made only of spaces counts as blank.
        String query = searchQuery.trim().toLowerCase();
        // Returns the same list object, not a copy.
        if (query.isEmpty()) return floors;
        List<MemberResponce.Floor> found = new ArrayList<>();
        for (MemberResponce.Floor floor : floors) {
            for (MemberResponce.Unit unit : floor.getUnits()) {
                if (unit.getUserFullName().toLowerCase().contains(query) || unit.getUnitName().toLowerCase().contains(query)) {
                    // A floor is kept whole once any of its units matches: for units "101" and
                    // "102", query "02" keeps both units. break makes sure each floor is added at
                    // most once.
                    found.add(floor);
                    break;
                }
            }
        }
        return found;
    }

    @Override
    public void onCurrentItemChanged(@Nullable WingSelectAdapter.ViewHolder viewHolder, int adapterPosition) {
        // A null holder is ignored. Blocks are indexed by the holder's getPositionView, not by
        // adapterPosition.
        if (viewHolder != null) {
            viewHolder.changeView();
            initMember(members.getBlock().get(viewHolder.getPositionView()).getBlockId(), members.getBlock().get(viewHolder.getPositionView()).getBlockName());
        }
    }

    @Override
    public void onScroll(float scrollPosition, int currentPosition, int newPosition, @Nullable WingSelectAdapter.ViewHolder currentHolder, @Nullable WingSelectAdapter.ViewHolder newCurrent) {

    }

    @Override
    public void onScrollStart(@NonNull WingSelectAdapter.ViewHolder currentItemHolder, int adapterPosition) {
        if (currentItemHolder != null)
            currentItemHolder.resetView();
    }

    @Override
    public void onScrollEnd(@NonNull WingSelectAdapter.ViewHolder currentItemHolder, int adapterPosition) {

    }

    @Override
    public void onClick(View v) {
    }
}
