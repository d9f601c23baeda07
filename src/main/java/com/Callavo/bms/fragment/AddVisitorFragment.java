/*
 * Shows the user's expected visitors in a refreshable list and lets the user add, edit or delete
 * them through dialogs and REST calls. Opening the view fetches the list, and a successful add,
 * update or delete fetches it again. The add and edit dialogs share the v_profile and profilestr
 * fields with onActivityResult, which writes a camera or gallery photo into the dialog opened last
 * and Base64-encodes it for the next request. Network answers arrive on a background thread and
 * are posted to the UI thread, and they are skipped when the fragment is not visible.
 */
package com.Callavo.bms.fragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Callavo.bms.R;
import com.Callavo.bms.adapter.VisitorAdapter;
import com.Callavo.bms.network.RestCall;
import com.Callavo.bms.network.RestClient;
import com.Callavo.bms.networkResponce.CommonResponce;
import com.Callavo.bms.networkResponce.ExVisitorResponce;
import com.Callavo.bms.utility.PreferenceManager;
import com.Callavo.bms.utility.Tools;
import com.Callavo.bms.utility.VariableBag;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mikhaellopez.circularimageview.CircularImageView;

import java.io.ByteArrayOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Objects;

import rx.Observer;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * onCreateView binds the views and wires the add button; onViewCreated then creates the helpers
 * and starts the first load, so the network code depends on both having run.
 */
public class AddVisitorFragment extends Fragment {

