/*
 * Collects a new resident's sign-up details, family members, emergency contacts and an optional
 * photo, then posts them all in one registration request. onCreate reads the society id, user type
 * and mobile number from the launching intent, and shows the owner section only when the type is
 * not "0". Photo and unit choices come back through onActivityResult, which puts the picked image
 * on the profile view and stores the block, floor and unit ids in fields. Family and emergency
 * entries are kept both in adapter lists and in parallel string lists that must stay
 * index-aligned. Pressing save runs the Saripaar validator; on success getMemberDetail flattens
 * the parallel lists into "~"-joined strings, and onValidationSucceeded sends them with the form
 * fields.
 */
package com.Callavo.bms.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Callavo.bms.R;
import com.Callavo.bms.adapter.DialogEmergencyNumberAdapter;
import com.Callavo.bms.adapter.NewFamilyMemberAdapter;
import com.Callavo.bms.helper.DialogEmergencyNumberHelper;
import com.Callavo.bms.helper.NewFamilyMemberHelper;
import com.Callavo.bms.network.RestCall;
import com.Callavo.bms.network.RestClient;
import com.Callavo.bms.networkResponce.CommonResponce;
import com.Callavo.bms.utility.Tools;
import com.Callavo.bms.utility.VariableBag;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Length;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * Acts as its own Saripaar listener, so each validator.validate() call ends in either
 * onValidationSucceeded or onValidationFailed below.
 */
public class RegistrationActivity extends AppCompatActivity implements Validator.ValidationListener{

    CircularImageView userProfile;
    @NotEmpty
    EditText et_first_name,et_last_name;
    EditText et_billing_email,et_billing_mobile,et_billing_gst,et_billing_address;
    /**
     * All three owner fields carry the non-empty rule; et_owner_house gets its text only from the
     * block picker result, not from typing.
     */
    @NotEmpty
    EditText et_owner_name,et_owner_mobile,et_owner_house;
    EditText et_owner_email;
    /**
     * Requires exactly 10 characters; the field is filled from the intent and disabled in
     * onCreate, so its value comes from the launching screen.
     */
    @Length(min = 10, max=10,message = "Invalid mobile number")
    EditText et_mobile;
    EditText et_email;
    EditText  et_billing_name;
    /**
     * Besides being non-empty, the password must have at least 6 characters, for example "abc12"
     * fails and "abc123" passes.
     */
    @Length(min = 6,message ="Password can not be less than 6 vharacter" )
    @NotEmpty
    EditText et_password;
    @NotEmpty
    EditText et_previous_address;
    CheckBox ch_copy;

    RecyclerView recy_member_family,recy_emergency_number;
    LinearLayout lin_add_photo,lin_owner_view;
    TextView tv_save;
    Tools tools;
    /**
     * userType "0" hides the owner section and sends "0" for every owner value; userProfileStr
     * holds the Base64 photo or an empty string when no photo was picked.
     */
    String userType,societyId,mobileUser,userProfileStr;
    /**
     * Backing lists for the two RecyclerViews; index i here matches index i in the member or
     * emergency string lists below, and removal relies on that.
     */
    final List<NewFamilyMemberHelper> list = new ArrayList<>();
    final List<DialogEmergencyNumberHelper> listDialog = new ArrayList<>();

    String strMemeberPhone;
    Validator validator;
    ImageView iv_add_member,iv_add_emergency_number;
    ProgressBar pg_bar;
    /**
     * Set from the block picker result under request code 222 and passed unchanged to the
     * registration call.
     */
    String blockId,floorId,unitId;


    /**
     * Parallel lists: entry i of each describes the same family member, so every add and remove
     * touches all four together.
     */
    ArrayList<String> memberName = new ArrayList<>();
    ArrayList<String> memberAge = new ArrayList<>();
    ArrayList<String> memberPhone = new ArrayList<>();
    ArrayList<String> memberRelation = new ArrayList<>();

    /**
     * Parallel lists for emergency contacts, kept aligned the same way as the member lists.
     */
    ArrayList<String> emergencyName = new ArrayList<>();
    ArrayList<String> emergencyNumber = new ArrayList<>();
    ArrayList<String> emergencyRelation = new ArrayList<>();

