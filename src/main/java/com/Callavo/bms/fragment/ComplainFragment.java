/*
 * Lists the complaints of the user's unit and lets the user add, delete or reopen them. Each
 * resume and each pull-to-refresh runs initCode, which fetches the list for the stored society and
 * unit. On success it fills or updates the adapter and registers its delete and reopen callbacks
 * again. Delete asks for confirmation, calls the delete endpoint and reloads through initCode.
 * Reopen and the add button both open AddComplain, told apart by the Ctag extra: "1" for a reopen
 * with the complaint's details, "0" for a new complaint.
 */
package com.Callavo.bms.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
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
import com.Callavo.bms.activity.AddComplain;
import com.Callavo.bms.adapter.ComplainAdapter;
import com.Callavo.bms.network.RestCall;
import com.Callavo.bms.network.RestClient;
import com.Callavo.bms.networkResponce.ComplainResponse;
import com.Callavo.bms.utility.PreferenceManager;
import com.Callavo.bms.utility.Tools;
import com.Callavo.bms.utility.VariableBag;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import rx.Subscriber;
import rx.schedulers.Schedulers;

public class ComplainFragment extends Fragment {

    @BindView(R.id.Re_Complains)
    RecyclerView ReComplains;
    @BindView(R.id.FabAdd)
    FloatingActionButton fabAdd;
    @BindView(R.id.pullToRefresh)
    SwipeRefreshLayout pullToRefresh;
    @BindView(R.id.ps_bar)
    ProgressBar ps_bar;
    @BindView(R.id.tv_no_data)
    TextView tv_no_data;

    PreferenceManager preferenceManager;
    ComplainResponse complainResponse;
    /**
     * Created on the first success and reused afterwards, so later fetches update its data instead
     * of replacing the adapter.
     */
    ComplainAdapter complainAdapter;
    /**
     * Drives the loading indicator shown while a delete request runs.
     */
    Tools tools;
    /**
     * Counts failed fetches since the last response that reached a visible fragment.
     */
    int retries;

