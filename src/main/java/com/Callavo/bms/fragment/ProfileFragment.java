/*
 * Shows and edits the stored user's profile, reading fields from PreferenceManager and the family
 * and emergency lists cached in Paper under "familyMembar" and "emergencyNum". Edits stay local
 * until save: Saripaar validation leads to getMemberDetail joining both lists into "~"-separated
 * strings, then one update request, then a profile fetch whose result rewrites the preferences and
 * the Paper cache and rebuilds the screen. Two switches call the server directly: switch1 runs a
 * confirmation flow that, on success, wipes stored data and returns to LoginActivity, and
 * switchhome sends a unit status code. Photos come back through onActivityResult, and the request
 * code decides whether the main image or the switch dialog's image receives them.
 */
package com.Callavo.bms.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Callavo.bms.R;
import com.Callavo.bms.activity.ChangePasswordActivity;
import com.Callavo.bms.activity.LoginActivity;
import com.Callavo.bms.adapter.DialogEmergencyNumberAdapter;
import com.Callavo.bms.adapter.NewFamilyMemberAdapter;
import com.Callavo.bms.helper.DialogEmergencyNumberHelper;
import com.Callavo.bms.helper.NewFamilyMemberHelper;
import com.Callavo.bms.network.RestCall;
import com.Callavo.bms.network.RestClient;
import com.Callavo.bms.networkResponce.CommonResponce;
import com.Callavo.bms.networkResponce.LoginResponce;
import com.Callavo.bms.utility.PreferenceManager;
import com.Callavo.bms.utility.Tools;
import com.Callavo.bms.utility.VariableBag;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Email;
import com.mobsandgeeks.saripaar.annotation.Length;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;

import io.paperdb.Paper;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implements Validator.ValidationListener so that validator.validate() reports back through
 * onValidationSucceeded or onValidationFailed; the validator is built with this fragment and
 * checks the Saripaar-annotated fields below.
 */
public class ProfileFragment extends Fragment implements Validator.ValidationListener {
    @BindView(R.id.imgEditProfile) ImageView imgEditProfile;
    @BindView(R.id.user_profile) CircularImageView userProfile;
    @BindView(R.id.tv_user_type) TextView tv_user_type;
    @BindView(R.id.tv_change_pass) TextView tv_change_pass;
    @BindView(R.id.tv_save) TextView tv_save;
    @BindView(R.id.lin_add_photo) LinearLayout lin_add_photo;
    @BindView(R.id.pg_bar) ProgressBar pg_bar;
    @BindView(R.id.iv_add_member) ImageView iv_add_member;
    @BindView(R.id.lin_owner) LinearLayout lin_owner_view;
    @BindView(R.id.iv_add_emergency_memb) ImageView iv_add_emergency_memb;
    @BindView(R.id.recy_emergency_num) RecyclerView recy_emergency_num;
    @BindView(R.id.recy_member_family) RecyclerView recy_member_family;
    @BindView(R.id.switchhome) SwitchCompat switchhome;
    @BindView(R.id.switch1) SwitchCompat switch1;

    /**
     * Saripaar reads these annotations from the fields of the object passed to new
     * Validator(this), so every annotated field is checked, including the two owner fields inside
     * lin_owner_view.
     */
    @BindView(R.id.et_email) @Email EditText et_email;
    @BindView(R.id.et_first_name) @NotEmpty EditText et_first_name;
    @BindView(R.id.et_last_name) @NotEmpty EditText et_last_name;
    /**
     * min and max are both 10, so the trimmed length rule is exact: "98765" and "98765432101" both
     * fail with "Invalid mobile number".
     */
    @BindView(R.id.et_mobile) @Length(min = 10, max = 10, message = "Invalid mobile number") EditText et_mobile;
    @BindView(R.id.et_owner_name)
    @NotEmpty
    EditText et_owner_name;
    @BindView(R.id.et_owner_house)
    @NotEmpty
    EditText et_owner_house;

    /**
     * Created in onCreateView; tv_save only calls validate(), and the save request starts from the
     * success callback.
     */
    Validator validator;
    /**
     * Points at the image view inside the owner/renter switch dialog, reassigned each time that
     * dialog is built; onActivityResult fills it for codes 202 and 222, and the dialog's submit
     * encodes it.
     */
    CircularImageView et_profile;
    Tools tools;
    RestCall call;

    String rel = "";
    String relEmerg = "";
    String userType, societyId;

    /**
     * Built by initEmrgencyAndFamily; the add dialogs create one only when it is still null, and
     * each refresh replaces both adapters with new instances.
     */
    NewFamilyMemberAdapter newFamilyMemberAdapter;
    DialogEmergencyNumberAdapter dialogEmergencyNumberAdapter;

    /**
     * Final lists handed to the adapters and changed in place; deletes remove by position, so
     * their order must match the adapters' rows.
     */
    final List<NewFamilyMemberHelper> familyMembers = new ArrayList<>();
    final List<DialogEmergencyNumberHelper> listEmr = new ArrayList<>();

    /**
     * Filled by getMemberDetail and read only in onValidationSucceeded, which sends each one as a
     * string field of the update request.
     */
    StringBuilder FameliyMemberId = new StringBuilder();
    StringBuilder FamilyMemeberName = new StringBuilder();
    StringBuilder FamilyMemeberPhone = new StringBuilder();
    StringBuilder FamilyMemeberAge = new StringBuilder();
    StringBuilder FamilyMemeberRelation = new StringBuilder();