    String strMemeberName="",strMemeberAge="",strMemeberRelation="",strMemberFamilyId="";

    String strEmergencyName="",strEmergencyNumber="",strEmergecyRelation="",strEmergencyId="";
    /**
     * Output of getMemberDetail: one "~"-joined string per column, rebuilt from the parallel lists
     * on every save and sent as the request's list fields.
     */
    StringBuilder  familyMemeberId = new StringBuilder(),familyMemeberName = new StringBuilder(),familyMemeberAge = new StringBuilder(),
            familyMemeberPhone = new StringBuilder(),familyMemeberRelation = new StringBuilder(),EmergencyId = new StringBuilder(),
            EmergencyName = new StringBuilder(),EmergencyNumber = new StringBuilder(),EmergencyRelation = new StringBuilder();


    /**
     * CutPasteId is suppressed because some views here are looked up by the same id more than
     * once.
     */
    @SuppressLint("CutPasteId")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);
        userProfile=findViewById(R.id.user_profile);
        et_first_name=findViewById(R.id.et_first_name);
        et_last_name=findViewById(R.id.et_last_name);
        et_email=findViewById(R.id.et_email);
        et_password=findViewById(R.id.et_password);
        et_mobile=findViewById(R.id.et_mobile);
        recy_member_family=findViewById(R.id.recy_member_family);
        recy_emergency_number=findViewById(R.id.recy_emergency_number);
        ch_copy=findViewById(R.id.ch_copy);

        et_billing_email=findViewById(R.id.et_billing_email);
        et_billing_mobile=findViewById(R.id.et_billing_mobile);
        et_billing_gst=findViewById(R.id.et_billing_gst);
        ch_copy=findViewById(R.id.ch_copy);
        et_billing_name=findViewById(R.id.et_billing_name);

        pg_bar=findViewById(R.id.pg_bar);
        et_previous_address=findViewById(R.id.et_previous_address);

        et_owner_mobile=findViewById(R.id.et_owner_mobile);
        et_owner_house=findViewById(R.id.et_owner_house);
        et_owner_email=findViewById(R.id.et_owner_email);
        et_billing_address=findViewById(R.id.et_billing_address);
        lin_owner_view=findViewById(R.id.lin_owner);
        et_owner_name=findViewById(R.id.et_owner_name);

        lin_add_photo=findViewById(R.id.lin_add_photo);
        iv_add_member=findViewById(R.id.iv_add_member);
        iv_add_emergency_number=findViewById(R.id.iv_add_emergency_number);
        et_owner_house=findViewById(R.id.et_owner_house);

        tv_save=findViewById(R.id.tv_save123);
        // Save only starts validation; the request itself is sent from onValidationSucceeded once
        // every annotated field passes.
        tv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 validator.validate();
            }
        });

        // The unit field is filled by picking a block in another screen rather than by typing.
        et_owner_house.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_owner_house();
            }
        });
        iv_add_emergency_number.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_add_emergency_number();
            }
        });
        lin_add_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lin_add_photo();
            }
        });
        iv_add_member.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_add_member();
            }
        });

        // The up arrow shown here is handled in onOptionsItemSelected, which closes the screen.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The validator reads the Saripaar annotations on this activity's fields and reports the
        // outcome back to this activity as its listener.
        validator =new Validator(this);
        validator.setValidationListener(this);

        // The launching screen supplies the society id used by the block picker and the request,
        // the user type, and the already known mobile number.
        Bundle bundle = getIntent().getExtras();
        if (bundle!=null)
        {
            societyId =bundle.getString("societyId");
            userType =bundle.getString("type");
            mobileUser =bundle.getString("mobileUser");
            et_mobile.setText(mobileUser);
            // The mobile number cannot be edited here, so the @Length rule checks the number
            // passed in.
            et_mobile.setEnabled(false);

        }else {
            finish();
        }
        // Type "0" hides the owner block; any other value shows it, and the same test picks the
        // owner values sent on save.
        if (userType.equalsIgnoreCase("0"))
        {
            lin_owner_view.setVisibility(View.GONE);
        }else {
            lin_owner_view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home (up) button is handled; every item still reaches the superclass
        // afterwards.
        switch(item.getItemId()){
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
    public void lin_add_photo()
    {
        // The tapped option is matched by its label text, so the labels here and the comparisons
        // below must change together.
        final CharSequence[] options = {"Take Photo", "Choose From Gallery","Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(Objects.requireNonNull(this));
        builder.setTitle("Select Option");
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (options[item].equals("Take Photo"))
                {
                    dialog.dismiss();
                    Intent takePicture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // Request code 101 is handled as a camera result in onActivityResult.
                    startActivityForResult(takePicture, 101);

                }
                else if (options[item].equals("Choose From Gallery"))
                {
                    dialog.dismiss();
                    Intent pickPhoto = new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    // Request code 111 is handled as a gallery result in onActivityResult.
                    startActivityForResult(pickPhoto , 111);
                }
                else if (options[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * Returns the image shown by the view as Base64 JPEG text. A bitmap drawable is used directly;
     * with no drawable it falls back to the view's drawing cache. JPEG quality 50 keeps the
     * payload smaller, and Base64.DEFAULT inserts line breaks into the encoded text.
     */
    public static String getByteArrayFromImageView(CircularImageView imgv){

        BitmapDrawable drawable = (BitmapDrawable) imgv.getDrawable();
        Bitmap bmp = null;
        if (drawable == null) {
            imgv.buildDrawingCache();
            bmp = imgv.getDrawingCache();
            imgv.buildDrawingCache(false);
        } else {
            bmp = drawable.getBitmap();
        }

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 50, stream);
        byte[] byte_arr = stream.toByteArray();

        return Base64.encodeToString(byte_arr , Base64.DEFAULT);

    }
    @SuppressLint("SetTextI18n")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101) {
            // A camera intent with no output location returns a small thumbnail bitmap in the
            // "data" extra; when extras are absent the returned image URI is shown instead.
            if (data != null&& data.getExtras()!= null) {
                Bitmap photo = (Bitmap) data.getExtras().get("data");
                userProfile.setImageBitmap(photo);
                // Tag "1" tells onValidationSucceeded that a photo was chosen and must be encoded
                // and sent.
                userProfile.setTag("1");

            } else if (data != null) {

                Uri selectedImage = data.getData();
                userProfile.setImageURI(selectedImage);
                userProfile.setTag("1");
            }

        } else if (requestCode == 111 && data != null) {
            Uri targetUri = data.getData();
            userProfile.setImageURI(targetUri);
            // Marks the gallery pick the same way as a camera photo, so both paths are encoded on
            // save.
            userProfile.setTag("1");
        }else if (requestCode == 222) {
            if (data != null)
            {

                // Shown as block name and number joined by "-", for example "A" and "101" give
                // "A-101".
                et_owner_house.setText(data.getExtras().getString("blockName")+"-"+data.getExtras().getString("BlockNo"));
                 blockId =data.getExtras().getString("blockId");
                 floorId =data.getExtras().getString("floorId");
                 unitId =data.getExtras().getString("unitId");
                 // If either part is blank the text is cleared, so the @NotEmpty check on this
                 // field fails until a complete unit is picked.
                 if (data.getExtras().getString("blockName").trim().isEmpty()||data.getExtras().getString("BlockNo").trim().isEmpty())
                 {
                     et_owner_house.getText().clear();
                 }

                Log.d("##blockId ", blockId+"");
                Log.d("##floorId ", floorId+"");
                Log.d("##unitId  ", unitId+"");

            }
        }
    }

    /**
     * Opens a dialog for one family member that cannot be dismissed by tapping outside; Add stores
     * the entry only when the inputs pass the length checks, Cancel discards it.
     */
    public void iv_add_member()
    {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_add_family_member);

        final EditText et_member_name = dialog.findViewById(R.id.et_member_name);
        final EditText et_age = dialog.findViewById(R.id.et_age);
        final EditText et_member_phone = dialog.findViewById(R.id.et_member_phone);
        Button btn_cancel = dialog.findViewById(R.id.btn_cancel);
        Button btn_add = dialog.findViewById(R.id.btn_add);

        final Spinner spin_relation = dialog.findViewById(R.id.spin_relation);

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });
        btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The trimmed name needs at least 3 characters, the age at least 2 and the phone
                // at least 1; for example the name "Al" or the age "9" is refused with a toast and
                // the dialog stays open.
                if (et_member_name.getText().toString().trim().length()>2&&et_age.getText().toString().trim().length()>1&&et_member_phone.getText().toString().trim().length()>0)
                {
                    // Each new member gets id "0", matching the "0" ids that getMemberDetail
                    // writes for every member.
                    list.add(new NewFamilyMemberHelper(et_member_name.getText().toString(),et_age.getText().toString(),
                            et_member_phone.getText().toString(),spin_relation.getSelectedItem().toString(),"0"));

                    // A new adapter over the shared list is attached on every add, and the remove
                    // callback is registered on that new instance.
                    NewFamilyMemberAdapter adapter = new NewFamilyMemberAdapter(list, RegistrationActivity.this,false);
                    recy_member_family.setVisibility(View.VISIBLE);
                    recy_member_family.setHasFixedSize(true);
                    recy_member_family.setLayoutManager(new LinearLayoutManager(RegistrationActivity.this));
                    recy_member_family.setAdapter(adapter);
                    adapter.setUpInterFace(new NewFamilyMemberAdapter.MemberClick() {
                        @Override
                        public void click(String ms_membername, String ms_memberage, String ms_memberPhone, String ms_memberrelation, int position, String memberId) {
                        }

                        @Override
                        public void remove(String memberId, int position) {
                            // Removing the same position from the adapter list and all four string
                            // lists keeps them aligned; otherwise getMemberDetail would pair one
                            // member's name with another's age or phone.
                            list.remove(position);
                            memberName.remove(position);
                            memberAge.remove(position);
                            memberPhone.remove(position);
                            memberRelation.remove(position);
                            adapter.updateData(list);
                        }
                    });

                    // These parallel lists, not the adapter list, are what getMemberDetail reads
                    // when saving.
                    memberName.add(et_member_name.getText().toString());
                    memberAge.add(et_age.getText().toString());
                    memberPhone.add(et_member_phone.getText().toString());
                    memberRelation.add(spin_relation.getSelectedItem().toString());
                    dialog.dismiss();

                }else {
                    Tools.toast(RegistrationActivity.this,"Please enter valid member name, age, phone",3);
                }
            }
        });

        dialog.show();
    }

    /**
     * Opens a dialog for one emergency contact that cannot be dismissed by tapping outside; Add
     * stores it only when name and number pass the length checks.
     */
    public void iv_add_emergency_number()
    {
        final Dialog dialog;
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_add_emergency_member);

        final EditText et_emergency_name = dialog.findViewById(R.id.et_emergency_name);
        final EditText et_number = dialog.findViewById(R.id.et_number);
        Button btn_cancel = dialog.findViewById(R.id.btn_cemergency_ancel);
        Button btn_add = dialog.findViewById(R.id.btn_emergency_add);

        final Spinner spin_emergency_relation = dialog.findViewById(R.id.spin_emergency_relation);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });
        btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The trimmed name needs at least 2 characters and the number at least 1;
                // otherwise a toast is shown and the dialog stays open.
                if (et_emergency_name.getText().toString().trim().length()>1&&et_number.getText().toString().trim().length()>0)
                {
                    // Each new contact gets id "0", matching the ids getMemberDetail writes for
                    // emergency entries.
                    listDialog.add(new DialogEmergencyNumberHelper(et_emergency_name.getText().toString(),et_number.getText().toString(),spin_emergency_relation.getSelectedItem().toString(),"0"));
                    DialogEmergencyNumberAdapter adapter = new DialogEmergencyNumberAdapter(listDialog, RegistrationActivity.this,false);
                    recy_emergency_number.setVisibility(View.VISIBLE);
                    recy_emergency_number.setHasFixedSize(true);
                    recy_emergency_number.setLayoutManager(new LinearLayoutManager(RegistrationActivity.this));
                    recy_emergency_number.setAdapter(adapter);
                    adapter.setEgUpInterFace(new DialogEmergencyNumberAdapter.EmergencyClick() {
                        @Override
                        public void click(String emergencyName, String emergencyNumber, String emergencyRelation, int position, String emerId) {
                        }

                        @Override
                        public void delete(String emerid, int pos) {
                            // Removes the same position from the adapter list and all three string
                            // lists so the saved columns stay aligned.
                            listDialog.remove(pos);
                            emergencyName.remove(pos);
                            emergencyNumber.remove(pos);
                            emergencyRelation.remove(pos);
                            adapter.updateData(listDialog);
                        }
                    });

                    // The emergency string lists are what getMemberDetail joins on save.
                    emergencyName.add(et_emergency_name.getText().toString());
                    emergencyNumber.add(et_number.getText().toString());
                    emergencyRelation.add(spin_emergency_relation.getSelectedItem().toString());
                    dialog.dismiss();

                }else {
                    Tools.toast(RegistrationActivity.this,"Please enter emergency name and number",3);
                    
                }

            }
        });

        dialog.show();
    }

    /**
     * Opens the block picker for this society; its reply comes back to onActivityResult under
     * request code 222.
     */
    public void et_owner_house()
    {
        Intent intent =new Intent(RegistrationActivity.this,SelectBlockActivity.class);
        intent.putExtra("societyId",societyId);
        startActivityForResult(intent,222);
    }

    // Joins the member and emergency lists into "~"-separated strings for the request
    public void getMemberDetail(){
        // Start from empty builders so a repeated save does not resend earlier entries
        familyMemeberId.setLength(0);
        familyMemeberName.setLength(0);
        familyMemeberAge.setLength(0);
        familyMemeberPhone.setLength(0);
        familyMemeberRelation.setLength(0);
        EmergencyId.setLength(0);
        EmergencyName.setLength(0);
        EmergencyNumber.setLength(0);
        EmergencyRelation.setLength(0);

        // With no members the builders stay empty and empty strings are sent for every member
        // column.
        if (memberName.size()>0) {
            for (int i = 0; i < memberName.size(); i++) {
                // Each pass appends one value and a "~" per column; with two members named A and B
                // the names become "A~B~" and the ids "0~0~".
                familyMemeberId = familyMemeberId.append("0");
                familyMemeberId = familyMemeberId.append("~");

                familyMemeberName = familyMemeberName.append(memberName.get(i));
                familyMemeberName = familyMemeberName.append("~");

                familyMemeberAge = familyMemeberAge.append(memberAge.get(i));
                familyMemeberAge = familyMemeberAge.append("~");

                familyMemeberPhone = familyMemeberPhone.append(memberPhone.get(i));
                familyMemeberPhone = familyMemeberPhone.append("~");

                familyMemeberRelation = familyMemeberRelation.append(memberRelation.get(i));
                familyMemeberRelation = familyMemeberRelation.append("~");

                } familyMemeberId.deleteCharAt(familyMemeberId.length() -1);
            familyMemeberName.deleteCharAt(familyMemeberName.length() -1);
            familyMemeberAge.deleteCharAt(familyMemeberAge.length() -1);
            familyMemeberPhone.deleteCharAt(familyMemeberPhone.length() -1);
            familyMemeberRelation.deleteCharAt(familyMemeberRelation.length() -1);
        }
        // Emergency columns use the same layout, for example numbers N1 and N2 become "N1~N2"
        // after the trailing "~" is removed.
        if (emergencyName.size()>0) {
            for (int j = 0; j < emergencyName.size(); j++) {
                EmergencyId = EmergencyId.append("0");
                EmergencyId = EmergencyId.append("~");
                EmergencyName = EmergencyName.append(emergencyName.get(j));
                EmergencyName = EmergencyName.append("~");
                EmergencyNumber = EmergencyNumber.append(emergencyNumber.get(j));
                EmergencyNumber = EmergencyNumber.append("~");
                EmergencyRelation = EmergencyRelation.append(emergencyRelation.get(j));
                EmergencyRelation = EmergencyRelation.append("~");
            }
            // Only the id trim is wrapped; an exception there is printed and the other three
            // columns are still trimmed.
            try {
                EmergencyId.deleteCharAt(EmergencyId.length() - 1);
            }catch (Exception e){
                e.printStackTrace();
            }
            EmergencyName.deleteCharAt(EmergencyName.length()-1);
            EmergencyNumber.deleteCharAt(EmergencyNumber.length()-1);
            EmergencyRelation.deleteCharAt(EmergencyRelation.length()-1);
        }

        Log.d("##",  strMemeberName);
    }


    @Override
    public void onValidationSucceeded() {
        getMemberDetail();
        // Tag "1" is set only in onActivityResult after a camera or gallery pick; otherwise an
        // empty photo string is sent.
        if (userProfile.getTag().toString().equalsIgnoreCase("1"))
        {
            userProfileStr=getByteArrayFromImageView(userProfile);
        }else {
            userProfileStr="";
        }
        String owner_name,owner_mobile,owner_email;
        // For type "0" the owner section is hidden, so "0" is sent for the owner name, email and
        // mobile instead of the hidden fields.
        if (userType.equalsIgnoreCase("0"))
        {
             owner_name="0";
             owner_email="0";
             owner_mobile="0";
        }
        else {
             owner_name=et_owner_name.getText().toString();
             owner_email=et_owner_email.getText().toString();
             owner_mobile=et_owner_mobile.getText().toString();
        }

        final ProgressDialog progressDialog=new ProgressDialog(this);
        progressDialog.setTitle("Loading..");
        progressDialog.show();
        Subscriber<CommonResponce> subscriberRegistration = new Subscriber<CommonResponce>() {
            @Override
            public void onCompleted() {
            }
            @Override
            public void onError(Throwable e) {
                // On a network or parsing failure the dialog is closed and a generic server error
                // message is shown.
                Log.e("##e", "onError: "+e.getMessage() );
                progressDialog.dismiss();
                Tools.toast(RegistrationActivity.this, getString(R.string.server_responce_error), 1);
            }

            @Override
            public void onNext(final CommonResponce commonResponce) {

                // Results are observed on a new background thread, so the dialog and toasts are
                // posted to the main thread here.
                RegistrationActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();

                         // On the success status the server message is shown and the login screen
                         // is opened, with this activity left in place; any other status only
                         // shows the message.
                         if (commonResponce.getStatus().equalsIgnoreCase(VariableBag.SUCCESS_CODE))
                         {
                              Tools.toast(RegistrationActivity.this,commonResponce.getMessage(),2);
                             startActivity(new Intent(RegistrationActivity.this,LoginActivity.class));
                         }
                         else {
                             Tools.toast(RegistrationActivity.this,commonResponce.getMessage(),1);
                         }

                    }
                });

            }
        };
        // Fixed arguments "insert" and "0" come before the society and unit ids; the full name is
        // first and last name joined by a space, so "A" and "B" give "A B". The call runs on the
        // io scheduler and its result is delivered to the subscriber above.
        RestClient.createService(RestCall.class)
                .sentRegestrationDetails(VariableBag.API_KEY,"insert","0",
                        societyId, blockId,floorId,unitId,
                        et_first_name.getText().toString(),et_last_name.getText().toString(),
                        et_first_name.getText().toString()+" "+et_last_name.getText().toString(),
                        et_mobile.getText().toString(),et_email.getText().toString(),et_password.getText().toString(),"user_id_proof",
                        String.valueOf(familyMemeberId),String.valueOf(familyMemeberName),String.valueOf(familyMemeberAge),
                        String.valueOf(familyMemeberPhone), String.valueOf(familyMemeberRelation),
                        String.valueOf(EmergencyId),String.valueOf(EmergencyName),String.valueOf(EmergencyNumber),
                        String.valueOf(EmergencyRelation),
                        userProfileStr,
                        owner_name,owner_email,owner_mobile,userType)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .subscribe(subscriberRegistration);
    }


    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // EditText fields get an inline error. Any other annotated view
        // reports its error through a toast.
        for (ValidationError error : errors) {
            View view = error.getView();
            // The collated message combines the messages of every rule this view failed, such as
            // both password rules when it is empty.
            String message = error.getCollatedErrorMessage(this);
            // Display error messages
            if (view instanceof EditText) {
                ((EditText) view).setError(message);
            } else {
                Toast.makeText(this, message, Toast.LENGTH_LONG).show();
            }
        }
    }
}
