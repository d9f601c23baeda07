/*
 * Shows a full-screen dialog for booking a facility. The user picks one day between tomorrow and
 * one month ahead, and days already booked are drawn with a selector background and disabled. The
 * user then enters a person count, and the dialog starts PayUMoneyActivity. The full constructor
 * parses the booked dates into a set, onViewCreated hands that set to a decorator, and the date
 * listener records the picked day in cDate. btnbook validates cDate and the count before passing
 * them, with the facility details, as intent extras. A dialog re-created through the empty
 * constructor lacks these details and closes itself in onCreate.
 */
package com.Callavo.bms.fragment;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Callavo.bms.Payment.PayUMoneyActivity;
import com.Callavo.bms.R;
import com.Callavo.bms.network.RestCall;
import com.Callavo.bms.network.RestClient;
import com.Callavo.bms.networkResponce.FacilityFullDetailsResponse;
import com.Callavo.bms.utility.PreferenceManager;
import com.Callavo.bms.utility.Tools;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.CalendarMode;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.OnRangeSelectedListener;

import io.paperdb.Paper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.StringTokenizer;

public class BookFacilityDialogFragment extends DialogFragment {

    @BindView(R.id.calendarView)
    MaterialCalendarView widget;
    @BindView(R.id.et_persoon_count)
    EditText et_persoon_count;
    @BindView(R.id.btn_cancel)
    Button btn_cancel;
    @BindView(R.id.btnbook)
    Button btnbook;

    PreferenceManager preferenceManager;
    /**
     * Filled only by the range listener and emptied each time the view is created.
     */
    List<CalendarDay> calendarsSelectedDate = new ArrayList<>();;
    RestCall call;
    /**
     * Holds the text of the picked day. "0" means no day has been picked yet, which is what
     * btnbook checks.
     */
    String unitId,cDate="0";
    String BalacesheetId,facilityId;
    DilogInterface2 dialogInterface;
    FacilityFullDetailsResponse facilityFullDetailsResponse;
    List<FacilityFullDetailsResponse.FacilitybookDate> bookList;
    RestCall restCall;
    /**
     * Built from the booked dates in the constructor; the decorator takes its own copy of it in
     * onViewCreated.
     */
    HashSet<CalendarDay> calendarDayHashSet;

