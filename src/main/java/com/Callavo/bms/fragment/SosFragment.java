/*
 * Sends alerts to the server in two ways: a free-text message from btn_send_gaurd, or a preset
 * event chosen in a spinner. When the view is created, initCode fetches the society's events list
 * and keeps a successful response in sos_event_response. btnSend later uses that response to find
 * the selected event's getSosFor value by spinner position. Both send paths stamp the request with
 * the current time and date-time. They start the Tools loader and stop it on a reply or an error.
 */
package com.Callavo.bms.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Callavo.bms.R;
import com.Callavo.bms.network.RestCall;
import com.Callavo.bms.network.RestClient;
import com.Callavo.bms.networkResponce.CommonResponce;
import com.Callavo.bms.networkResponce.Sos_Event_Response;
import com.Callavo.bms.utility.PreferenceManager;
import com.Callavo.bms.utility.Tools;
import com.Callavo.bms.utility.VariableBag;

import java.text.SimpleDateFormat;
import java.util.Date;

import rx.Subscriber;
import rx.schedulers.Schedulers;

public class SosFragment extends Fragment {


    Tools tools;
    /**
     * ButterKnife.bind fills these fields through SosFragment_ViewBinding, so they cannot be
     * private.
     */
    @BindView(R.id.spn_announcements)
    Spinner spnAnnouncements;
    @BindView(R.id.et_gaurd_msg)
    EditText et_gaurd_msg;
    @BindView(R.id.btn_send_gaurd)
    Button btn_send_gaurd;
    @BindView(R.id.btnSend)
    Button btnSend;
    PreferenceManager preferenceManager;
    /**
     * Null until the events list loads with a success status; btnSend checks it before use.
     */
    Sos_Event_Response sos_event_response;
    /**
     * Both stamps are rewritten on each send, just before that request is built.
     */
    String oTime;
    String  currentDateandTime;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sos, container, false);
        // Must come before the listeners are set, because those listeners go onto the bound
        // buttons.
        ButterKnife.bind(this, view);
        tools = new Tools(getActivity());
        preferenceManager = new PreferenceManager(getActivity());
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnSend();
            }
        });
        btn_send_gaurd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_send_gaurd();
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs after onCreateView, so preferenceManager and the spinner exist when the request's
        // reply arrives.
        initCode();

    }

    private void initCode() {

        Log.e("##",preferenceManager.getSocietyId());
        // Fetched once per view creation; the reply comes on a new thread and is posted to the UI
        // thread.
        RestClient.createService(RestCall.class).getSosEventsList(VariableBag.API_KEY,"getEventsList",preferenceManager.getSocietyId())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .subscribe(new Subscriber<Sos_Event_Response>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                        // A fragment that is no longer visible ignores the failure.
                        if (isVisible()) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Log.e("##",String.valueOf(e.getMessage()));
                                    Tools.toast(getActivity(),""+e.getMessage(),1);
                                }
                            });
                        }

                    }

                    @Override
                    public void onNext(final Sos_Event_Response response) {

                        if (isVisible()) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    // Status compared case-sensitively with SUCCESS_CODE.
                                    if (response.getStatus().equals(VariableBag.SUCCESS_CODE))
                                    {
                                        // Names are copied in list order, so spinner position i
                                        // matches getSosEvent().get(i); btnSend relies on this. An
                                        // empty list gives an empty spinner.
                                        String[] eventNames=new String[response.getSosEvent().size()];
                                        for (int i=0 ; i<response.getSosEvent().size();i++){
                                            eventNames[i]= response.getSosEvent().get(i).getEventName();
                                        }

                                        // Stored only on success, so a failed or non-success load
                                        // leaves it null.
                                        sos_event_response = response;
                                        ArrayAdapter<String> arrayAdapter=new ArrayAdapter<String>(getActivity(),android.R.layout.simple_spinner_item,eventNames);
                                        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                        spnAnnouncements.setAdapter(arrayAdapter);
                                    }
                                    else {
                                        Tools.toast(getActivity(),response.getMessage(),2);
                                    }
                                }
                            });
                        }

                    }
                });



    }

    /**
     * Sends the typed message with the society id, block or unit name and user name. Only an
     * exactly empty field is refused, and it shows a toast without any request.
     */
    public void btn_send_gaurd() {



        if (et_gaurd_msg.getText().toString().isEmpty()) {
            Tools.toast(getActivity(),"Add msg",1);
        }else{
            tools.showLoading();
            // Two stamps from separate Date objects: the time to the second, such as 14:05:09, and
            // day-month-year with hours and minutes.
            currentDateandTime = new SimpleDateFormat("HH:mm:ss").format(new Date());
            oTime =new SimpleDateFormat("dd-MM-yyyy HH:mm").format(new Date());
            RestClient.createService(RestCall.class)
                    .addSosGaurd(VariableBag.API_KEY,"sentToGaurd",preferenceManager.getSocietyId(),et_gaurd_msg.getText().toString(),"1",
                            1,preferenceManager.getBlockUnitName(),preferenceManager.getUserName(),currentDateandTime,oTime)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.newThread())
                    .subscribe(new Subscriber<CommonResponce>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failed send stops the loader and tells the user.
                            tools.stopLoading();
                            Log.e("##",String.valueOf(e.getMessage()));
                            Tools.toast(getActivity(),""+e.getMessage(),1);
                        }

                        @Override
                        public void onNext(final CommonResponce commenResponce) {
                            // Posted without the isVisible check that initCode uses, but not once
                            // the fragment has left its activity.
                            if (getActivity() == null) return;
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (commenResponce.getStatus().equals(VariableBag.SUCCESS_CODE))
                                    {
                                        tools.stopLoading();
                                        Tools.toast(getActivity(),commenResponce.getMessage(),2);
                                    }
                                    else {
                                        tools.stopLoading();
                                        Tools.toast(getActivity(),commenResponce.getMessage(),1);
                                    }
                                }
                            });

                        }
                    });
        }

    }

    /**
     * Sends the event chosen in the spinner: its displayed name as text plus the sosFor value at
     * the same position in the stored response.
     */
    public void btnSend() {

        // No preset list has loaded, either because the request failed or a non-success status
        // came back, or the list that came back is empty.
        if (sos_event_response==null || sos_event_response.getSosEvent().isEmpty()){

            Tools.toast(getActivity(),"No pre plant sos available",1);

        }
        else {

            tools.showLoading();
            currentDateandTime = new SimpleDateFormat("HH:mm:ss").format(new Date());
            oTime =new SimpleDateFormat("dd-MM-yyyy HH:mm").format(new Date());
            // getSelectedItemPosition indexes straight into sos_event_response, which holds
            // because the spinner was filled from that same list.
            RestClient.createService(RestCall.class)
                    .addSosEvents(VariableBag.API_KEY,"addNewEventsList",preferenceManager.getSocietyId(), String.valueOf(spnAnnouncements.getSelectedItem()),"1",1,sos_event_response.getSosEvent().get(spnAnnouncements.getSelectedItemPosition()).getSosFor(),preferenceManager.getUserName(),currentDateandTime,oTime)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.newThread())
                    .subscribe(new Subscriber<CommonResponce>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            tools.stopLoading();
                            Log.e("##",String.valueOf(e.getMessage()));
                            Tools.toast(getActivity(),""+e.getMessage(),1);
                        }

                        @Override
                        public void onNext(final CommonResponce commenResponce) {
                            // Same guard as in btn_send_gaurd: nothing is posted once the fragment
                            // has no activity.
                            if (getActivity() == null) return;
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (commenResponce.getStatus().equals(VariableBag.SUCCESS_CODE))
                                    {
                                        // The loader stops in both branches, so a non-success
                                        // reply never leaves it spinning.
                                        tools.stopLoading();
                                        Tools.toast(getActivity(),commenResponce.getMessage(),2);
                                    }
                                    else {
                                        tools.stopLoading();
                                        Tools.toast(getActivity(),commenResponce.getMessage(),1);
                                    }
                                }
                            });

                        }
                    });
        }

    }




}
