/*
 * Lists the society's gatekeepers, lets the user narrow the list by name, and opens a chat, call
 * or video call screen for one of them. onCreateView binds the views and prepares the service and
 * a vertical RecyclerView. onViewCreated then registers a search callback with the hosting
 * ChatMainActivity and starts the request in initCode. A successful response fills two lists:
 * shown, which the adapter is built on, and all, a full copy that filter rebuilds shown from.
 * Network callbacks arrive on a background thread and touch views only through runOnUiThread, and
 * only while the fragment is visible.
 */
package com.Callavo.bms.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.Callavo.bms.activity.CallScreen;
import com.Callavo.bms.activity.ChatMainActivity;
import com.Callavo.bms.activity.ChatViewActivity;
import com.Callavo.bms.activity.VideoCallActivity;
import com.Callavo.bms.adapter.CallListAdapter;
import com.Callavo.bms.helper.ContactHelper;
import com.Callavo.bms.network.RestCall;
import com.Callavo.bms.network.RestClient;
import com.Callavo.bms.networkResponce.GatekeeperListResponse;
import com.Callavo.bms.utility.PreferenceManager;
import com.Callavo.bms.utility.Tools;
import com.Callavo.bms.utility.VariableBag;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.schedulers.Schedulers;

public class ChatGatekeeperFragment extends Fragment {
    @BindView(R.id.recy_call_list)
    RecyclerView recy_chat_list;
    @BindView(R.id.tv_no_chat)
    TextView tv_no_chat;
    @BindView(R.id.ps_bar)
    ProgressBar ps_bar;

