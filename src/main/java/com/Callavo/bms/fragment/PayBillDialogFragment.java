/*
 * Shows a dialog where the user enters a number of units and attaches a photo, then uploads both
 * for one bill. Tapping lin_add_photo offers the camera or the gallery. onActivityResult shows the
 * picked image in iv_profile and sets its tag to "1". The submit button runs the Saripaar
 * validator only once that tag is no longer "0". onValidationSucceeded then sends the unit count
 * and the Base64 JPEG from getByteArrayFromImageView, together with PreferenceManager values. On a
 * success status it refreshes billDetailFragment and closes, so the dialog needs a non-null bill
 * page from its constructor.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.Callavo.bms.R;
import com.Callavo.bms.adapter.BillsAdapter;
import com.Callavo.bms.network.RestCall;
import com.Callavo.bms.network.RestClient;
import com.Callavo.bms.networkResponce.BillsResponce;
import com.Callavo.bms.networkResponce.CommonResponce;
import com.Callavo.bms.utility.PreferenceManager;
import com.Callavo.bms.utility.Tools;
import com.Callavo.bms.utility.VariableBag;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Objects;

import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * Implementing Validator.ValidationListener lets the validator built in onCreateView report back
 * to onValidationSucceeded or onValidationFailed.
 */
public class PayBillDialogFragment extends DialogFragment implements Validator.ValidationListener{

    Validator validator;
    RestCall call;
    PreferenceManager preferenceManager;
    @NotEmpty
    EditText etNoofUnits;
    Button btnSubmit;
    TextView tv_title,inputUnitprice;
    Tools tools;
    /**
     * billsResponce and billsAdapter are only declared here; nothing in this dialog reads or
     * writes them.
     */
    BillsResponce billsResponce ;
    BillsAdapter billsAdapter;
    String no_of_units;
    ImageView iv_profile;
    LinearLayout lin_add_photo;
    /**
     * billid and bill_name identify the bill in the addBillUnit request.
     */
    String billid,bill_name;
    BillDetailFragment billDetailFragment;
    /**
     * unit_price is only displayed, in inputUnitprice, in this dialog.
     */
    String unit_price,balancesheet_id;
    int flag;


    /**
     * An instance built this way has no billDetailFragment, so onCreate closes it at once.
     */
    public PayBillDialogFragment() {
    }

    /**
     * Keeps the bill identity, the unit price for display and the bill page that reFresh is called
     * on after a successful upload.
     */
    public PayBillDialogFragment(String billid, String noOfUnits, String unit_price, String balancesheet_id, BillDetailFragment billDetailFragment, String bill_name) {
        this.billid = billid;
        this.billDetailFragment = billDetailFragment;
        this.unit_price = unit_price;
        this.balancesheet_id = balancesheet_id;
        this.bill_name = bill_name;
    }

    /**
     * Returns the image in imgv as Base64 text of a JPEG. The drawable is cast to BitmapDrawable,
     * so any other drawable type throws ClassCastException. With no drawable at all, the view is
     * rendered into its drawing cache and that bitmap is used instead.
     */
    public static String getByteArrayFromImageView(ImageView imgv) {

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
        // Quality 50 on the 0–100 JPEG scale makes the request body smaller at the cost of detail.
        bmp.compress(Bitmap.CompressFormat.JPEG, 50, stream);
        // Base64.DEFAULT wraps its output with line breaks, so the server receives multi-line
        // text.
        return Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Re-created by the system without the bill page to refresh: the dialog is closed.
        if (billDetailFragment == null) dismiss();
    }

