/*
 * Lists the current unit's facilities in a vertical list. The view shows a progress bar while
 * loading and a message when nothing can be shown. The first load, pull-to-refresh and every retry
 * all send the same request through initCode, using the stored society and unit ids. A successful
 * response either feeds the existing adapter or creates one on the first success, so the list
 * keeps one adapter across refreshes. Failed requests are retried through the retries counter
 * while the fragment is visible.
 */
package com.Callavo.bms.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Callavo.bms.R;
import com.Callavo.bms.adapter.MyFacilityAdapter;
import com.Callavo.bms.network.RestCall;
import com.Callavo.bms.network.RestClient;
import com.Callavo.bms.networkResponce.MyFacilityResponse;
import com.Callavo.bms.utility.PreferenceManager;
import com.Callavo.bms.utility.VariableBag;

import java.util.Objects;

import rx.Subscriber;
import rx.schedulers.Schedulers;

public class MyFacilityFragment extends Fragment {

    @BindView(R.id.recy_Myfacility_list) RecyclerView recy_Myfacility_list;
    @BindView(R.id.tv_no_Myfacility) TextView tv_no_Myfacility ;
    @BindView(R.id.ps_barem) ProgressBar ps_barem ;
    @BindView(R.id.swipe) SwipeRefreshLayout swipe ;

    RestCall call;
    PreferenceManager preferenceManager;
    /**
     * Null until the first successful response; it is created then and reused after that.
     */
    MyFacilityAdapter myFacilityAdapter;
    /**
     * Counts failed attempts since the last response that was handled on screen.
     */
    int retries;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_facility, container, false);
        ButterKnife.bind(this,view);
        // requireNonNull makes a missing activity fail here at once, instead of later inside the
        // preferences.
        preferenceManager = new PreferenceManager(Objects.requireNonNull(getActivity()));
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        call = RestClient.createService(RestCall.class);
        recy_Myfacility_list.setHasFixedSize(true);
        recy_Myfacility_list.setLayoutManager(new LinearLayoutManager(getActivity()));

        // A refresh sends the request again and hides the spinner after a fixed 2500 ms, whether
        // or not the response has arrived by then.
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipe.setRefreshing(true);
                initCode();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipe.setRefreshing(false);
                    }
                }, 2500);
            }
        });

        // The request starts before the loading state is set. Results reach the views only through
        // runOnUiThread from another thread, so they are queued behind these lines, which already
        // run on the main thread.
        initCode();
        ps_barem.setVisibility(View.VISIBLE);
        tv_no_Myfacility.setVisibility(View.GONE);
        recy_Myfacility_list.setVisibility(View.GONE);

    }

    private void initCode(){
        // Results are delivered on a new background thread, which is why both callbacks post their
        // view changes to the main thread.
        call.getMyFacility(VariableBag.API_KEY,"getFacility",preferenceManager.getSocietyId(),preferenceManager.getUnitId())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .subscribe(new Subscriber<MyFacilityResponse>() {
                               @Override
                               public void onCompleted() {

                               }

                               @Override
                               public void onError(Throwable e) {
                                   // On failure the request is re-sent from the main thread while
                                   // the fragment is visible, up to RETRY_LIMIT times, then the
                                   // empty message and the error are shown; otherwise the error is
                                   // dropped.
                                   if(MyFacilityFragment.this.isVisible()){
                                       getActivity().runOnUiThread(new Runnable() {
                                           @Override
                                           public void run() {
                                               if (retries++ < VariableBag.RETRY_LIMIT) {
                                                   initCode();
                                               } else {
                                                   ps_barem.setVisibility(View.GONE);
                                                   tv_no_Myfacility.setVisibility(View.VISIBLE);
                                                   recy_Myfacility_list.setVisibility(View.GONE);
                                                   Toast.makeText(getActivity(), "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                                               }
                                           }
                                       });
                                   }
                               }

                               @Override
                               public void onNext(final MyFacilityResponse myFacilityResponse) {
                                   if(MyFacilityFragment.this.isVisible()){
                                       getActivity().runOnUiThread(new Runnable() {
                                           @Override
                                           public void run() {
                                               // The counter is reset only here, on the main thread
                                               // and while the fragment is visible, so a response
                                               // that arrives while it is hidden leaves the count
                                               // unchanged.
                                               retries = 0;
                                               if(myFacilityResponse.getStatus().equalsIgnoreCase(VariableBag.SUCCESS_CODE)){
                                                   ps_barem.setVisibility(View.GONE);
                                                   tv_no_Myfacility.setVisibility(View.GONE);
                                                   recy_Myfacility_list.setVisibility(View.VISIBLE);
                                                   // Refreshes after the first success pass the new
                                                   // response to the existing adapter through
                                                   // Updatedata instead of attaching a new one.
                                                   if (myFacilityAdapter != null){
                                                       myFacilityAdapter.Updatedata(myFacilityResponse);
                                                   }
                                                   else {
                                                       myFacilityAdapter = new MyFacilityAdapter(getActivity(),myFacilityResponse);
                                                       recy_Myfacility_list.setAdapter(myFacilityAdapter);
                                                   }

                                                   myFacilityAdapter.setUpInterFace(new MyFacilityAdapter.FacilityInterFace() {
                                                       @Override
                                                       public void click(String facilityid) {
                                                       }
                                                   });
                                               }
                                               else{
                                                   // A non-success status hides the list and shows the
                                                   // empty message, and the adapter keeps whatever data
                                                   // it already held.
                                                   ps_barem.setVisibility(View.GONE);
                                                   tv_no_Myfacility.setVisibility(View.VISIBLE);
                                                   recy_Myfacility_list.setVisibility(View.GONE);
                                               }
                                           }
                                       });
                                   }
                               }
                           });
    }
}
