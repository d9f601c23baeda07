/*
 * onCreateView binds the views and creates the preference store and REST service once per view,
 * and onViewCreated puts the screen into its loading state and wires pull-to-refresh. onResume
 * then calls initCode, so the first request always follows view creation. initCode runs the
 * request on an io thread and receives its callbacks on a new background thread. Each callback
 * then moves to the UI thread to switch between the progress bar, the list and the no-data text.
 * retries and documentAdapter carry state from one response to the next.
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
import com.Callavo.bms.adapter.DocumentAdapter;
import com.Callavo.bms.network.RestCall;
import com.Callavo.bms.network.RestClient;
import com.Callavo.bms.networkResponce.DocumentResponce;
import com.Callavo.bms.utility.PreferenceManager;
import com.Callavo.bms.utility.Tools;
import com.Callavo.bms.utility.VariableBag;

import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * Lists the documents for the registered user and society. It reloads on every resume and on
 * pull-to-refresh. After the first successful response for a view it keeps reusing one adapter.
 */
public class DocumentFragment extends Fragment {
    DocumentAdapter documentAdapter;
    PreferenceManager preferenceManager;
    RestCall call;
    /**
     * Counts consecutive failed requests. onNext resets it to 0 on any response, and onError
     * compares its old value with the limit before incrementing, which bounds the automatic
     * repeats of one load.
     */
    int retries;

    @BindView(R.id.recy_doc)
    RecyclerView recy_doc;
    @BindView(R.id.tv_no_data)
    TextView tv_no_data;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.ps_bar)
    ProgressBar ps_bar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_document, container, false);
        ButterKnife.bind(DocumentFragment.this, view);
        // A new view (back from the back stack) has a new list, which gets its own adapter.
        documentAdapter = null;
        preferenceManager = new PreferenceManager(getActivity());
        // The service is created once per view and reused by every initCode call, retries
        // included, so initCode cannot run before onCreateView.
        call = RestClient.createService(RestCall.class);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading state: only the spinner shows until a response or the final failure chooses
        // between the list and the no-data text.
        ps_bar.setVisibility(View.VISIBLE);
        tv_no_data.setVisibility(View.GONE);
        recy_doc.setVisibility(View.GONE);

        swipe.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        swipe.setRefreshing(true);
                        // The request runs asynchronously. The delayed task below clears the
                        // indicator 2500 ms later whatever happens, since neither branch of onNext
                        // calls setRefreshing(false).
                        initCode();

                        (new Handler()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                swipe.setRefreshing(false);
                            }
                        }, 2500);
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads from the server, including the first one right after onViewCreated.
        initCode();
    }

    /**
     * Needs call and preferenceManager from onCreateView. Each call sends one getDoc request with
     * the API key, the stored user id and the stored society id.
     */
    public void initCode() {
        call.getDoc(VariableBag.API_KEY,
                        "getDoc",
                        preferenceManager.getRegisteredUserId(),
                        preferenceManager.getSocietyId())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .subscribe(new Subscriber<DocumentResponce>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(final Throwable e) {
                        // Results are dropped while the fragment is not visible, so a screen that
                        // has been left also gets no retry.
                        if (isVisible()) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Tools.toast(getActivity(), "" + e.getMessage(), Toast.LENGTH_LONG);
                                    // After a failure the message is toasted and the same request
                                    // is issued again at once, up to RETRY_LIMIT times.
                                    if (retries++ < VariableBag.RETRY_LIMIT) {
                                        initCode();
                                    } else {
                                        // Reached when the old counter value equals the limit.
                                        // With a limit of 2, the first two failures see 0 and 1
                                        // and retry, and the third sees 2 and lands here, leaving
                                        // retries at 3. Only onNext resets it, so any further
                                        // failure comes straight here until a response arrives.
                                        ps_bar.setVisibility(View.GONE);
                                        swipe.setRefreshing(false);
                                        tv_no_data.setVisibility(View.VISIBLE);
                                        recy_doc.setVisibility(View.GONE);
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onNext(final DocumentResponce documentResponce) {
                        // Any response resets the count, even one with a non-success status. This
                        // write happens on the background callback thread, before the visibility
                        // check.
                        retries = 0;
                        if (isVisible()) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The status is matched against SUCCESS_CODE ignoring case;
                                    // any other status hides the list and shows the no-data text.
                                    if (documentResponce.getStatus().equalsIgnoreCase(VariableBag.SUCCESS_CODE)) {
                                        ps_bar.setVisibility(View.GONE);
                                        tv_no_data.setVisibility(View.GONE);
                                        recy_doc.setVisibility(View.VISIBLE);
                                        recy_doc.setHasFixedSize(true);
                                        recy_doc.setLayoutManager(new LinearLayoutManager(getActivity()));
                                        // The first success for a view builds and attaches the
                                        // adapter. Later ones pass the new response to UpdateData,
                                        // so the same adapter stays attached.
                                        if (documentAdapter != null) {
                                            documentAdapter.UpdateData(documentResponce);
                                        } else {
                                            documentAdapter = new DocumentAdapter(getActivity(), documentResponce);
                                            recy_doc.setAdapter(documentAdapter);

                                        }
                                    } else {
                                        ps_bar.setVisibility(View.GONE);
                                        tv_no_data.setVisibility(View.VISIBLE);
                                        recy_doc.setVisibility(View.GONE);
                                    }
                                }
                            });
                        }
                    }
                });
    }

}