    /**
     * The window exists only once the dialog is created, so the size is set here rather than in
     * onCreateView.
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();

        if (dialog != null)
        {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // Full screen width, with the height following the content.
            dialog.getWindow().setLayout(width, height);
            // Keeps the keyboard hidden when the dialog opens, by changing the soft input mode of
            // the host activity's window.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);


        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has returned, so tv_title, inputUnitprice and preferenceManager
        // are already set.
        tv_title.setText(preferenceManager.getUserName());

        inputUnitprice.setText("   Unit Price :  "+unit_price);
        // tools must exist before any submit, because onValidationSucceeded starts its loader.
        tools = new Tools(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pay_bill_dialog, container, false);

        // The validator inspects this fragment's annotated fields, here etNoofUnits, each time
        // validate() is called.
        validator = new Validator(this);
        validator.setValidationListener(this);

        tv_title = view.findViewById(R.id.tv_title);
        etNoofUnits = view.findViewById(R.id.etNoofUnits);
        inputUnitprice = view.findViewById(R.id.inputUnitprice);
        btnSubmit = view.findViewById(R.id.btnSubmit);
        tv_title = view.findViewById(R.id.tv_title);
        iv_profile = view.findViewById(R.id.iv_profile);
        lin_add_photo = view.findViewById(R.id.lin_add_photo);

        lin_add_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lin_add_photo();
            }
        });

        // Created here so that onViewCreated and the upload can read the society id and user name.
        preferenceManager = new PreferenceManager(getActivity());

        call = RestClient.createService(RestCall.class);


        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag turns "1" only in onActivityResult, after an image is set. Until then,
                // submit shows a toast and the unit count is not validated.
                if (iv_profile.getTag().equals("0")) {
                    Tools.toast(getActivity(),"Please Select Unit Image!",1);
                }else
                {
                    validator.validate();
                }
            }
        });
        return view;
    }

    @Override
    public void onValidationSucceeded() {

        // Taken as text exactly as typed; no number is parsed here.
        no_of_units = etNoofUnits.getText().toString();
        tools.showLoading();

        // subscribeOn runs the request on the IO scheduler, and observeOn delivers callbacks on a
        // new thread. That is why each callback posts its UI work with runOnUiThread.
        call.addBillUnit(VariableBag.API_KEY,"addBillUnit",billid,no_of_units,getByteArrayFromImageView(iv_profile),
                preferenceManager.getSocietyId(),preferenceManager.getUserName(),bill_name).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .subscribe(new Subscriber<CommonResponce>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only a dialog that is still visible reacts; otherwise the error is
                        // ignored.
                        if (isVisible()) {
                            Objects.requireNonNull(getActivity()).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Tools.toast(getActivity(),""+e.getMessage(),1);
                                    tools.stopLoading();
                                }
                            });

                        }
                    }

                    @Override
                    public void onNext(final CommonResponce commonResponce) {
                        if (isVisible()) {
                            Objects.requireNonNull(getActivity()).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    tools.stopLoading();
                                    // Compared with SUCCESS_CODE ignoring case. On success the
                                    // bill page reloads before the dialog closes; otherwise the
                                    // dialog stays open with the server's message.
                                    if (commonResponce.getStatus().equalsIgnoreCase(VariableBag.SUCCESS_CODE))
                                    {
                                        Tools.toast(getActivity(),""+commonResponce.getMessage(),2);
                                        billDetailFragment.reFresh();
                                        dismiss();
                                    }else
                                    {
                                        Tools.toast(getActivity(),""+commonResponce.getMessage(),0);
                                    }
                                }
                            });

                        }

                    }
                });


    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Each failing field gets its collated message: an EditText shows it inline through
        // setError, and any other view as a long toast.
        for (ValidationError error : errors) {
            View view = error.getView();
            String message = error.getCollatedErrorMessage(getActivity());

            if (view instanceof EditText) {
                ((EditText) view).setError(message);
            } else {
                Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * The tapped option is matched by its label. "Take Photo" starts the camera with request code
     * 101 and "Choose From Gallery" the picker with 111; onActivityResult branches on these codes.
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
                    Intent takePicture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    startActivityForResult(takePicture, 101);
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // resultCode is not checked. Only the request code and the presence of data decide what is
        // shown.
        if (requestCode == 101) {
            Bitmap thumbnail = null;
            // A camera that returns a thumbnail bitmap in the "data" extra is shown directly.
            // Otherwise its returned URI is loaded. Either way the tag becomes "1", which unlocks
            // submit.
            if (data != null && data.getExtras() != null) {
                thumbnail = (Bitmap) data.getExtras().get("data");
                iv_profile.setImageBitmap(thumbnail);
                iv_profile.setTag("1");
            } else if (data != null) {
                Uri imageUri = data.getData();
                iv_profile.setImageURI(imageUri);
                iv_profile.setTag("1");
            }

        } else if (requestCode == 111 && data != null) {
            // A gallery pick arrives as a content URI, which the ImageView loads itself.
            Uri imageUri = data.getData();
            iv_profile.setImageURI(imageUri);
            iv_profile.setTag("1");
        }


    }


}