    /**
     * Stays null until the first successful response, which is how filter knows there is nothing
     * to narrow yet.
     */
    CallListAdapter callListAdapter;
    RestCall restCall;
    PreferenceManager preferenceManager;
    List<ContactHelper> newList;
    /**
     * shown is the same list object handed to the adapter, and filter edits it in place before
     * calling notifyDataSetChanged; all holds every gatekeeper from the last successful response.
     */
    List<GatekeeperListResponse.Gatekeeper> shown, all;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat_gatekeeper, container, false);
        ButterKnife.bind(this, view);
        restCall = RestClient.createService(RestCall.class);
        preferenceManager = new PreferenceManager(getActivity());

        // setHasFixedSize tells RecyclerView that changes to its items don't alter its own size,
        // so it can skip relaying out the list view itself.
        recy_chat_list.setHasFixedSize(true);
        recy_chat_list.setLayoutManager(new LinearLayoutManager(getActivity()));

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        newList = new ArrayList<>();
        ((ChatMainActivity) getActivity()).setUpSearchChatInterFace(new ChatMainActivity.searchFilterChatInterFace() {
            // Each search string from the host is passed on to filter; the cast above requires the
            // host to be ChatMainActivity, and any other activity throws a ClassCastException.
            @Override
            public void quraryChatString(String query) {
                filter(query);
            }
        });

        // The request starts after the search callback is in place, and any query typed before the
        // response arrives is ignored by filter's null check.
        initCode();
    }

    /**
     * Shows the gatekeepers whose name contains the search text, ignoring case.
     */
    private void filter(String query) {
        // Before the first successful response the adapter, shown and all are still unset, so the
        // search is ignored.
        if (callListAdapter == null) return;
        // shown is emptied and rebuilt from all each time, so both narrowing and widening the
        // search work from the full set.
        shown.clear();
        for (GatekeeperListResponse.Gatekeeper gatekeeper : all) {
            // Both sides are lowercased and the query is trimmed, so the query " gate " matches
            // the name "North Gate". An empty or blank query matches every name and brings back
            // the full list.
            if (gatekeeper.getEmpName().toLowerCase().contains(query.trim().toLowerCase())) shown.add(gatekeeper);
        }
        callListAdapter.notifyDataSetChanged();
    }


    private void initCode(){
        // Sends the API key, the action name, the society id and the registered user id; the work
        // runs on the IO scheduler and results arrive on a new thread.
        restCall.GetSecurityList(VariableBag.API_KEY,"getekeeperList",preferenceManager.getSocietyId(),preferenceManager.getRegisteredUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .subscribe(new Observer<GatekeeperListResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The message is logged under the tag ## even when the fragment isn't
                        // visible, and String.valueOf turns a null message into the text null.
                        Log.e("##",String.valueOf(e.getMessage()));
                        if (isVisible()) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // On failure the list is hidden and the empty-state text takes
                                    // its place, along with a toast.
                                    ps_bar.setVisibility(View.GONE);
                                    recy_chat_list.setVisibility(View.GONE);
                                    tv_no_chat.setVisibility(View.VISIBLE);
                                    Tools.toast(getActivity(), String.valueOf(e.getMessage()), 1);
                                }
                            });
                        }
                    }

                    @Override
                    public void onNext(final GatekeeperListResponse gatekeeperListResponse) {
                        if (isVisible()) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Here the status check runs on the UI thread, and any status
                                    // other than the success code falls to the empty-state branch
                                    // below.
                                    if (gatekeeperListResponse.getStatus().equals(VariableBag.SUCCESS_CODE)) {
                                        ps_bar.setVisibility(View.GONE);
                                        recy_chat_list.setVisibility(View.VISIBLE);
                                        tv_no_chat.setVisibility(View.GONE);

                                        // The list from the response goes to the adapter as is.
                                        List<GatekeeperListResponse.Gatekeeper> list = gatekeeperListResponse.getGatekeeper();
                                        shown = list;
                                        // The copy keeps the full set, because filter clears shown
                                        // in place.
                                        all = new ArrayList<>(list);

                                        // Each successful response replaces any earlier adapter
                                        // with a new one, and its click listener is registered
                                        // right after.
                                        callListAdapter = new CallListAdapter(getActivity(),2,list);
                                        recy_chat_list.setAdapter(callListAdapter);
                                        callListAdapter.setUpInterface(new CallListAdapter.MyCallHistoryInterface() {
                                            @Override
                                            public void Click(String type, int position, GatekeeperListResponse.Gatekeeper gatekeeper) {
                                                // Tapping a row opens the chat with this gatekeeper,
                                                // sending its id, profile and name as extras, with
                                                // block_name fixed to Gatekeeper.
                                                Intent intent = new Intent(getActivity(), ChatViewActivity.class);
                                                intent.putExtra("userType","gaurd");
                                                intent.putExtra("userId",gatekeeper.getEmpId());
                                                intent.putExtra("userProfile",gatekeeper.getEmpProfile());
                                                intent.putExtra("userName",gatekeeper.getEmpName());
                                                intent.putExtra("block_name","Gatekeeper");
                                                intent.putExtra("sentTo","1");
                                                startActivity(intent);
                                            }
                                            @Override
                                            public void Call(boolean isAdd, boolean isCall, GatekeeperListResponse.Gatekeeper gatekeeper) {
                                                // isAdd wins over isCall: when both are true only
                                                // CallScreen opens, and when both are false nothing
                                                // happens.
                                                if (isAdd){
                                                    Intent intent = new Intent(getActivity(), CallScreen.class);
                                                    intent.putExtra("userType","gaurd");
                                                    intent.putExtra("userId",gatekeeper.getEmpId());
                                                    intent.putExtra("userProfile",gatekeeper.getEmpProfile());
                                                    intent.putExtra("userName",gatekeeper.getEmpName());
                                                    intent.putExtra("block_name","Gatekeeper");
                                                    intent.putExtra("from","1");
                                                    startActivity(intent);
                                                }else if (isCall){
                                                    // This screen is sent the same extras as the
                                                    // CallScreen branch.
                                                    Intent intent = new Intent(getActivity(), VideoCallActivity.class);
                                                    intent.putExtra("userType","gaurd");
                                                    intent.putExtra("userId",gatekeeper.getEmpId());
                                                    intent.putExtra("userProfile",gatekeeper.getEmpProfile());
                                                    intent.putExtra("userName",gatekeeper.getEmpName());
                                                    intent.putExtra("block_name","Gatekeeper");
                                                    intent.putExtra("from","1");
                                                    startActivity(intent);
                                                }
                                            }
                                        });



                                    } else {
                                        // A non-success status gets the same empty-state layout as
                                        // a network error, but without a toast.
                                        ps_bar.setVisibility(View.GONE);
                                        recy_chat_list.setVisibility(View.GONE);
                                        tv_no_chat.setVisibility(View.VISIBLE);
                                    }
                                }
                            });
                        }
                    }
                });
    }

}
