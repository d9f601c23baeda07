/*
 * Loads the society's facility list from the REST service and shows it in a list. A progress bar
 * shows while waiting, and a no-facility text shows when the call fails or returns a non-success
 * status. onCreateView inflates and binds the views and creates the preference manager.
 * onViewCreated then shows the progress bar and calls initCode, which sends the request. Results
 * arrive off the main thread and are posted to the UI thread, but only while the fragment is
 * visible. Pull-to-refresh calls initCode again and hides its spinner after a fixed delay.
 */
package com.Callavo.bms.fragment;

import android.content.Intent;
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
import com.Callavo.bms.activity.FacilityDetails;
import com.Callavo.bms.adapter.FacilityAdapter;
import com.Callavo.bms.network.RestCall;
import com.Callavo.bms.network.RestClient;
import com.Callavo.bms.networkResponce.FacilityResponce;
import com.Callavo.bms.utility.PreferenceManager;
import com.Callavo.bms.utility.VariableBag;

import java.util.Objects;

import rx.Subscriber;
import rx.schedulers.Schedulers;

public class AllFacilityFragment extends Fragment {


    @BindView(R.id.recy_facility_list)
    RecyclerView recy_facility_list;

    @BindView(R.id.tv_no_facility)
    TextView tv_no_facility;

    @BindView(R.id.ps_bare)
    ProgressBar ps_bare;

    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;

    /**
     * Created in onCreateView and read by initCode for the society id, so initCode must not run
     * before onCreateView.
     */
    PreferenceManager preferenceManager;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // requireNonNull makes a detached fragment fail here at once instead of with a null
        // activity later.
        preferenceManager = new PreferenceManager(Objects.requireNonNull(getActivity()));
        View root_view = inflater.inflate(R.layout.fragment_all_facility, container, false);
        // Binding must happen here, because onViewCreated reads the bound views right away.
        ButterKnife.bind(this, root_view);
        return root_view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Starting state: only the progress bar is visible until the first response or error
        // changes it.
        recy_facility_list.setVisibility(View.GONE);
        tv_no_facility.setVisibility(View.GONE);
        ps_bare.setVisibility(View.VISIBLE);
        initCode();

        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipe.setRefreshing(true);
                initCode();
                // The spinner stops after a fixed 2500 ms whether or not the request has finished;
                // a response that comes later still updates the list.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipe.setRefreshing(false);

                    }
                }, 2500);
            }
        });
    }

    /**
     * Every call sends a new request. On status "200" it builds a fresh adapter, on any other
     * status it shows the no-facility text, and on an error it shows that text and a toast.
     */
    private void initCode() {

        // A fresh service instance is built on each call; the request carries the API key, the
        // action name and the society id.
        RestCall restCall = RestClient.createService(RestCall.class);
        // subscribeOn runs the call on the io scheduler, and observeOn delivers results on a new
        // non-main thread. That is why each callback posts its view changes through runOnUiThread.
        restCall.getFacilityList(VariableBag.API_KEY, "getFacility", preferenceManager.getSocietyId())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .subscribe(new Subscriber<FacilityResponce>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(final Throwable e) {

                        // Results that arrive while the fragment is not visible are dropped, so
                        // the views are not touched after leaving the screen.
                        if (AllFacilityFragment.this.isVisible()) {
                            Objects.requireNonNull(AllFacilityFragment.this.getActivity()).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ps_bare.setVisibility(View.GONE);
                                    recy_facility_list.setVisibility(View.GONE);
                                    tv_no_facility.setVisibility(View.VISIBLE);
                                    // Appending an empty string turns a null message into the text
                                    // "null" before it reaches makeText.
                                    Toast.makeText(getActivity(), e.getMessage() + "", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }

                    @Override
                    public void onNext(final FacilityResponce facilityResponce) {

                        if (AllFacilityFragment.this.isVisible()) {

                            Objects.requireNonNull(AllFacilityFragment.this.getActivity()).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    if (facilityResponce.getStatus().equalsIgnoreCase(VariableBag.SUCCESS_CODE)) {
                                        ps_bare.setVisibility(View.GONE);
                                        recy_facility_list.setVisibility(View.VISIBLE);
                                        tv_no_facility.setVisibility(View.GONE);
                                        // Each successful response installs a new layout manager
                                        // and adapter, replacing whatever an earlier load set. A
                                        // refresh therefore rebuilds the whole list.
                                        recy_facility_list.setHasFixedSize(true);
                                        recy_facility_list.setLayoutManager(new LinearLayoutManager(getActivity()));
                                        final FacilityAdapter facilityAdapter = new FacilityAdapter(getActivity(), facilityResponce);
                                        recy_facility_list.setAdapter(facilityAdapter);

                                        // The callback receives only the facility id, which is
                                        // passed to FacilityDetails under the key facility_id.
                                        facilityAdapter.setUpInterFace(new FacilityAdapter.FacilityInterFace() {
                                            @Override
                                            public void click(String id) {
                                                Intent intent = new Intent(getActivity(), FacilityDetails.class);
                                                Bundle bundle = new Bundle();
                                                bundle.putString("facility_id", id);
                                                intent.putExtras(bundle);
                                                startActivity(intent);
                                            }
                                        });

                                    } else {

                                        // Any non-success status ends up in the same state as an
                                        // error, without the toast.
                                        ps_bare.setVisibility(View.GONE);
                                        recy_facility_list.setVisibility(View.GONE);
                                        tv_no_facility.setVisibility(View.VISIBLE);

                                    }
                                }
                            });
                        }
                    }
                });
    }
}