    StringBuilder EmergencyId = new StringBuilder();
    StringBuilder EmergencyName = new StringBuilder();
    StringBuilder EmergencyNumber = new StringBuilder();
    StringBuilder EmergencyRelation = new StringBuilder();

    PreferenceManager preferenceManager;


    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        // Created before inflation because onViewCreated, which runs after this method returns,
        // reads preferences immediately.
        preferenceManager = new PreferenceManager(getActivity());

        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        // Binding must come before the listeners below, since the @BindView fields are null until
        // ButterKnife fills them.
        ButterKnife.bind(this, view);
        // Each click listener only forwards to the method of the same name, so the behaviour lives
        // in those methods.
        lin_add_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lin_add_photo();
            }
        });
        tv_change_pass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_change_pass();
            }
        });
        tv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_save();
            }
        });
        imgEditProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imgEditProfile();
            }
        });
        iv_add_member.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_add_member();
            }
        });
        iv_add_emergency_memb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_add_emergency_memb();
            }
        });
        // The REST service, validator, loading helper and Paper are set up here, before
        // onViewCreated and before any click can use them; Paper.init must precede the
        // Paper.book() reads in initEmrgencyAndFamily.
        call = RestClient.createService(RestCall.class);
        validator = new Validator(this);
        validator.setValidationListener(this);
        tools = new Tools(getActivity());
        Paper.init(getActivity());
        return view;
    }

    /**
     * Installs the switch1 listener: turning it on starts the flow that calls ownerToRenter,
     * turning it off starts the one that calls renterToOwner. Each cancel path detaches the
     * listener, resets the switch to the stored "userType", and calls this method again to
     * reattach it; without the detach, setChecked would fire onCheckedChanged and reopen a dialog.
     */
    private void ckeckChange() {
        switch1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("Are You sure to become Rent? ");
                    // Not cancelable, so the user must press a button, and every path either sends
                    // a request or resets the switch.
                    builder.setCancelable(false);
                    builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // A second, untitled dialog collects a photo, first and last name,
                            // email and mobile before the ownerToRenter request.
                            final Dialog dialogProfile = new Dialog(getActivity());
                            dialogProfile.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialogProfile.setCancelable(false);
                            dialogProfile.setContentView(R.layout.dialog_owner_rent_switch);

                            LinearLayout lin_add_photo = (LinearLayout) dialogProfile.findViewById(R.id.lin_add_photo);
                            // Stored in the field rather than a local so onActivityResult can set
                            // the chosen photo on this dialog's image.
                            et_profile = (CircularImageView) dialogProfile.findViewById(R.id.iv_profile);
                            final EditText et_first_name = (EditText) dialogProfile.findViewById(R.id.etFristname);
                            final EditText et_last_name = (EditText) dialogProfile.findViewById(R.id.etlastname);
                            final EditText et_email = (EditText) dialogProfile.findViewById(R.id.etEmail);
                            final EditText et_mobile = (EditText) dialogProfile.findViewById(R.id.etMobile);


                            Button btn_cancel = (Button) dialogProfile.findViewById(R.id.btn_cancel);
                            Button btn_add = (Button) dialogProfile.findViewById(R.id.BtnAddSave);
                            dialogProfile.show();

                            lin_add_photo.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    // Same options as lin_add_photo, but request codes 202 and 222
                                    // route the result to et_profile instead of the main profile
                                    // image.
                                    final CharSequence[] options = {"Take Photo", "Choose From Gallery", "Cancel"};
                                    AlertDialog.Builder builder = new AlertDialog.Builder(Objects.requireNonNull(getActivity()));
                                    builder.setTitle("Select Option");

                                    builder.setItems(options, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int item) {
                                            if (options[item].equals("Take Photo")) {
                                                dialog.dismiss();
                                                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                                startActivityForResult(cameraIntent, 202);
                                            } else if (options[item].equals("Choose From Gallery")) {
                                                dialog.dismiss();
                                                Intent pickPhoto = new Intent(Intent.ACTION_PICK,
                                                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                                startActivityForResult(pickPhoto, 222);
                                            } else if (options[item].equals("Cancel")) {
                                                dialog.dismiss();
                                            }
                                        }
                                    });
                                    builder.show();
                                }
                            });
                            btn_add.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    // Each of first name, last name and email needs more than one
                                    // trimmed character, so "A" fails and "Al" passes; mobile
                                    // needs at least 10 trimmed characters with no upper bound,
                                    // unlike the exact 10 on the main form.
                                    if (et_first_name.getText().toString().trim().length()>1&&et_last_name.getText().toString().trim().length()>1&&et_email.getText().toString().trim().length()>1){

                                        if (et_mobile.getText().toString().trim().length()>=10) {
                                            tools.showLoading();
                                            // Sends the dialog's values together with the current
                                            // stored name, email, mobile, the value "1", the
                                            // registered user id and unit id; the photo goes as
                                            // Base64 JPEG from getByteArrayFromImageView.
                                            call.ownerToRenter(VariableBag.API_KEY, "switchUser", preferenceManager.getSocietyId(), getByteArrayFromImageView(et_profile), et_first_name.getText().toString(),
                                                    et_last_name.getText().toString(), et_mobile.getText().toString(), et_email.getText().toString(),
                                                    preferenceManager.getUserName(), preferenceManager.getKeyValueString("email"), preferenceManager.getKeyValueString("mobile"), "1", preferenceManager.getRegisteredUserId(), preferenceManager.getUnitId())
                                                    .subscribeOn(Schedulers.io())
                                                    .observeOn(Schedulers.newThread())
                                                    .subscribe(new Subscriber<CommonResponce>() {
                                                        @Override
                                                        public void onError(final Throwable e) {
                                                            if (isVisible()) {
                                                                getActivity().runOnUiThread(new Runnable() {
                                                                    @Override
                                                                    public void run() {

                                                                        tools.stopLoading();
                                                                        Tools.toast(getActivity(), e.getMessage(), 1);
                                                                    }
                                                                });
                                                            }
                                                        }

                                                        @Override
                                                        public void onNext(final CommonResponce commonResponce) {
                                                            if (isVisible()) {
                                                                getActivity().runOnUiThread(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        tools.stopLoading();
                                                                        // On a success status every preference and the whole
                                                                        // Paper book are cleared before LoginActivity starts
                                                                        // and the host activity finishes, so the next screen
                                                                        // begins without stored session data.
                                                                        if (commonResponce.getStatus().equalsIgnoreCase(VariableBag.SUCCESS_CODE)) {
                                                                            preferenceManager.clearPreferences();
                                                                            Paper.book().destroy();
                                                                            startActivity(new Intent(getActivity(), LoginActivity.class));
                                                                            getActivity().finish();
                                                                        } else {
                                                                            Tools.toast(getActivity(), commonResponce.getMessage(), 1);
                                                                        }
                                                                    }
                                                                });
                                                            }
                                                        }


                                                        @Override
                                                        public void onCompleted() {

                                                        }
                                                    });
                                            // The dialog closes as soon as the request is sent;
                                            // the outcome is reported later by the loading
                                            // indicator and a toast.
                                            dialogProfile.dismiss();
                                        }
                                        else { Tools.toast(getActivity(), "Invalid mobile number", 0); }
                                    }
                                    else { Tools.toast(getActivity(), "Fill out details", 0);  }
                                }
                            });
                            btn_cancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Restores switch1 from the stored "userType": "0" leaves it
                                    // unchecked, any other value checks it.
                                    if (preferenceManager.getKeyValueString("userType").equalsIgnoreCase("0")) {
                                        Log.e("#user", preferenceManager.getKeyValueString("userType"));
                                        switch1.setOnCheckedChangeListener(null);
                                        switch1.setChecked(false);
                                        ckeckChange();
                                    } else {
                                        Log.e("#user", preferenceManager.getKeyValueString("userType"));
                                        switch1.setOnCheckedChangeListener(null);
                                        switch1.setChecked(true);
                                        ckeckChange();
                                    }
                                    dialogProfile.dismiss();
                                }
                            });
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            if (preferenceManager.getKeyValueString("userType").equalsIgnoreCase("0")) {
                                Log.e("#user", preferenceManager.getKeyValueString("userType"));
                                switch1.setOnCheckedChangeListener(null);
                                switch1.setChecked(false);
                                ckeckChange();
                            } else {
                                Log.e("#user", preferenceManager.getKeyValueString("userType"));
                                switch1.setOnCheckedChangeListener(null);
                                switch1.setChecked(true);
                                ckeckChange();
                            }
                            dialogInterface.dismiss();
                        }
                    });
                    AlertDialog renterDialog = builder.create();
                    renterDialog.show();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("Are You sure to become owner?");
                    builder.setCancelable(false);
                    builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Unlike the renter flow there is no form: the stored "owner_name",
                            // "owner_email" and "owner_mobile" values are sent together with "0".
                            tools.showLoading();
                            call.renterToOwner(VariableBag.API_KEY, "switchUser", preferenceManager.getSocietyId(), preferenceManager.getKeyValueString("owner_name"), preferenceManager.getKeyValueString("owner_email"), preferenceManager.getKeyValueString("owner_mobile"), "0", preferenceManager.getRegisteredUserId(), preferenceManager.getUnitId())
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(Schedulers.newThread())
                                    .subscribe(new Subscriber<CommonResponce>() {
                                        @Override
                                        public void onError(final Throwable e) {
                                            if (isVisible()) {
                                                getActivity().runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        tools.stopLoading();
                                                        Tools.toast(getActivity(), e.getMessage(), 1);
                                                    }
                                                });

                                            }
                                        }

                                        @Override
                                        public void onNext(final CommonResponce commonResponce) {

                                            if (isVisible()) {
                                                getActivity().runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        tools.stopLoading();
                                                        if (commonResponce.getStatus().equalsIgnoreCase(VariableBag.SUCCESS_CODE)) {
                                                        preferenceManager.clearPreferences();
                                                        Paper.book().destroy();
                                                        startActivity(new Intent(getActivity(), LoginActivity.class));
                                                        getActivity().finish();
                                                        } else {
                                                            Tools.toast(getActivity(), commonResponce.getMessage(), 1);
                                                        }
                                                    }
                                                });
                                            }
                                        }

                                        @Override
                                        public void onCompleted() {

                                        }
                                    });
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            if (preferenceManager.getKeyValueString("userType").equalsIgnoreCase("0")) {
                                Log.e("#user", preferenceManager.getKeyValueString("userType"));
                                switch1.setOnCheckedChangeListener(null);
                                switch1.setChecked(false);
                                ckeckChange();
                            } else {
                                Log.e("#user", preferenceManager.getKeyValueString("userType"));
                                switch1.setOnCheckedChangeListener(null);
                                switch1.setChecked(true);
                                ckeckChange();
                            }
                            dialogInterface.dismiss();
                        }
                    });
                    AlertDialog ownerDialog = builder.create();
                    ownerDialog.show();
                }
            }
        });
    }

    /**
     * Order matters: the views are filled first and both switches get their stored state before
     * ckeckChange and switchHome attach listeners, so the initial setChecked calls do not open
     * dialogs or send requests.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        checkType();
        setData();
        initEmrgencyAndFamily();
        // A stored "userType" of "0" shows switch1 unchecked; any other value, including an empty
        // one, shows it checked.
        if (preferenceManager.getKeyValueString("userType").equalsIgnoreCase("0")) {
            Log.e("#user", preferenceManager.getKeyValueString("userType"));
            switch1.setChecked(false);
        } else {
            Log.e("#user", preferenceManager.getKeyValueString("userType"));
            switch1.setChecked(true);
        }
        // Only a stored "unit_status" of "5" shows switchhome checked.
        if (preferenceManager.getKeyValueString("unit_status").equalsIgnoreCase("5")) {
            switchhome.setChecked(true);
        } else {
            switchhome.setChecked(false);
        }
        ckeckChange();
        switchHome();
    }

    /**
     * Maps the switch to a status code: checked sends "5"; unchecked sends "1" when "userType" is
     * "0" and "3" otherwise, so a user of type "3" turning it off sends "3".
     */
    public void switchHome() {
        switchhome.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    switchClose("5");
                } else {
                    if (preferenceManager.getKeyValueString("userType").equalsIgnoreCase("0")) {
                        switchClose("1");
                    } else {
                        switchClose("3");
                    }

                }
            }
        });
    }

    /**
     * Results are observed on the main thread, so these callbacks update views directly without
     * runOnUiThread.
     */
    public void switchClose(final String unit_satus) {
        tools.showLoading();
        call.getCloseApartment(VariableBag.API_KEY, "switchClose", unit_satus, preferenceManager.getUnitId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CommonResponce>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        tools.stopLoading();
                        Tools.toast(getActivity(), "" + e.getMessage(), 1);
                        showStoredHomeStatus();
                    }

                    @Override
                    public void onNext(CommonResponce responce) {

                        tools.stopLoading();
                        // Only a "200" status changes any state. On any other status, or on error,
                        // the loading indicator stops and the switch goes back to the stored status.
                        if (responce.getStatus().equalsIgnoreCase(VariableBag.SUCCESS_CODE)) {
                            // The new status is written back to "unit_status", which is the value
                            // onViewCreated reads to decide the home switch's initial state.
                            preferenceManager.setKeyValueString("unit_status", unit_satus);
                            // The switch already shows the user's choice; setting it again with
                            // the listener detached keeps it matched to the saved status without
                            // sending a second request.
                            if (unit_satus.equalsIgnoreCase("5")) {
                                switchhome.setOnCheckedChangeListener(null);
                                switchhome.setChecked(true);
                                switchHome();
                            } else {
                                switchhome.setOnCheckedChangeListener(null);
                                switchhome.setChecked(false);
                                switchHome();
                            }
                        } else {
                            Tools.toast(getActivity(), responce.getMessage(), 1);
                            showStoredHomeStatus();
                        }
                    }
                });
    }

    /** Sets the home switch back to the stored unit status, without sending it again. */
    private void showStoredHomeStatus() {
        switchhome.setOnCheckedChangeListener(null);
        switchhome.setChecked(preferenceManager.getKeyValueString("unit_status").equalsIgnoreCase("5"));
        switchHome();
    }

    /**
     * Rebuilds both lists from the Paper cache, using empty lists when nothing is stored, and
     * gives each RecyclerView a new adapter; it runs from onViewCreated and again after a
     * successful profile refresh.
     */
    public void initEmrgencyAndFamily() {
        List<LoginResponce.Member> membersList = Paper.book().read("familyMembar", new ArrayList<LoginResponce.Member>());
        List<LoginResponce.Emergency> emergencyList = Paper.book().read("emergencyNum", new ArrayList<LoginResponce.Emergency>());
        Tools.displayImageURL(getActivity(), userProfile, preferenceManager.getKeyValueString("userProfile"));
        Log.d("##Pic", preferenceManager.getKeyValueString("userProfile"));
        try {
            // Cleared before refilling so a repeated call after refresh does not duplicate rows.
            familyMembers.clear();
            for (int i = 0; i < membersList.size(); i++) {

                // The server's family id is kept in the helper so it can be sent back on save and
                // used for deletion; rows added locally carry "0" instead.
                familyMembers.add(new NewFamilyMemberHelper(membersList.get(i).getMemberName(), membersList.get(i).getMemberAge(), membersList.get(i).getMemberPhone(), membersList.get(i).getMemberRelationName(), membersList.get(i).getUserFamilyId()));

            }
            newFamilyMemberAdapter = new NewFamilyMemberAdapter(familyMembers, getActivity(), true);
            recy_member_family.setLayoutManager(new LinearLayoutManager(getActivity()));
            recy_member_family.setAdapter(newFamilyMemberAdapter);
            recy_member_family.setVisibility(View.VISIBLE);
            listEmr.clear();
            for (int i = 0; i < emergencyList.size(); i++) {
                listEmr.add(new DialogEmergencyNumberHelper(emergencyList.get(i).getPersonName(), emergencyList.get(i).getPersonMobile(), emergencyList.get(i).getRelation(), emergencyList.get(i).getEmergencyContactId()));
            }
            dialogEmergencyNumberAdapter = new DialogEmergencyNumberAdapter(listEmr, getActivity(), true);
            recy_emergency_num.setLayoutManager(new LinearLayoutManager(getActivity()));
            recy_emergency_num.setAdapter(dialogEmergencyNumberAdapter);
            recy_emergency_num.setVisibility(View.VISIBLE);

        } catch (Exception e) { e.printStackTrace(); }
        // The delete callback sends the row's family id; onNext removes the row without checking
        // the response status, and onError does nothing, so the row stays when the request fails.
        newFamilyMemberAdapter.setUpInterFace(new NewFamilyMemberAdapter.MemberClick() {
            @Override
            public void remove(String familyId, final int pos) {
                call.DELETE_MEMBER_FAMILY(VariableBag.API_KEY, "deleteFamilyMember", familyId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<CommonResponce>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(CommonResponce responce) {
                                // The same index is removed from the cached list and the displayed
                                // list, then the cache is written back so the deletion survives a
                                // reload. This relies on both lists keeping the same order; rows
                                // added since the load follow the cached ones and are not cached.
                                if (pos < membersList.size()) membersList.remove(pos);
                                familyMembers.remove(pos);
                                newFamilyMemberAdapter.updateData(familyMembers);
                                Paper.book().write("familyMembar", membersList);

                            }
                        });
            }

            @Override
            public void click(String name, String email, String phone, String relation, int position, String familyId) {

            }
        });
        // The first argument is what goes to "deleteEmergencyContact" as the identifier of the
        // contact to delete.
        dialogEmergencyNumberAdapter.setEgUpInterFace(new DialogEmergencyNumberAdapter.EmergencyClick() {
            @Override
            public void delete(String name, final int pos) {
                call.DELETE_EMERGENCY_NUMBER(VariableBag.API_KEY, "deleteEmergencyContact", name)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<CommonResponce>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(CommonResponce responce) {
                                // Example: with 3 cached contacts and 1 added locally, deleting
                                // position 3 skips the cache because 3 < 3 is false, and removes
                                // only the displayed row.
                                if (pos < emergencyList.size()) emergencyList.remove(pos);
                                listEmr.remove(pos);
                                dialogEmergencyNumberAdapter.updateData(listEmr);
                                Paper.book().write("emergencyNum", emergencyList);
                            }
                        });
            }

            @Override
            public void click(String name, String number, String relation, int position, String emergencyId) {

            }
        });
    }

    /**
     * The owner section is shown only for a stored "userType" of "3" and hidden for every other
     * value.
     */
    public void checkType() {
        if (preferenceManager.getKeyValueString("userType").equalsIgnoreCase("3")) {
            lin_owner_view.setVisibility(View.VISIBLE);
        } else {
            lin_owner_view.setVisibility(View.GONE);
        }
    }

    /**
     * Scans the whole "relation" array case-insensitively and keeps the last match; with
     * ["Father","Mother"], "mother" gives 1. A name that matches nothing also gives 0, the same as
     * the first entry.
     */
    public int getRelationPos(String relationName) {

        String[] relationarray = getResources().getStringArray(R.array.relation);
        int pos = 0;
        for (int i = 0; i < relationarray.length; i++) {
            if (relationarray[i].equalsIgnoreCase(relationName)) {
                pos = i;
            }
        }
        return pos;
    }

    /**
     * Fills the header and the four text fields from preferences; the header value is the
     * "block-unit" string written after a successful refresh.
     */
    public void setData() {
        tv_user_type.setText(preferenceManager.getBlockUnitName());
        et_first_name.setText(preferenceManager.getKeyValueString("firstName"));
        et_last_name.setText(preferenceManager.getKeyValueString("lastName"));
        et_email.setText(preferenceManager.getKeyValueString("email"));
        et_mobile.setText(preferenceManager.getKeyValueString("mobile"));


    }

    /**
     * Enters edit mode: names and email become editable while mobile stays disabled, and both add
     * buttons appear; a successful save and refresh reverses all of this.
     */
    public void imgEditProfile() {
        et_first_name.setEnabled(true);
        et_last_name.setEnabled(true);
        et_email.setEnabled(true);
        et_mobile.setEnabled(false);
        iv_add_member.setVisibility(View.VISIBLE);
        iv_add_emergency_memb.setVisibility(View.VISIBLE);
    }

    /**
     * Request code 101 is used for the camera and 111 for the gallery; onActivityResult puts
     * either result into userProfile.
     */
    public void lin_add_photo() {
        final CharSequence[] options = {"Take Photo", "Choose From Gallery", "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(Objects.requireNonNull(getActivity()));
        builder.setTitle("Select Option");

        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (options[item].equals("Take Photo")) {
                    dialog.dismiss();
                    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    startActivityForResult(cameraIntent, 101);
                } else if (options[item].equals("Choose From Gallery")) {
                    dialog.dismiss();
                    Intent pickPhoto = new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(pickPhoto, 111);
                } else if (options[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * Uses the drawable's bitmap when there is one, otherwise the view's drawing cache, then
     * compresses to JPEG at quality 50 and Base64-encodes it; Base64.DEFAULT inserts line breaks
     * into long output.
     */
    public static String getByteArrayFromImageView(CircularImageView imageView) {

        BitmapDrawable drawable = (BitmapDrawable) imageView.getDrawable();
        Bitmap bmp;

        if (drawable == null) {
            imageView.buildDrawingCache();
            bmp = imageView.getDrawingCache();
            imageView.buildDrawingCache(false);
        } else {
            bmp = drawable.getBitmap();
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 50, stream);
        return Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);
    }

    /**
     * Routes by request code: 101 and 111 set userProfile, 202 and 222 set the switch dialog's
     * et_profile. A camera result without EXTRA_OUTPUT carries a small bitmap under the "data"
     * extra, which is tried before the URI; a null intent leaves the image unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101) {
            if (data != null && data.getExtras() != null) {
                Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                userProfile.setImageBitmap(bitmap);
            } else if (data != null) {
                Uri imageUri = data.getData();
                userProfile.setImageURI(imageUri);
            }
        } else if (requestCode == 111) {
            if (data != null) {
                Uri imageUri = data.getData();
                userProfile.setImageURI(imageUri);
            }
        } else if (requestCode == 202) {
            if (data != null && data.getExtras() != null) {
                Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                et_profile.setImageBitmap(bitmap);
            } else if (data != null) {
                Uri imageUri = data.getData();
                et_profile.setImageURI(imageUri);
            }
        } else if (requestCode == 222) {
            if (data != null) {
                Uri imageUri = data.getData();
                et_profile.setImageURI(imageUri);
            }
        }
    }

    /**
     * Adds a family member only to the local list, with id "0"; nothing reaches the server until
     * save, where getMemberDetail includes it.
     */
    public void iv_add_member() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);

        dialog.setContentView(R.layout.dialog_add_family_member);

        final EditText et_member_name = (EditText) dialog.findViewById(R.id.et_member_name);
        final EditText et_age = (EditText) dialog.findViewById(R.id.et_age);
        final EditText et_member_phone = (EditText) dialog.findViewById(R.id.et_member_phone);
        Button btn_cancel = (Button) dialog.findViewById(R.id.btn_cancel);
        Button btn_add = (Button) dialog.findViewById(R.id.btn_add);
        final Spinner spin_r = (Spinner) dialog.findViewById(R.id.spin_relation);

        dialog.show();
        btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name needs more than two trimmed characters and age and phone at least one
                // each, so "Al" is rejected and "Ali" passes.
                if (et_member_name.getText().toString().trim().length() > 2 && et_age.getText().toString().trim().length() > 0 && et_member_phone.getText().toString().trim().length() > 0) {

                    familyMembers.add(new NewFamilyMemberHelper(et_member_name.getText().toString(), et_age.getText().toString(), et_member_phone.getText().toString(), spin_r.getSelectedItem().toString(), "0"));
                    if (newFamilyMemberAdapter != null) {
                        newFamilyMemberAdapter.updateData(familyMembers);
                    } else {
                        newFamilyMemberAdapter = new NewFamilyMemberAdapter(familyMembers, getActivity(), true);
                        recy_member_family.setVisibility(View.VISIBLE);
                        recy_member_family.setHasFixedSize(true);
                        recy_member_family.setLayoutManager(new LinearLayoutManager(getActivity()));
                        recy_member_family.setAdapter(newFamilyMemberAdapter);
                    }
                    dialog.dismiss();
                } else {
                    Tools.toast(getActivity(), "Please enter member name, age and phone no.", 3);
                }
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Same pattern as iv_add_member: the contact is kept only locally with id "0" until save.
     */
    public void iv_add_emergency_memb() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);

        dialog.setContentView(R.layout.dialog_add_emergency_member);

        final EditText et_emergency_name = (EditText) dialog.findViewById(R.id.et_emergency_name);
        final EditText et_number = (EditText) dialog.findViewById(R.id.et_number);
        Button btn_cancel = (Button) dialog.findViewById(R.id.btn_cemergency_ancel);
        Button btn_add = (Button) dialog.findViewById(R.id.btn_emergency_add);
        final Spinner spin_emergency_relation = (Spinner) dialog.findViewById(R.id.spin_emergency_relation);
        btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The name needs more than one trimmed character and the number at least one, so
                // "A" is rejected and "Al" passes.
                if (et_emergency_name.getText().toString().trim().length() > 1 && et_number.getText().toString().trim().length() > 0) {
                    listEmr.add(new DialogEmergencyNumberHelper(et_emergency_name.getText().toString(), et_number.getText().toString(), spin_emergency_relation.getSelectedItem().toString(), "0"));
                    if (dialogEmergencyNumberAdapter != null) {
                        dialogEmergencyNumberAdapter.updateData(listEmr);
                    } else {
                        dialogEmergencyNumberAdapter = new DialogEmergencyNumberAdapter(listEmr, getActivity(), true);
                        recy_emergency_num.setVisibility(View.VISIBLE);
                        recy_emergency_num.setHasFixedSize(true);
                        recy_emergency_num.setLayoutManager(new LinearLayoutManager(getActivity()));
                        recy_emergency_num.setAdapter(dialogEmergencyNumberAdapter);
                    }
                    dialog.dismiss();
                } else {
                    Tools.toast(getActivity(), "Plese enter emergency name and number", 3);
                }
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Turns both lists into parallel "~"-joined strings: family members with ids "0" and "45" and
     * names "Ali" and "Sara" give "0~45" and "Ali~Sara", the same position in each string
     * belonging to the same person. Empty lists leave the builders empty, so empty strings are
     * sent.
     */
    public void getMemberDetail() {
        // Start from empty builders so a repeated save does not resend earlier entries
        FameliyMemberId.setLength(0);
        FamilyMemeberName.setLength(0);
        FamilyMemeberAge.setLength(0);
        FamilyMemeberPhone.setLength(0);
        FamilyMemeberRelation.setLength(0);
        EmergencyId.setLength(0);
        EmergencyName.setLength(0);
        EmergencyNumber.setLength(0);
        EmergencyRelation.setLength(0);
        if (familyMembers.size() > 0) {
            for (int i = 0; i < familyMembers.size(); i++) {
                // Each field is sent as one string with the members' values joined by "~"

                FameliyMemberId.append(familyMembers.get(i).memberId + "");
                FameliyMemberId.append("~");

                FamilyMemeberName.append(familyMembers.get(i).memberName);
                FamilyMemeberName.append("~");

                FamilyMemeberAge.append(familyMembers.get(i).memberAge);
                FamilyMemeberAge.append("~");

                FamilyMemeberPhone.append(familyMembers.get(i).memberPhone);
                FamilyMemeberPhone.append("~");

                FamilyMemeberRelation.append(familyMembers.get(i).relation);
                FamilyMemeberRelation.append("~");
            }
            // Removes the trailing "~" appended after the last entry; the size check above
            // guarantees each builder has at least one character.
            FameliyMemberId.deleteCharAt(FameliyMemberId.length() - 1);
            FamilyMemeberName.deleteCharAt(FamilyMemeberName.length() - 1);
            FamilyMemeberAge.deleteCharAt(FamilyMemeberAge.length() - 1);
            FamilyMemeberPhone.deleteCharAt(FamilyMemeberPhone.length() - 1);
            FamilyMemeberRelation.deleteCharAt(FamilyMemeberRelation.length() - 1);
        }
        if (listEmr.size() > 0) {
            for (int i = 0; i < listEmr.size(); i++) {

                EmergencyId.append(listEmr.get(i).emerId + "");
                EmergencyId.append("~");

                EmergencyName.append(listEmr.get(i).emergencyName);
                EmergencyName.append("~");

                EmergencyNumber.append(listEmr.get(i).emergencyNumber);
                EmergencyNumber.append("~");

                EmergencyRelation.append(listEmr.get(i).emergencyRelation);
                EmergencyRelation.append("~");
            }
            try {
                EmergencyId.deleteCharAt(EmergencyId.length() - 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The same trailing separator is removed from the remaining emergency fields, so
            // "Ravi~Meena~" becomes "Ravi~Meena".
            EmergencyName.deleteCharAt(EmergencyName.length() - 1);
            EmergencyNumber.deleteCharAt(EmergencyNumber.length() - 1);
            EmergencyRelation.deleteCharAt(EmergencyRelation.length() - 1);
        }
    }

    /**
     * Only starts validation; the request itself is sent from onValidationSucceeded.
     */
    public void tv_save() {
        validator.validate();

    }


    /**
     * Rebuilds the joined strings, then sends the form, the encoded photo, the stored "userPass"
     * and both lists in one request. A success status triggers a getProfileData fetch whose result
     * refreshes the stored data and the screen.
     */
    @Override
    public void onValidationSucceeded() {
        getMemberDetail();
        Log.d("##RUserId", preferenceManager.getRegisteredUserId());
        tools.showLoading();

        call.sentUpdateProfile(VariableBag.API_KEY, "update",
                preferenceManager.getRegisteredUserId(),
                preferenceManager.getSocietyId(),
                preferenceManager.getBlockId(),
                preferenceManager.getFloorId(),
                preferenceManager.getUnitId(),
                et_first_name.getText().toString(),
                et_last_name.getText().toString(),
                et_first_name.getText().toString() + " " + et_last_name.getText().toString(),
                et_mobile.getText().toString(),
                et_email.getText().toString(),
                getByteArrayFromImageView(userProfile),
                preferenceManager.getKeyValueString("userPass"),
                String.valueOf(FameliyMemberId),
                String.valueOf(FamilyMemeberName),
                String.valueOf(FamilyMemeberAge),
                String.valueOf(FamilyMemeberPhone),
                String.valueOf(FamilyMemeberRelation),
                String.valueOf(EmergencyId),
                String.valueOf(EmergencyName),
                String.valueOf(EmergencyNumber),
                String.valueOf(EmergencyRelation))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .subscribe(new Subscriber<CommonResponce>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        tools.stopLoading();
                        Tools.toast(getActivity(), e.getMessage(), 1);
                    }

                    @Override
                    public void onNext(final CommonResponce commonResponce) {

                        // Results are observed on a new thread, so the view and toast work is
                        // posted to the UI thread.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tools.stopLoading();
                                if (commonResponce.getStatus().equalsIgnoreCase(VariableBag.SUCCESS_CODE)) {
                                    Tools.toast(getActivity(), commonResponce.getMessage(), 2);
                                    call.getUserProfile(VariableBag.API_KEY, "getProfileData", preferenceManager.getRegisteredUserId(), preferenceManager.getSocietyId())
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(Schedulers.newThread())
                                            .subscribe(new Subscriber<LoginResponce>() {
                                                @Override
                                                public void onCompleted() {

                                                }

                                                @Override
                                                public void onError(Throwable e) {

                                                }

                                                @Override
                                                public void onNext(final LoginResponce getProfileDataResponse) {


                                                    getActivity().runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            if (getProfileDataResponse.getStatus().equalsIgnoreCase(VariableBag.SUCCESS_CODE)) {

                                                                // Writes the fetched values back under the same keys
                                                                // that setData, checkType and onViewCreated read.
                                                                preferenceManager.setSocietyId(getProfileDataResponse.getSocietyId());
                                                                preferenceManager.setBlockId(getProfileDataResponse.getBlockId());
                                                                preferenceManager.setFloorId(getProfileDataResponse.getFloorId());
                                                                preferenceManager.setUnitId(getProfileDataResponse.getUnitId());
                                                                preferenceManager.setRegisteredUserId(getProfileDataResponse.getUserId());
                                                                preferenceManager.setKeyValueString("userType", getProfileDataResponse.getUserType());
                                                                preferenceManager.setKeyValueString("userProfile", getProfileDataResponse.getUserProfilePic());
                                                                preferenceManager.setKeyValueString("firstName", getProfileDataResponse.getUserFirstName());
                                                                preferenceManager.setKeyValueString("lastName", getProfileDataResponse.getUserLastName());
                                                                preferenceManager.setKeyValueString("email", getProfileDataResponse.getUserEmail());
                                                                preferenceManager.setKeyValueString("mobile", getProfileDataResponse.getUserMobile());
                                                                preferenceManager.setUserFullName(VariableBag.FULL_NAME, getProfileDataResponse.getUserFullName());
                                                                preferenceManager.setKeyValueString(VariableBag.BLOCK_NAME, getProfileDataResponse.getBlockName());
                                                                preferenceManager.setKeyValueString(VariableBag.UNIT_NAME, getProfileDataResponse.getUnit_Name());
                                                                preferenceManager.setKeyValueString(VariableBag.FLOOR_NAME, getProfileDataResponse.getFloorName());
                                                                // Replacing the cached lists lets the
                                                                // initEmrgencyAndFamily call below show the server's
                                                                // entries with their real ids in place of locally
                                                                // added "0" rows.
                                                                Paper.book().write("familyMembar", getProfileDataResponse.getMember());
                                                                Paper.book().write("emergencyNum", getProfileDataResponse.getEmergency());

                                                                // Block "A" and unit "101" are stored as "A-101",
                                                                // the text setData shows in tv_user_type.
                                                                String unitName = getProfileDataResponse.getBlockName() + "-" + getProfileDataResponse.getUnit_Name();
                                                                Log.e("## Unit Name:", unitName);
                                                                preferenceManager.setBlockUnitName(unitName);

                                                                et_first_name.setText(preferenceManager.getKeyValueString("firstName"));
                                                                et_last_name.setText(preferenceManager.getKeyValueString("lastName"));
                                                                et_email.setText(preferenceManager.getKeyValueString("email"));
                                                                et_mobile.setText(preferenceManager.getKeyValueString("mobile"));
                                                                initEmrgencyAndFamily();
                                                                // Leaves edit mode, undoing imgEditProfile.
                                                                et_first_name.setEnabled(false);
                                                                et_last_name.setEnabled(false);
                                                                et_email.setEnabled(false);
                                                                et_mobile.setEnabled(false);
                                                                iv_add_member.setVisibility(View.GONE);
                                                                iv_add_emergency_memb.setVisibility(View.GONE);
                                                            } else {
                                                                Tools.toast(getActivity(), getProfileDataResponse.getMessage(), 1);
                                                            }
                                                        }
                                                    });
                                                }
                                            });

                                } else {
                                    Tools.toast(getActivity(), commonResponce.getMessage(), 1);
                                }
                            }
                        });
                    }
                });
    }


    public interface OnItemClickListener {
        void onItemClick(NewFamilyMemberHelper item);

    }

    /**
     * Each failing field that is an EditText gets an inline error with Saripaar's collated
     * message; any other view gets a long toast.
     */
    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        for (ValidationError error : errors) {
            View view = error.getView();
            String message = error.getCollatedErrorMessage(getActivity());
            // Display error messages
            if (view instanceof EditText) {
                ((EditText) view).setError(message);
            } else {
                Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Opens ChangePasswordActivity; the password sent by the update request is the stored
     * "userPass", not a value from this screen.
     */
    public void tv_change_pass() {
        startActivity(new Intent(getActivity(), ChangePasswordActivity.class));
    }

}
