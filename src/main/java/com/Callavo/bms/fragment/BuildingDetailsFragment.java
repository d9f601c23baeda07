/*
 * Loads the building details for the society stored in preferences and shows them on one screen.
 * onCreateView binds the views and sets up preferenceManager, and then onViewCreated calls
 * initCode, which needs both. The request runs on an IO thread and its result arrives on a new
 * background thread, so every view change is posted back with runOnUiThread. A failed request is
 * sent again through the shared retries counter until the limit is reached, and any response fills
 * the views or shows its message and resets that counter.
 */
package com.Callavo.bms.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Callavo.bms.R;
import com.Callavo.bms.network.RestCall;
import com.Callavo.bms.network.RestClient;
import com.Callavo.bms.networkResponce.BuildingDetailsResponse;
import com.Callavo.bms.utility.PreferenceManager;
import com.Callavo.bms.utility.Tools;
import com.Callavo.bms.utility.VariableBag;

import java.util.Objects;

import rx.Observer;
import rx.schedulers.Schedulers;

public class BuildingDetailsFragment extends Fragment {
    @BindView(R.id.tv_no_of_block)
    TextView tv_no_of_block;
    @BindView(R.id.tv_no_of_unit)
    TextView tv_no_of_unit;
    @BindView(R.id.tv_no_of_population)
    TextView tv_no_of_population;
    @BindView(R.id.tv_no_of_staff)
    TextView tv_no_of_staff;
    @BindView(R.id.tv_bilding_info)
    TextView tv_bilding_info;
    @BindView(R.id.recy_authority)
    RecyclerView recyclerView;
    @BindView(R.id.tv_appart_name)
    TextView tv_appart_name;
    @BindView(R.id.building_img)
    ImageView building_img;
    @BindView(R.id.tv_build_address)
    TextView tv_build_address;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.main_container)
    NestedScrollView main_container;

    @BindView(R.id.tv_builder_name)
    TextView tv_builder_name;
    @BindView(R.id.tv_builder_mobile)
    TextView tv_builder_mobile;
    @BindView(R.id.tv_builder_address)
    TextView tv_builder_address;
    @BindView(R.id.tv_sacaratery_mobile)
    TextView tv_sacaratery_mobile;
    @BindView(R.id.tv_sac_emaill)
    TextView tv_sac_emaill;


    /**
     * Service handle, created again on every call to initCode, including each retry.
     */
    RestCall call;
    PreferenceManager preferenceManager;
    /**
     * Number of failed attempts since the last response: onError raises it and onNext sets it back
     * to zero, so the limit counts only failures in a row.
     */
    int retries;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_building_details, container, false);
        ButterKnife.bind(this, view);
        // requireNonNull fails at once with a NullPointerException if the fragment has no
        // activity, and the manager must exist before onViewCreated runs initCode, which reads the
        // society id from it.
        preferenceManager = new PreferenceManager(Objects.requireNonNull(getActivity()));


        return view;


    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initCode();
    }


    private void initCode() {
        call = RestClient.createService(RestCall.class);
        // The request carries the API key, the action name buildingDetails and the society id;
        // subscribeOn puts the network work on the IO scheduler and observeOn hands the callbacks
        // to a fresh thread, not the main one.
        call.getBuildingDeatils(VariableBag.API_KEY, "buildingDetails", preferenceManager.getSocietyId())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .subscribe(new Observer<BuildingDetailsResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Retry the request a few times while the fragment is still shown
                        if (isVisible()) {
                            // If the fragment is no longer visible when the error arrives, there
                            // is no retry and no message.
                            Objects.requireNonNull(getActivity()).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The post-increment compares the old value. With a limit of
                                    // 3, failures seen at counts 0, 1 and 2 each trigger a retry,
                                    // and the failure seen at 3 stops, so the request runs at most
                                    // four times in a row.
                                    if (retries++ < VariableBag.RETRY_LIMIT) {
                                        initCode();
                                    } else {
                                        // The spinner is hidden only once the last retry has
                                        // failed, and the error text is shown with duration
                                        // argument 1.
                                        progressBar.setVisibility(View.GONE);
                                        Tools.toast(getActivity(), "" + e.getMessage(), 1);
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onNext(final BuildingDetailsResponse buildingDetailsResponse) {
                        // Any response, success or not, clears the counter, so the next failure
                        // starts a fresh run of retries.
                        retries = 0;
                        // A response that arrives while the fragment isn't visible is dropped and
                        // leaves the views untouched.
                        if (isVisible()) {
                            if (buildingDetailsResponse.getStatus().equals(VariableBag.SUCCESS_CODE)) {
                                Objects.requireNonNull(getActivity()).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        progressBar.setVisibility(View.GONE);
                                        main_container.setVisibility(View.VISIBLE);
                                        // Appending an empty string turns each value, whatever its
                                        // type, into a String for setText.
                                        tv_appart_name.setText(buildingDetailsResponse.getSocietyName() + "");
                                        Tools.displayImage(getActivity(), building_img, buildingDetailsResponse.getSocieaty_logo());
                                        tv_build_address.setText(buildingDetailsResponse.getSocietyAddress() + "");
                                        tv_builder_name.setText(buildingDetailsResponse.getBuilderName() + "");
                                        tv_builder_mobile.setText(buildingDetailsResponse.getBuilderMobile() + "");
                                        tv_builder_address.setText(buildingDetailsResponse.getBuilderAddress() + "");
                                        tv_sacaratery_mobile.setText(buildingDetailsResponse.getSecretaryMobile() + "");
                                        tv_sac_emaill.setText(buildingDetailsResponse.getSecretaryEmail() + "");
                                        tv_no_of_block.setText(buildingDetailsResponse.getNoOfBlocks() + "");
                                        tv_no_of_unit.setText(buildingDetailsResponse.getNoOfUnits() + "");
                                        tv_no_of_population.setText(buildingDetailsResponse.getNoOfPopulation() + "");
                                        tv_no_of_staff.setText(buildingDetailsResponse.getNoOfStaff() + "");


                                    }
                                });
                            } else {
                                Objects.requireNonNull(getActivity()).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // A status other than the success code shows the message
                                        // from the response instead of filling the views.
                                        Tools.toast(getActivity(), buildingDetailsResponse.getMessage(), 3);
                                    }
                                });

                            }
                        }
                    }
                });

    }
}