    /**
     * These views exist only after ButterKnife.bind in onCreateView, so onViewCreated and every
     * network callback that touches them must run after binding.
     */
    @BindView(R.id.recy_visitro_list)
    RecyclerView recy_visitro_list;
    @BindView(R.id.fab_add_visitor)
    FloatingActionButton fab_add_visitor;
    @BindView(R.id.tv_no_data)
    TextView tv_no_data;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.ps_bar)
    ProgressBar ps_bar;
    /**
     * Created in onViewCreated; it supplies the society and user ids that each request sends, plus
     * the floor, block and unit ids for an add.
     */
    PreferenceManager preferenceManager;
    /**
     * Service created from the RestCall interface in onViewCreated; each method returns an
     * observable that this fragment subscribes to.
     */
    RestCall call;
    /**
     * Created on the first successful list load and reused afterwards, so later loads only hand
     * the new response to UpDateData.
     */
    VisitorAdapter visitorAdapter;
    /**
     * Shows and hides the loading indicator around a delete request.
     */
    Tools tools;
    /**
     * Holds the delete confirmation dialog so the delete success handler can reach it after the
     * list reloads.
     */
    AlertDialog deleteDialog;
    /**
     * Counts consecutive failed delete attempts; it grows on each onError and returns to zero on
     * any answer, so the limit covers one run of failures, not one visitor.
     */
    int retries;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching; the fragment manager adds the returned view to the
        // container.
        View view= inflater.inflate(R.layout.fragment_add_visitor, container, false);
        ButterKnife.bind(this,view);
        // Each tap builds a new, empty add dialog.
        fab_add_visitor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fab_add_visitor();
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // These helpers are built from getActivity, so they are created here, once the fragment is
        // attached, and not at field declaration.
        preferenceManager = new PreferenceManager(getActivity());
        call = RestClient.createService(RestCall.class);
        tools = new Tools(getActivity());

        // Starts in the loading state; callNetworkForGetExVisitorList sets the same state again,
        // and its callbacks replace it with the list or the empty message.
        ps_bar.setVisibility(View.VISIBLE);
        tv_no_data.setVisibility(View.GONE);
        recy_visitro_list.setVisibility(View.GONE);
        // A pull restarts the list request and hides the spinner after a fixed 2500 ms, whether or
        // not the answer has arrived.
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipe.setRefreshing(true);
                callNetworkForGetExVisitorList();
                new Handler().postDelayed(new Runnable() {
                    @Override public void run() {
                        swipe.setRefreshing(false);
                    }
                }, 2500);
            }
        });
        callNetworkForGetExVisitorList();
    }

    /**
     * Builds a fresh add dialog on each call. profilestr is emptied first so a photo from an
     * earlier dialog is not sent with this visitor, and v_profile is pointed at this dialog's
     * image so onActivityResult fills the right view.
     */
    public void fab_add_visitor() {
        profilestr = "";
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so the dialog closes only through Cancel or an OK that passes the
        // checks.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.add_visitro_dialog);
        Button btn_ok = dialog.findViewById(R.id.btn_ok);
        Button btn_cancel = dialog.findViewById(R.id.btn_cancel);
        final EditText et_visitor_name = dialog.findViewById(R.id.et_visitor_name);
        final EditText et_visitor_count = dialog.findViewById(R.id.et_visitor_count);
        final EditText et_visitor_date = dialog.findViewById(R.id.et_visitor_date);
        final EditText et_visitor_time = dialog.findViewById(R.id.et_visitor_time);
        final EditText et_visitor_mobile = dialog.findViewById(R.id.et_visitor_mobile);
        final EditText et_visitor_reason = dialog.findViewById(R.id.et_visitor_reason);
        // A one-element array lets the date listener store the chosen date and the time listener
        // read it, since an anonymous class can only capture final locals.
        final String[] selectedDate = {""};
        v_profile = dialog.findViewById(R.id.visitor_profile);
        LinearLayout lin_add_photo=dialog.findViewById(R.id.lin_add_photo);
        // Offers camera or gallery; request code 101 marks a camera result and 111 a gallery pick,
        // which onActivityResult tells apart.
        lin_add_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final CharSequence[] options = {"Take Photo", "Choose From Gallery", "Cancel"};

                AlertDialog.Builder builder = new AlertDialog.Builder(Objects.requireNonNull(getActivity()));
                builder.setTitle("Select Option");
                builder.setItems(options, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                        // Options are matched by their label text, so a label change in the array
                        // must be mirrored in these checks.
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
        });

        // Checks run in order and stop at the first failure: a name of at least two non-blank
        // characters, date and time both tagged "1" by their pickers, then a non-empty count.
        // Mobile and reason may be empty. Flag "0" with id "0" makes this an add, and profilestr
        // is sent as it stands.
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (et_visitor_name.getText().toString().trim().length()>1) {
                    if (et_visitor_date.getTag().toString().equalsIgnoreCase("1") && et_visitor_time.getTag().toString().equalsIgnoreCase("1")) {
                        if (!et_visitor_count.getText().toString().trim().isEmpty()) {
                            callnetworkForAddVisitor(et_visitor_name.getText().toString(), et_visitor_date.getText().toString()
                                    , et_visitor_time.getText().toString(), et_visitor_count.getText().toString(), et_visitor_mobile.getText().toString()
                                    , et_visitor_reason.getText().toString(), "0", "0");
                            // Dismissed right after the request starts, so a later server error
                            // can only appear as a toast.
                            dialog.dismiss();
                        } else {
                            Tools.toast(getActivity(), "add number of visitor.", 0);
                        }
                    } else {
                        Tools.toast(getActivity(), "Select visitor date & time.", 0);
                    }
                } else{
                    Tools.toast(getActivity(), "Fill out visitor name", 0);
                }
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // The current time is read when the picker opens and compared in onTimeSet with the chosen
        // time on the date held in selectedDate.
        et_visitor_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Calendar c = Calendar.getInstance();
                final int hour = c.get(Calendar.HOUR_OF_DAY);
                final int minutes = c.get(Calendar.MINUTE);
                int nyear = c.get(Calendar.YEAR);
                // Calendar months start at 0, so one is added to match the month the date picker
                // writes.
                int nmonth = c.get(Calendar.MONTH) + 1;
                int nDay = c.get(Calendar.DAY_OF_MONTH);

                TimePickerDialog timePicker = new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int ehour, int eminutes) {
                        // Only accept a time later than now on the selected date
                        String currtime = "" + nyear + "-" + nmonth + "-" + nDay + " " + hour + ":" + minutes;
                        // Worked example: at 9:30 today, picking 9:15 on today's date makes the
                        // start later than the end, so the field is cleared and tagged "0"; 9:15
                        // on a later date passes. With no date chosen, selectedDate is empty, the
                        // text starts with a space, parsing fails and the field keeps its old
                        // value.
                        String endTime = selectedDate[0] + " " + ehour + ":" + eminutes;
                        // The pattern also parses the unpadded month, day and minute values built
                        // above, such as a month of 7.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        try {
                            Date stdate = sdf.parse(currtime);
                            Date eddate = sdf.parse(endTime);
                            if (stdate.compareTo(eddate) < 0) {
                                // Minutes are not zero-padded, so 9:05 is written as 9:5; this
                                // text is what gets sent as the visit time.
                                et_visitor_time.setText(ehour + ":" + eminutes);
                                et_visitor_time.setTag("1");
                            } else {
                                et_visitor_time.setText(null);
                                et_visitor_time.setTag("0");
                                Tools.toast(getActivity(), "Wrong time selecetd", 1);
                                System.out.println(currtime + "@@@" + endTime);
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                }, hour, minutes, true);
                timePicker.setTitle("Select Time");
                timePicker.show();
                timePicker.show();
            }
        });

        et_visitor_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker opens on today's date in the device's default time zone.
                final Calendar currentDate = Calendar.getInstance(java.util.TimeZone.getDefault());
                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        int month=monthOfYear+1;
                        // Kept for the time check as well as shown, in the same unpadded
                        // year-month-day form the time check parses.
                        selectedDate[0] = year+"-"+month+"-"+dayOfMonth;
                        et_visitor_date.setText(year + "-" + month + "-" + dayOfMonth);
                        et_visitor_date.setTag("1");
                    }
                }, currentDate.get(java.util.Calendar.YEAR), currentDate.get(java.util.Calendar.MONTH), currentDate.get(java.util.Calendar.DATE));
                datePickerDialog.show();
                // Set after show, using the current moment less one second, so today stays
                // selectable and earlier days cannot be picked.
                datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
            }
        });
        dialog.show();
    }

    /**
     * Sends both adds and updates: flag "0" with id "0" from the add dialog, or "1" with the
     * visitor's id from the edit dialog. The photo is read from profilestr at call time, and the
     * creator is sent as the user name with the block and unit name in parentheses.
     */
    private void callnetworkForAddVisitor(final  String et_visitor_name, final  String date, final  String visitor_time, final  String visitor_count, final  String visitor_mobile, final  String visitor_reason, final  String visitor_flag, final  String visitor_id) {
        call.addExVisitor(VariableBag.API_KEY,"addExVisitor",preferenceManager.getSocietyId(),
                preferenceManager.getFloorId(),preferenceManager.getBlockId(),preferenceManager.getUnitId(),
                preferenceManager.getRegisteredUserId(),et_visitor_name,visitor_mobile,visitor_count,
                visitor_reason,profilestr,date,visitor_time,preferenceManager.getUserName()+"("+preferenceManager.getBlockUnitName()+")",visitor_flag,visitor_id)
          .subscribeOn(Schedulers.io())
          .observeOn(Schedulers.newThread())
          .subscribe(new Subscriber<CommonResponce>() {
              @Override
              public void onCompleted() {

              }
              // The dialog is already dismissed, so the failure is told in a toast.
              @Override
              public void onError(Throwable e) {
                  Tools.toast(getActivity(), "" + e.getMessage(), 1);
              }
              @Override
              public void onNext(final CommonResponce commonResponce) {
                  // Skipped when the fragment is not visible, so a result that arrives after the
                  // user leaves changes nothing on screen.
                  if (AddVisitorFragment.this.isVisible()) {
                      getActivity().runOnUiThread(new Runnable() {
                          @Override
                          public void run() {
                              // Only a "200" status reloads the list; any other status shows
                              // the server's message.
                              if (commonResponce.getStatus().equalsIgnoreCase(VariableBag.SUCCESS_CODE)) {
                                  getActivity().runOnUiThread(new Runnable() {
                                      @Override
                                      public void run() {

                                          callNetworkForGetExVisitorList();
                                      }
                                  });

                              } else {
                                  Tools.toast(getActivity(), commonResponce.getMessage(), 1);
                              }
                          }
                      });
                  }
              }
          });
    }
    /**
     * Puts the screen in its loading state and fetches the list for this society and user; the
     * answer then shows either the list or the empty message. The success path also reinstalls the
     * adapter's callbacks, so edit and delete work on the newest response.
     */
    public void callNetworkForGetExVisitorList() {
        ps_bar.setVisibility(View.VISIBLE);
        tv_no_data.setVisibility(View.GONE);
        recy_visitro_list.setVisibility(View.GONE);
        call.getExVisitorList(VariableBag.API_KEY,"getExVisitorList",preferenceManager.getSocietyId(),preferenceManager.getRegisteredUserId())
          .subscribeOn(Schedulers.io())
          .observeOn(Schedulers.newThread())
          .subscribe(new Subscriber<ExVisitorResponce>() {
              @Override
              public void onCompleted() {

              }

              @Override
              public void onError(final Throwable e) {
                  // A failure shows the empty message, with the error text in a toast, in place of
                  // the list.
                  if (AddVisitorFragment.this.isVisible()) {
                      getActivity().runOnUiThread(new Runnable() {
                          @Override
                          public void run() {
                              ps_bar.setVisibility(View.GONE);
                              tv_no_data.setVisibility(View.VISIBLE);
                              recy_visitro_list.setVisibility(View.GONE);
                              Tools.toast(getActivity(), "" + e.getMessage(), 1);
                          }
                      });
                  }
              }

              @Override
              public void onNext(final ExVisitorResponce exVisitorResponce) {
                  if (AddVisitorFragment.this.isVisible()) {
                      getActivity().runOnUiThread(new Runnable() {
                          @Override
                          public void run() {
                              // Any status other than the success code is handled like an empty
                              // result and shows the server's message.
                              if (exVisitorResponce.getStatus().equalsIgnoreCase(VariableBag.SUCCESS_CODE)) {
                                  ps_bar.setVisibility(View.GONE);
                                  tv_no_data.setVisibility(View.GONE);
                                  recy_visitro_list.setVisibility(View.VISIBLE);
                                  // The layout manager is replaced on each successful load, while
                                  // the adapter is kept and fed the new data.
                                  recy_visitro_list.setHasFixedSize(true);
                                  recy_visitro_list.setLayoutManager(new LinearLayoutManager(getActivity()));

                                  if (visitorAdapter!=null) {
                                      visitorAdapter.UpDateData(exVisitorResponce);
                                  }else{
                                      visitorAdapter =new VisitorAdapter(getActivity(),exVisitorResponce);
                                      recy_visitro_list.setAdapter(visitorAdapter);
                                  }
                                  // Set after each load, so these callbacks capture this response;
                                  // the delete path reads the visitor at the given position from
                                  // it.
                                  visitorAdapter.setUoInterface(new VisitorAdapter.VisitorInterface() {
                                      // Opens the same dialog layout filled with the visitor's
                                      // values and OK relabeled Update; v_profile is pointed at
                                      // this dialog so a new photo replaces the shown one.
                                      @Override
                                      public void clickEdit(final ExVisitorResponce.Visitor visitor, final int posotion) {

                                          Dialog dialog = new Dialog(getActivity());
                                          dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                          dialog.setCancelable(false);
                                          dialog.setContentView(R.layout.add_visitro_dialog);
                                          Button btn_ok = dialog.findViewById(R.id.btn_ok);
                                          Button btn_cancel = dialog.findViewById(R.id.btn_cancel);
                                          final EditText et_visitor_name = dialog.findViewById(R.id.et_visitor_name);
                                          final EditText et_visitor_count = dialog.findViewById(R.id.et_visitor_count);
                                          final EditText et_visitor_date = dialog.findViewById(R.id.et_visitor_date);
                                          final EditText et_visitor_time = dialog.findViewById(R.id.et_visitor_time);
                                          final EditText et_visitor_mobile = dialog.findViewById(R.id.et_visitor_mobile);
                                          final EditText et_visitor_reason = dialog.findViewById(R.id.et_visitor_reason);
                                          v_profile = dialog.findViewById(R.id.visitor_profile);

                                          btn_ok.setText("Update");
                                          // The stored photo is shown here, and OK reads the
                                          // picture back from this view, so an unchanged photo is
                                          // sent again as Base64.
                                          Tools.displayImage(getActivity(), v_profile, visitor.getVisitorProfile());
                                          et_visitor_name.setText(visitor.getVisitorName());
                                          et_visitor_mobile.setText(visitor.getVisitorMobile());
                                          et_visitor_reason.setText(visitor.getVisiting_reason());
                                          et_visitor_count.setText(visitor.getVistorNumber());
                                          et_visitor_date.setText(visitor.getVisitDate());
                                          et_visitor_time.setText(visitor.getVisitTime());
                                          LinearLayout lin_add_photo=dialog.findViewById(R.id.lin_add_photo);
                                          lin_add_photo.setOnClickListener(new View.OnClickListener() {
                                              @Override
                                              public void onClick(View view) {
                                                  final CharSequence[] options = {"Take Photo", "Choose From Gallery", "Cancel"};

                                                  AlertDialog.Builder builder = new AlertDialog.Builder(Objects.requireNonNull(getActivity()));
                                                  builder.setTitle("Select Option");
                                                  builder.setItems(options, new DialogInterface.OnClickListener() {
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
                                          });

                                          // profilestr is rebuilt from the image view on each OK,
                                          // so it carries whatever picture is shown, stored or
                                          // newly picked. Here the mobile must have at least ten
                                          // non-blank characters, unlike the add dialog, and date
                                          // and time must carry tag "1"; flag "1" with the
                                          // visitor's id makes the call an update.
                                          btn_ok.setOnClickListener(new View.OnClickListener() {
                                              @Override
                                              public void onClick(View v) {
                                                  profilestr=getByteArrayFromImageView(v_profile);
                                                  if (et_visitor_name.getText().toString().trim().length()>1
                                                          && et_visitor_mobile.getText().toString().trim().length()>9
                                                          && et_visitor_date.getTag().toString().equalsIgnoreCase("1")
                                                          && et_visitor_time.getTag().toString().equalsIgnoreCase("1")) {
                                                      callnetworkForAddVisitor(et_visitor_name.getText().toString(), et_visitor_date.getText().toString()
                                                              , et_visitor_time.getText().toString(), et_visitor_count.getText().toString(), et_visitor_mobile.getText().toString()
                                                              , et_visitor_reason.getText().toString(), "1", visitor.getVisitorId());
                                                      dialog.dismiss();
                                                  } else{
                                                      Tools.toast(getActivity(), "Fill out details", 0);
                                                  }
                                              }
                                          });

                                          btn_cancel.setOnClickListener(new View.OnClickListener() {
                                              @Override
                                              public void onClick(View v) {
                                                  dialog.dismiss();
                                              }
                                          });

                                          // Unlike the add dialog, any time is accepted here, with
                                          // no check against the current moment or the chosen
                                          // date.
                                          et_visitor_time.setOnClickListener(new View.OnClickListener() {
                                              @Override
                                              public void onClick(View v) {
                                                  final Calendar c = Calendar.getInstance();
                                                  final int hour = c.get(Calendar.HOUR_OF_DAY);
                                                  final int minutes = c.get(Calendar.MINUTE);

                                                  TimePickerDialog timePicker = new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
                                                      @Override
                                                      public void onTimeSet(TimePicker view, int ehour, int eminutes) {
                                                          et_visitor_time.setText(ehour +":"+eminutes);
                                                          et_visitor_time.setTag("1");
                                                      }
                                                  }, hour, minutes, true);
                                                  timePicker.setTitle("Select Time");
                                                  timePicker.show();
                                                  timePicker.show();
                                              }
                                          });

                                          // No minimum date is set on this picker, so past days
                                          // can be chosen when editing.
                                          et_visitor_date.setOnClickListener(new View.OnClickListener() {
                                              @Override
                                              public void onClick(View view) {
                                                  final Calendar currentDate = Calendar.getInstance(java.util.TimeZone.getDefault());
                                                  DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                                                      @Override
                                                      public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                                          et_visitor_date.setText(year + "-" + (monthOfYear+1) + "-" + dayOfMonth);
                                                          et_visitor_date.setTag("1");
                                                      }
                                                  },  currentDate.get(java.util.Calendar.YEAR), currentDate.get(java.util.Calendar.MONTH), currentDate.get(java.util.Calendar.DATE));
                                                  datePickerDialog.show();
                                              }
                                          });
                                          dialog.show();

                                      }

                                      // Only a call with isfrom true acts, by opening a delete
                                      // confirmation; a false call does nothing here.
                                      @Override
                                      public void click(final String visitor_count, final int posotion, boolean isfrom) {
                                          if (isfrom) {
                                              AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                                              alertDialogBuilder.setTitle("Are you sure to Delete?");
                                              alertDialogBuilder.setCancelable(false);
                                              alertDialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                                  public void onClick(DialogInterface dialogInterface, int id) {

                                                      // A visitor with status "2" is not deleted and the
                                                      // user is told to record the exit first; any other
                                                      // status goes to DeleteVisitors with that visitor's
                                                      // id.
                                                      if (!exVisitorResponce.getVisitor().get(posotion).getVisitorStatus().equalsIgnoreCase("2")) {
                                                          DeleteVisitors(visitor_count, exVisitorResponce.getVisitor().get(posotion).getVisitorId(),
                                                                  preferenceManager.getRegisteredUserId());
                                                      }else{
                                                          Tools.toast(getActivity(),"After Exit visitor you can delete.",1);
                                                      }
                                                  }
                                              });
                                              alertDialogBuilder.setNegativeButton(getResources().getString(R.string.Cancel), new DialogInterface.OnClickListener() {
                                                  public void onClick(DialogInterface dialog, int id) {
                                                      dialog.dismiss();
                                                  }
                                              });
                                              deleteDialog = alertDialogBuilder.create();
                                              deleteDialog.show();
                                          }
                                      }
                                  });
                              }else{
                                  ps_bar.setVisibility(View.GONE);
                                  tv_no_data.setVisibility(View.VISIBLE);
                                  recy_visitro_list.setVisibility(View.GONE);
                                  Tools.toast(getActivity(), "" + exVisitorResponce.getMessage(), 0);
                              }
                          }
                      });

                  }

              }
          });
    }

    /**
     * Image view of the dialog opened last; both dialogs reassign it, and onActivityResult writes
     * the picked photo into it.
     */
    CircularImageView v_profile;
   /**
    * profilestr holds the Base64 photo sent with every add or update. It is emptied when the add
    * dialog opens, so an add without a picked photo sends an empty string.
    */
   String profilestr="";
    /**
     * Code 101 is the camera: a bitmap extra is used when present, else the result's data URI.
     * Code 111 is the gallery, read from the data URI. In each case the shown image is encoded
     * straight into profilestr.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101) {
                if (data != null && data.getExtras() != null) {
                    // A camera intent without an output location returns its small picture under
                    // the "data" extra.
                    Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                    v_profile.setImageBitmap(bitmap);
                    profilestr=getByteArrayFromImageView(v_profile);
                } else if (data != null) {
                    Uri selectedImage = data.getData();
                    v_profile.setImageURI(selectedImage);
                    profilestr=getByteArrayFromImageView(v_profile);
                }

        }else if (requestCode == 111) {
            if (data != null) {
                Uri selectedImage = data.getData();
                v_profile.setImageURI(selectedImage);
                profilestr=getByteArrayFromImageView(v_profile);
            }
        }
    }

    /**
     * Turns the view's picture into Base64 JPEG text for a request. It expects the drawable to be
     * a BitmapDrawable or absent; when absent, the bitmap comes from the view's drawing cache.
     */
    public static String getByteArrayFromImageView(CircularImageView imgv) {

        BitmapDrawable drawable = (BitmapDrawable) imgv.getDrawable();
        Bitmap bmp=null;
        if(drawable==null){
            imgv.buildDrawingCache();
            bmp = imgv.getDrawingCache();
            imgv.buildDrawingCache(false);
        }else {
            bmp = drawable.getBitmap();
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // Quality 50 of 100 gives a smaller file than higher settings, and Base64.DEFAULT wraps
        // the encoded text with line breaks.
        bmp.compress(Bitmap.CompressFormat.JPEG, 50, stream);
        return Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);
    }

    /**
     * Shows the loading indicator until the answer comes. The onError path resends the same
     * request up to VariableBag.RETRY_LIMIT times while the fragment stays visible, then stops the
     * indicator and shows the error.
     */
    public void DeleteVisitors(final String visitor_count, final String visitorId, final String registeredUserId) {
        // Each retry calls this method again, which shows the loading indicator again before
        // resending.
        tools.showLoading();
        call.DeleteVisitors(VariableBag.API_KEY,"deleteVisitor",visitorId,registeredUserId
        ,preferenceManager.getUserName(),visitor_count,preferenceManager.getSocietyId())
          .subscribeOn(Schedulers.io())
          .observeOn(Schedulers.newThread())
          .subscribe(new Observer<CommonResponce>() {
              @Override
              public void onCompleted() {

              }

              @Override
              public void onError(Throwable e) {
                  // When the fragment is not visible, the failure is dropped: no retry runs and
                  // stopLoading is not called.
                  if (AddVisitorFragment.this.isVisible()) {
                      getActivity().runOnUiThread(new Runnable() {
                          @Override
                          public void run() {
                        // Retry the delete request on failure, a few times
                        if (retries++ < VariableBag.RETRY_LIMIT) {
                            // Post-increment compares the old count, so if the limit were 3,
                            // failures seen at 0, 1 and 2 resend and the fourth shows the error.
                            // The count then stays above the limit until an answer resets it, so a
                            // later delete gets no retries until then.
                            DeleteVisitors(visitor_count, visitorId, registeredUserId);
                        } else {
                            tools.stopLoading();
                            Tools.toast(getActivity(), "" + e.getMessage(), 1);
                        }
                          }
                      });
                  }
              }

              @Override
              public void onNext(final CommonResponce commonResponce) {
                  // Any answer, success or not, resets the failure count, and it does so before
                  // the visibility check.
                  retries = 0;
                  if (AddVisitorFragment.this.isVisible()) {
                      getActivity().runOnUiThread(new Runnable() {
                          @Override
                          public void run() {
                              tools.stopLoading();
                              // Compared with case-sensitive equals, unlike the case-insensitive
                              // status checks in the other callbacks.
                              if (commonResponce.getStatus().equals(VariableBag.SUCCESS_CODE)){
                                  // A success reloads the list and shows the server's message;
                                  // other statuses show the message only.
                                  callNetworkForGetExVisitorList();
                                  Tools.toast(getActivity(),commonResponce.getMessage(),2);
                                  // deleteDialog is the confirmation dialog created in click(); it is
                                  // always assigned before any delete can reach this point.
                                  deleteDialog.dismiss();
                              }else{
                                  Tools.toast(getActivity(),commonResponce.getMessage(),1);
                              }
                          }
                      });
                  }
              }
          });
    }
}