    public ComplainFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_complain, container, false);
        ButterKnife.bind(this, root);
        // The listener is set only after ButterKnife.bind, because fabAdd is null before binding.
        fabAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FabAdd();
            }
        });
        preferenceManager = new PreferenceManager(getActivity());
        tools = new Tools(getActivity());
        return root;
    }

    public void FabAdd() {

        Intent intent = new Intent(getActivity(), AddComplain.class);
        // Ctag "0" marks a new complaint; the reopen path sends "1".
        intent.putExtra("Ctag", "0");
        startActivity(intent);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pullToRefresh.setRefreshing(true);
                initCode();
                // The spinner is dropped after a fixed 2500 ms, no matter when initCode's request
                // ends.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pullToRefresh.setRefreshing(false);
                    }
                }, 2500);
            }
        });
        // Starting state before the first response: only the progress bar is visible.
        ReComplains.setVisibility(View.GONE);
        ps_bar.setVisibility(View.VISIBLE);
        tv_no_data.setVisibility(View.GONE);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches again on every resume, so the list shows changes made in AddComplain once the
        // user returns.
        initCode();
    }

    public void initCode() {
        // A new service is built for each fetch; the delete callbacks below capture this instance.
        RestCall callComplain = RestClient.createService(RestCall.class);
        // Results arrive on a new background thread, so each callback switches to the UI thread
        // before it touches views.
        callComplain.getComplain(VariableBag.API_KEY, "getComplain",
                preferenceManager.getSocietyId(), preferenceManager.getUnitId()).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .subscribe(new Subscriber<ComplainResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only while visible: hides the list, sends the request again at once (up
                        // to RETRY_LIMIT times, then shows the empty message) and toasts the
                        // message. The "" prefix turns a null message into the text "null".
                        if (isVisible()) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ReComplains.setVisibility(View.GONE);
                                    // With a limit of 2, failures one and two see retries 0 and 1
                                    // and retry; the third sees 2 and shows the empty message. The
                                    // progress bar stays as it was while retrying, and a toast
                                    // follows every failure.
                                    if (retries++ < VariableBag.RETRY_LIMIT) {
                                        initCode();
                                    } else {
                                        ps_bar.setVisibility(View.GONE);
                                        tv_no_data.setVisibility(View.VISIBLE);
                                    }
                                    Toast.makeText(getActivity(), "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            });
                        }

                    }

                    @Override
                    public void onNext(ComplainResponse complainResponse) {

                        if (isVisible()) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Reset only when the response reaches a visible fragment.
                                    retries = 0;
                                    if (complainResponse.getStatus().equalsIgnoreCase(VariableBag.SUCCESS_CODE)) {
                                        ReComplains.setVisibility(View.VISIBLE);
                                        ps_bar.setVisibility(View.GONE);
                                        tv_no_data.setVisibility(View.GONE);
                                        // A new layout manager is set on every success.
                                        ReComplains.setLayoutManager(new LinearLayoutManager(getActivity()));
                                        if (complainAdapter != null) {
                                            complainAdapter.upDateData(complainResponse);
                                        } else {
                                            complainAdapter = new ComplainAdapter(getActivity(), complainResponse);
                                            ReComplains.setAdapter(complainAdapter);
                                        }
                                        // Both callbacks are registered again on every successful
                                        // fetch.
                                        complainAdapter.setUpInterface(new ComplainAdapter.ComplainInterFace() {
                                            @Override
                                            public void Click(String Cid, String title, int position, ComplainResponse.Complain complain) {
                                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                                builder.setMessage("Sure to delete.");
                                                builder.setCancelable(true)
                                                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                                                    public void onClick(final DialogInterface dialog, final int id) {
                                                                        // The confirm dialog closes before the loading
                                                                        // indicator appears.
                                                                        dialog.cancel();
                                                                        tools.showLoading();
                                                                        // Deletes by society id and complaint id. The
                                                                        // reply's content is not inspected: any reply ends
                                                                        // the indicator and reloads the list.
                                                                        callComplain.deleteComplain(VariableBag.API_KEY, "deleteComplain",
                                                                                preferenceManager.getSocietyId(), Cid).subscribeOn(Schedulers.io())
                                                                                .observeOn(Schedulers.newThread())
                                                                                .subscribe(new Subscriber<ComplainResponse>() {
                                                                                    @Override
                                                                                    public void onCompleted() {
                                                                                    }

                                                                                    @Override
                                                                                    public void onError(Throwable throwable) {
                                                                                        // With no activity there is no UI thread to post to,
                                                                                        // so the indicator is stopped here and the error is
                                                                                        // dropped.
                                                                                        if (getActivity() == null) {
                                                                                            tools.stopLoading();
                                                                                            return;
                                                                                        }
                                                                                        getActivity().runOnUiThread(new Runnable() {
                                                                                            @Override
                                                                                            public void run() {
                                                                                                tools.stopLoading();
                                                                                                Tools.toast(getActivity(), throwable.getMessage(), 1);
                                                                                            }
                                                                                        });

                                                                                    }

                                                                                    @Override
                                                                                    public void onNext(ComplainResponse complainResponse) {
                                                                                        // With no activity, the indicator is stopped here
                                                                                        // and the reload is skipped.
                                                                                        if (getActivity() == null) {
                                                                                            tools.stopLoading();
                                                                                            return;
                                                                                        }
                                                                                        getActivity().runOnUiThread(new Runnable() {
                                                                                            @Override
                                                                                            public void run() {
                                                                                                tools.stopLoading();
                                                                                                // The reload goes through the existing adapter via
                                                                                                // upDateData.
                                                                                                initCode();
                                                                                            }
                                                                                        });

                                                                                    }
                                                                                });

                                                                    }
                                                                }
                                                        )
                                                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                                            public void onClick(final DialogInterface dialog, final int id) {
                                                                dialog.cancel();
                                                            }
                                                        });
                                                AlertDialog deleteDialog = builder.create();
                                                deleteDialog.show();

                                            }
                                        });

                                        complainAdapter.setUpInterfaceEdit(new ComplainAdapter.ComplainInterFace() {
                                            @Override
                                            public void Click(String cid, String title, int position, ComplainResponse.Complain complain) {
                                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                                builder.setMessage("Sure to Reopen your complain.");
                                                builder.setCancelable(true)
                                                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                                                    public void onClick(final DialogInterface dialog, final int id) {
                                                                        dialog.cancel();
                                                                        // Opens the form prefilled with the complaint's id,
                                                                        // title, description and photo, and Ctag "1".
                                                                        Intent intent = new Intent(getActivity(), AddComplain.class);
                                                                        intent.putExtra("CId", complain.getComplainId());
                                                                        intent.putExtra("CName", complain.getCompalainTitle());
                                                                        intent.putExtra("CDesc", complain.getComplainDescription());
                                                                        intent.putExtra("CPhoto", complain.getComplain_photo());
                                                                        intent.putExtra("Ctag", "1");
                                                                        startActivity(intent);
                                                                    }
                                                                }
                                                        )
                                                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                                            public void onClick(final DialogInterface dialog, final int id) {
                                                                dialog.cancel();
                                                            }
                                                        });
                                                AlertDialog reopenDialog = builder.create();
                                                reopenDialog.show();
                                            }
                                        });
                                    } else {
                                        // A non-success status hides the list, shows the empty
                                        // message and toasts the server's message.
                                        ReComplains.setVisibility(View.GONE);
                                        ps_bar.setVisibility(View.GONE);
                                        tv_no_data.setVisibility(View.VISIBLE);
                                        Tools.toast(getActivity(), complainResponse.getMessage(), 0);
                                    }
                                }
                            });
                        }
                    }
                });

    }

}
