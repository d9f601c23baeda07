/*
 * Lets a resident create a new complaint or edit an existing one, with an optional photo, and
 * sends it to the server. onCreate reads the launch extras. When Ctag is "1" the form is prefilled
 * and saving goes to editComplain; otherwise it goes to addComplain. The save button runs the
 * Saripaar validator, which calls back onValidationSucceeded or onValidationFailed. A photo picked
 * through the chooser dialog arrives in iv_profile via onActivityResult, which sets flg so the
 * submit step encodes it. Replies arrive off the main thread and are posted back with
 * runOnUiThread before any view changes.
 */
package com.Callavo.bms.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.Callavo.bms.R;
import com.Callavo.bms.network.RestCall;
import com.Callavo.bms.network.RestClient;
import com.Callavo.bms.networkResponce.ComplainResponse;
import com.Callavo.bms.utility.PreferenceManager;
import com.Callavo.bms.utility.Tools;
import com.Callavo.bms.utility.VariableBag;
import com.google.android.material.textfield.TextInputLayout;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;

import io.paperdb.Paper;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Objects;

import rx.Subscriber;
import rx.schedulers.Schedulers;

public class AddComplain extends AppCompatActivity implements Validator.ValidationListener {
    PreferenceManager preferenceManager;
    Context context;
    Button saveComplan;
    /**
     * The annotation covers both fields declared on the next line, so both the title and the
     * description must be non-empty before submitting.
     */
    @NotEmpty // here we have applied some validation annotation
    EditText complain_description, complain_title;
    ImageView iv_profile;
    Tools tools;
    LinearLayout linaddComplain;
    ProgressBar ps_bar;
    RelativeLayout relativelayourBtn;
    TextView choose_imagetxt;
    LinearLayout lin_add_photo1;
    TextInputLayout input_ComplainName, input_ComplainDescription;
    /**
     * Filled from the launch extras CId, CName, CDesc, CPhoto and Ctag. ComplainTag decides
     * between edit mode ("1") and add mode, both here and again at submit time.
     */
    String ComplainId, ComplainName, ComplainDec, ComplainPhoto, ComplainTag;
    /**
     * Set to 1 once a photo has been taken or picked. Only then does submit encode the image, so a
     * prefilled edit photo is not sent back unless it is replaced.
     */
    int flg = 0;
    /**
     * Base64 image text sent with either request; it stays an empty string when no new image was
     * chosen in this session.
     */
    String strPhoto = "";
    Validator validator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_complain);
        iv_profile = findViewById(R.id.iv_profile);
        complain_description = findViewById(R.id.etcomplaindescription);
        saveComplan = findViewById(R.id.BtnComlainSave);
        linaddComplain = findViewById(R.id.linaddComplain);
        ps_bar  = findViewById(R.id.ps_bar);
        input_ComplainName  = findViewById(R.id.input_ComplainName);
        relativelayourBtn   = findViewById(R.id.relativelayourBtn);
        lin_add_photo1  = findViewById(R.id.lin_add_photo2);
        complain_title  = findViewById(R.id.etcomplainname);
        choose_imagetxt = findViewById(R.id.choose_imagetxt);
        input_ComplainDescription  = findViewById(R.id.input_ComplainDescription);
        lin_add_photo1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lin_add_photo1();
            }
        });
        Paper.init(this);
        // Starting state: form and button visible, progress bar hidden. onValidationSucceeded
        // flips this, and showForm restores it.
        ps_bar.setVisibility(View.GONE);
        relativelayourBtn.setVisibility(View.VISIBLE);
        linaddComplain.setVisibility(View.VISIBLE);
        preferenceManager = new PreferenceManager(this);
        tools = new Tools(this);
        Bundle b = getIntent().getExtras();
        // When extras are present, Ctag must be among them, since equalsIgnoreCase is called on it
        // directly.
        if(b!=null)
        {
            ComplainId          = b.getString("CId");
            ComplainName        = b.getString("CName");
            ComplainDec         = b.getString("CDesc");
            ComplainPhoto       = b.getString("CPhoto");
            ComplainTag         = b.getString("Ctag");
            if(ComplainTag.equalsIgnoreCase("1"))
            {
                complain_title.setText(ComplainName);
                complain_description.setText(ComplainDec);
                // Only the preview is filled here; flg stays 0, so the existing photo is not
                // re-encoded at submit time.
                Tools.displayImage(AddComplain.this,iv_profile,ComplainPhoto);

            }
        }

        // validate() checks the annotated fields and then calls exactly one of the two listener
        // methods below. Submission happens only from onValidationSucceeded.
        validator = new Validator(this);
        validator.setValidationListener(this);

        saveComplan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validator.validate();
            }
        });

        // This requires the theme to supply an action bar. The up arrow it shows is handled in
        // onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId()==android.R.id.home)
        {
            // Up closes the screen without saving, so any typed text is dropped.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onValidationSucceeded() {
        // The form and button are hidden while the request runs so the complaint cannot be
        // submitted twice. showForm brings them back on a refused or failed reply.
        relativelayourBtn.setVisibility(View.GONE);
        linaddComplain.setVisibility(View.GONE);
        ps_bar.setVisibility(View.VISIBLE);
        // Encoding runs here on the main thread, before the request is built. With flg at 0,
        // strPhoto keeps its empty value.
        if (flg == 1) {
            strPhoto = getByteArrayFromImageView(iv_profile);
        }
        RestCall apiService =
                RestClient.createService(RestCall.class);
        if (ComplainTag.equalsIgnoreCase("1"))
        {
            // Edit sends the stored complaint id together with the current title, description and
            // photo text. The photo text is empty when no new image was picked.
            apiService.editComplain(VariableBag.API_KEY,
                    "editComplain",
                    preferenceManager.getSocietyId(),
                    ComplainId,
                    complain_title.getText().toString(),
                    complain_description.getText().toString(),
                    strPhoto)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.newThread())
                    .subscribe(new Subscriber<ComplainResponse>() {
                        @Override
                        public void onCompleted() {
                        }
                        @Override
                        public void onError(final Throwable e) {
                            // Because of observeOn(Schedulers.newThread()), callbacks run on a
                            // worker thread, so every view change is posted to the UI thread.
                            AddComplain.this.runOnUiThread(new Runnable() {
                                public void run() {
                                    tools.stopLoading();
                                    showForm();
                                    Tools.toast(AddComplain.this,e.getMessage(),1);
                                }
                            });
                        }
                        @Override
                        public void onNext(final ComplainResponse complainResponse)
                        {
                            AddComplain.this.runOnUiThread(new Runnable() {
                                public void run() {
                                    // The status is compared case-insensitively with SUCCESS_CODE.
                                    // Success shows the server message and closes the screen; any
                                    // other status restores the form and shows the message.
                                    if(complainResponse.getStatus().equalsIgnoreCase(VariableBag.SUCCESS_CODE))
                                    {
                                        Tools.toast(AddComplain.this,complainResponse.getMessage(),2);
                                        finish();
                                    }
                                    else
                                    {
                                        showForm();
                                        Tools.toast(AddComplain.this,complainResponse.getMessage(),1);
                                    }
                                }
                            });
                        }
                    });

        }
    else
        {
            // The new complaint's values are passed positionally: society id, title, description,
            // an empty string, "0", block unit name, unit id, block unit name again, then the
            // photo text.
            apiService.addComplain(VariableBag.API_KEY,"addComplain",preferenceManager.getSocietyId(),complain_title.getText().toString(),complain_description.getText().toString(),"","0",preferenceManager.getBlockUnitName(),preferenceManager.getUnitId(),preferenceManager.getBlockUnitName(),strPhoto)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.newThread())
                    .subscribe(new Subscriber<ComplainResponse>() {
                        @Override
                        public void onCompleted() {
                        }
                        @Override
                        public void onError(final Throwable e) {
                            AddComplain.this.runOnUiThread(new Runnable() {
                                public void run() {
                                    showForm();
                                    // Prefixing "" turns a null error message into the text "null"
                                    // rather than passing null to the Toast.
                                    Toast.makeText(AddComplain.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                        @Override
                        public void onNext(final ComplainResponse complainResponse)
                        {
                            AddComplain.this.runOnUiThread(new Runnable() {
                                public void run() {
                                    if(complainResponse.getStatus().equalsIgnoreCase(VariableBag.SUCCESS_CODE))
                                    {
                                        Tools.toast(AddComplain.this,complainResponse.getMessage(),2);
                                        finish();
                                    }
                                    else
                                    {
                                        showForm();
                                        Tools.toast(AddComplain.this,complainResponse.getMessage(),1);
                                    }
                                }
                            });
                        }
                    });
        }
    }

    /**
     * Brings the form and button back after a refused or failed request.
     */
    private void showForm() {
        ps_bar.setVisibility(View.GONE);
        relativelayourBtn.setVisibility(View.VISIBLE);
        linaddComplain.setVisibility(View.VISIBLE);
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Each failing rule gets its own message. EditTexts show it inline through setError; any
        // other view falls back to a long Toast.
        for (ValidationError error : errors) {
            View view = error.getView();
            String message = error.getCollatedErrorMessage(this);

            // Display error messages ;)
            if (view instanceof EditText) {
                ((EditText) view).setError(message);
            } else {
                Toast.makeText(this, message, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Offers camera, gallery or cancel. The choice is matched by its label text, so the strings in
     * options and in the checks below must stay identical.
     */
    public void lin_add_photo1()
    {
        final CharSequence[] options = {"Take Photo", "Choose From Gallery","Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(Objects.requireNonNull(AddComplain.this));
        builder.setTitle("Select Option");
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (options[item].equals("Take Photo")) {
                    dialog.dismiss();
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // Request code 101 marks camera results in onActivityResult. With no output
                    // file given, the camera returns a small bitmap in the "data" extra.
                    startActivityForResult(intent, 101);
                } else if (options[item].equals("Choose From Gallery")) {
                    dialog.dismiss();
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    // Request code 111 marks gallery picks, which come back as a content Uri in
                    // the Intent data.
                    startActivityForResult(intent, 111);
                } else if (options[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101) {
            // Camera results normally carry the thumbnail in their extras. When extras are absent,
            // the Uri from getData is used instead. A null Intent leaves the preview and flg
            // unchanged.
            if(data!=null&&data.getExtras()!=null) {
                Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                iv_profile.setImageBitmap(bitmap);
                flg = 1;
            }
            else if (data != null)
            {
                Uri uri=data.getData();
                iv_profile.setImageURI(uri);
                flg = 1;
            }
        } else if (requestCode == 111) {
            // A gallery result with a null Intent leaves both the preview and flg as they were.
            if (data != null) {
                Uri uri=data.getData();
                iv_profile.setImageURI(uri);
                flg = 1;
            }
        }
    }

    /**
     * Encodes whatever the view currently shows: the BitmapDrawable's bitmap, or the view's
     * drawing cache when no drawable is set. The image is compressed to JPEG at quality 50 and
     * Base64-encoded with DEFAULT flags, which wrap the output into lines.
     */
    public static String getByteArrayFromImageView(ImageView imgv) {
        // The cast requires a BitmapDrawable; any other drawable type would throw
        // ClassCastException here.
        BitmapDrawable drawable = (BitmapDrawable) imgv.getDrawable();
        Bitmap bmp=null;
        if(drawable == null){
            imgv.buildDrawingCache();
            bmp = imgv.getDrawingCache();
            imgv.buildDrawingCache(false);
        }else{
            bmp = drawable.getBitmap();
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 50, stream);
        byte[] bitmapdata = stream.toByteArray();
        return Base64.encodeToString(bitmapdata,Base64.DEFAULT);
    }
}
