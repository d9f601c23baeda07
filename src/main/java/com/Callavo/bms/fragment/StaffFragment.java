/*
 * Shows the society's staff types in a horizontal list and the staff of one chosen type in a
 * vertical list below it. initCode fetches the types; on success it either builds the type adapter
 * or updates it, then calls getStaff for the first type. Tapping a type calls getStaff with that
 * type id, which fetches the staff for the society and unit and fills the lower list. Both
 * requests deliver on a background thread and post their view changes to the UI thread, and any
 * failure goes through showNoData.
 */
package com.Callavo.bms.fragment;

import android.os.Bundle;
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

import com.Callavo.bms.R;
import com.Callavo.bms.adapter.StaffAdapter;
import com.Callavo.bms.adapter.StaffMemberAdepter;
import com.Callavo.bms.network.RestCall;
import com.Callavo.bms.network.RestClient;
import com.Callavo.bms.networkResponce.StaffResponse;
import com.Callavo.bms.networkResponce.StaffTypeResponse;
import com.Callavo.bms.utility.PreferenceManager;
import com.Callavo.bms.utility.VariableBag;

import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * The society's staff types in a horizontal strip; tapping a type lists its staff with their
 * availability. The first type is shown when the screen opens.
 */
public class StaffFragment extends Fragment {
    PreferenceManager preferenceManager;
    RestCall call;
    /**
     * Created on the first types response and reused after that.
     */
    StaffAdapter staffAdapter;
    /**
     * Created on the first staff response; later responses pass their list to the existing
     * adapter.
     */
    StaffMemberAdepter staffMemberAdepter;

    RecyclerView recy_staff_type, recy_staff;
    ProgressBar ps_bar;
    TextView tv_no_data;

    public StaffFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_staff, container, false);
        recy_staff_type = view.findViewById(R.id.recy_staff_type);
        recy_staff = view.findViewById(R.id.recy_staff);
        ps_bar = view.findViewById(R.id.ps_bar);
        tv_no_data = view.findViewById(R.id.tv_no_data);
        // Unlike the other fragments, the activity is passed here without a null check.
        preferenceManager = new PreferenceManager(getActivity());
        call = RestClient.createService(RestCall.class);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The spinner shows and the staff list stays hidden until a staff response arrives.
        ps_bar.setVisibility(View.VISIBLE);
        tv_no_data.setVisibility(View.GONE);
        recy_staff.setVisibility(View.GONE);
        recy_staff_type.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recy_staff.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Only the types are requested here; the staff list loads once the types have come back.
        initCode();
    }

    public void initCode() {
        call.getEmployeeType(VariableBag.API_KEY, "getEmployeeType", preferenceManager.getSocietyId())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .subscribe(new Subscriber<StaffTypeResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(final Throwable e) {
                        // Callbacks are ignored once the fragment is no longer added to its
                        // activity.
                        if (isAdded()) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Concatenating with "" turns a null exception message into
                                    // the text "null" rather than failing.
                                    showNoData("" + e.getMessage());
                                }
                            });
                        }
                    }

                    @Override
                    public void onNext(final StaffTypeResponse staffTypeResponse) {
                        if (isAdded()) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // An empty type list counts as no data, which also keeps the
                                    // get(0) below from running on an empty list.
                                    if (staffTypeResponse.getStatus().equalsIgnoreCase(VariableBag.SUCCESS_CODE)
                                            && staffTypeResponse.getEmployeeType().size() > 0) {
                                        if (staffAdapter != null) {
                                            staffAdapter.UpdateData(staffTypeResponse);
                                        } else {
                                            staffAdapter = new StaffAdapter(getActivity(), staffTypeResponse);
                                            // The listener is set only when the adapter is first
                                            // made, so an update keeps the same listener and only
                                            // the data changes.
                                            staffAdapter.setUpListner(new StaffAdapter.SelectStaffClickInterFace() {
                                                @Override
                                                public void clickStaff(String empTypeId, String EmpTypeName, int Position) {
                                                    getStaff(empTypeId);
                                                }
                                            });
                                            recy_staff_type.setAdapter(staffAdapter);
                                        }
                                        // Each successful types response, first or updated,
                                        // reloads the staff of the type at index 0.
                                        getStaff(staffTypeResponse.getEmployeeType().get(0).getEmpTypeId());
                                    } else {
                                        showNoData(staffTypeResponse.getMessage());
                                    }
                                }
                            });
                        }
                    }
                });
    }

    private void getStaff(String empTypeId) {
        // The spinner shows again on every type tap, even while the previous staff list is still
        // on screen.
        ps_bar.setVisibility(View.VISIBLE);
        // Sends the chosen type id with the society and unit ids from preferences.
        call.getEmployee(VariableBag.API_KEY, "getEmployee", empTypeId,
                        preferenceManager.getSocietyId(), preferenceManager.getUnitId())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .subscribe(new Subscriber<StaffResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(final Throwable e) {
                        if (isAdded()) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showNoData("" + e.getMessage());
                                }
                            });
                        }
                    }

                    @Override
                    public void onNext(final StaffResponse staffResponse) {
                        if (isAdded()) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The spinner is cleared only here on success; any other
                                    // status goes to showNoData, which clears it as well.
                                    if (staffResponse.getStatus().equalsIgnoreCase(VariableBag.SUCCESS_CODE)) {
                                        ps_bar.setVisibility(View.GONE);
                                        tv_no_data.setVisibility(View.GONE);
                                        recy_staff.setVisibility(View.VISIBLE);
                                        if (staffMemberAdepter != null) {
                                            staffMemberAdepter.fitlterData(staffResponse.getEmployee());
                                        } else {
                                            staffMemberAdepter = new StaffMemberAdepter(getActivity(), staffResponse.getEmployee());
                                            recy_staff.setAdapter(staffMemberAdepter);
                                        }
                                    } else {
                                        showNoData(staffResponse.getMessage());
                                    }
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Hides only the staff list; the type strip above stays visible, so the user can tap another
     * type after an error.
     */
    private void showNoData(String message) {
        ps_bar.setVisibility(View.GONE);
        recy_staff.setVisibility(View.GONE);
        tv_no_data.setVisibility(View.VISIBLE);
        tv_no_data.setText(message);
    }
}