    /**
     * Used by the system to re-create the dialog; the facility it was opened for is then not known,
     * so onCreate dismisses it.
     */
    public BookFacilityDialogFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fields set by the full constructor are null after re-creation. The dialog is dismissed
        // allowing state loss because this can run while saved state is being restored.
        if (facilityFullDetailsResponse == null) {
            dismissAllowingStateLoss();
        }
    }

    public BookFacilityDialogFragment(
            String facilityId,String BalacesheetId,
            List<FacilityFullDetailsResponse.FacilitybookDate> bookedDates,
            FacilityFullDetailsResponse facilityFullDetailsResponse) {
        this.facilityId=facilityId;
        this.BalacesheetId=BalacesheetId;
        this.facilityFullDetailsResponse=facilityFullDetailsResponse;
        restCall = RestClient.createService(RestCall.class);

        // Booked dates are shown disabled on the calendar
        calendarDayHashSet=new HashSet<>();
        if(bookedDates!=null){
        for (int i=0;i<bookedDates.size();i++){
            // Each booked date must be three dash-separated numbers, dd-MM-yyyy. An empty string is skipped,
            // and any other shape throws while the dialog is being built.
            String pDate = bookedDates.get(i).getBookedDate();
            if(!pDate.isEmpty()){
                StringTokenizer stringTokenizer = new StringTokenizer(pDate, "-");
                int day = Integer.parseInt(stringTokenizer.nextToken());
                int month = Integer.parseInt(stringTokenizer.nextToken());
                int year = Integer.parseInt(stringTokenizer.nextToken());
                // CalendarDay.from takes the year first, so the dd, MM, yyyy tokens are reordered
                // here. The set drops repeated dates.
                calendarDayHashSet.add(CalendarDay.from(year,month,day));
            }
        }
        }


    }


    /**
     * Keeps the callback and returns null, not the dialog.
     */
    public DialogFragment setUpInterFace(DilogInterface2 dialogInterface) {
        this.dialogInterface = dialogInterface;
        return null;
    }

    public interface DilogInterface2 {
        public void click(boolean isClick);
    }


    @Override
    public void onStart() {
        super.onStart();
        // The window exists only after the dialog is created, so its size is set here. getDialog
        // is null when the fragment is used as a plain fragment, and nothing is resized then.
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_book_facility_dialog, container, false);
        ButterKnife.bind(this,rootView);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    btn_cancel();
                }
            }
        );

        btnbook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    btnbook();
                }
            }
        );

        Paper.init(getActivity());
        call = RestClient.createService(RestCall.class);
        preferenceManager = new PreferenceManager(getActivity());

        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Clearing stops range picks made in an earlier view from carrying over.
        calendarsSelectedDate.clear();
        // Both bounds are formatted as dd/MM/yyyy and split on "/" back into numbers. MM is
        // 1-based, the same month numbering the booked dates use with CalendarDay.from.
        final SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        Calendar tCal = Calendar.getInstance();
        Date today = new Date();
        tCal.setTime(today);
        tCal.add(Calendar.DATE, 1);
        String tDate = sdf.format(tCal.getTime());

        Calendar oCal = Calendar.getInstance();
        Date oneM = new Date();
        oCal.setTime(oneM);
        // Adding a month keeps the day number unless the next month is shorter. In that case the
        // day is clamped, so the 31st becomes the 30th.
        oCal.add(Calendar.MONTH, 1);
        String oneMonth = sdf.format(oCal.getTime());

        StringTokenizer minTokens = new StringTokenizer(tDate, "/");
        StringTokenizer maxTokens = new StringTokenizer(oneMonth, "/");

        int minDay = Integer.parseInt(minTokens.nextToken());
        int minMonth = Integer.parseInt(minTokens.nextToken());
        int minYear = Integer.parseInt(minTokens.nextToken());

        int maxDay = Integer.parseInt(maxTokens.nextToken());
        int maxMonth = Integer.parseInt(maxTokens.nextToken());
        int maxYear = Integer.parseInt(maxTokens.nextToken());

        widget.addDecorator(new EventDecorator(R.color.red_400, calendarDayHashSet));

        // Days before tomorrow or after the one-month bound cannot be picked, so today is never
        // bookable.
        widget.state().edit()
                .setMinimumDate(CalendarDay.from(minYear, minMonth, minDay))
                .setMaximumDate(CalendarDay.from(maxYear, maxMonth, maxDay))
                .setCalendarDisplayMode(CalendarMode.MONTHS)
                .setShowWeekDays(true)
                .commit();
        // Single selection mode plus clearSelection means at most one day is chosen, and none at
        // the start.
        widget.setSelectionMode(MaterialCalendarView.SELECTION_MODE_SINGLE);
        widget.clearSelection();
        widget.setOnRangeSelectedListener(new OnRangeSelectedListener() {
            @Override
            public void onRangeSelected(@NonNull MaterialCalendarView widget, @NonNull List<CalendarDay> dates) {
                calendarsSelectedDate.addAll(dates);

            }
        });
        widget.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {

                // Only a selection updates cDate. Unselecting a day leaves the earlier value in
                // place, so btnbook still sees that date.
                if(selected){
                    cDate = date.getDate().toString();

                }
            }

        });
    }

    /**
     * Marks each day in its set with the selector background and disables it, so booked days
     * cannot be picked. The set is a copy made at construction, so later changes to the source set
     * do not show.
     */
    public class EventDecorator implements DayViewDecorator {

         private int color;
        private HashSet<CalendarDay> dates;

         EventDecorator(int color, Collection<CalendarDay> dates) {
             this.color = color;
             this.dates = new HashSet<>(dates);

        }

         @SuppressLint("ResourceAsColor")
         @Override
        public boolean shouldDecorate(CalendarDay day) {
            // Matching relies on CalendarDay equality by year, month and day, which lets the
            // parsed booked dates meet the calendar's cells.
            return dates.contains(day);

        }

        @SuppressLint("UseCompatLoadingForDrawables")
        @Override
        public void decorate(DayViewFacade view) {
            view.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_my_selector));
            view.setDaysDisabled(true);

        }
    }

    public void btn_cancel() {
        dismiss();
    }

    /**
     * Checks run in order: date first, then person count. Only an empty count is rejected; any
     * other text is passed on unparsed. On success, the facility's name and amount go into both
     * the general and the facility extras, along with the ids from the constructor. The dialog
     * closes after the activity starts.
     */
    public void btnbook() {
        if(cDate.equalsIgnoreCase("0")){
            Tools.toast(getActivity(),"select date",Toast.LENGTH_LONG);
        }
        else if(et_persoon_count.getText().toString().isEmpty()){
            Tools.toast(getActivity(),"add number of person",Toast.LENGTH_LONG);
        }
        else {

            Intent i = new Intent(getActivity(), PayUMoneyActivity.class);
            i.putExtra("paymentFor","facility");
            i.putExtra("Name", facilityFullDetailsResponse.getFacilityName());
            i.putExtra("Amount", facilityFullDetailsResponse.getFacilityAmount());
            i.putExtra("PaymentForType", "2");
            i.putExtra("Recive_id", "0");
            i.putExtra("Desc", "");
            i.putExtra("balancesheetId", BalacesheetId);
            i.putExtra("facilityId",facilityId);
            i.putExtra("FacilityName",facilityFullDetailsResponse.getFacilityName());
            i.putExtra("FacilityAmount",facilityFullDetailsResponse.getFacilityAmount());
            i.putExtra("Person",et_persoon_count.getText().toString());
            i.putExtra("Month","");
            i.putExtra("BookedDate",cDate);
            i.putExtra("facilityType","2");
            startActivity(i);
            dismiss();
        }
    }



}
