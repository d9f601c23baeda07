/*
 * Shows a bill's balance sheet for a chosen month and year as two swipeable tabs, Income and
 * Expenses. onCreate reads the bill id and current amount from the launching intent, fills the
 * year spinner, and gives both spinners one shared listener. Each selection calls initCode, which
 * replaces the pager's adapter with a new CustomPagerAdapter holding the selected period. That
 * adapter builds each tab's fragment from the values it was created with and keeps no page state
 * of its own.
 */
package com.Callavo.bms.activity;

import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.Callavo.bms.R;
import com.Callavo.bms.fragment.ExpensesBalancesheetFragment;
import com.Callavo.bms.fragment.IncomeBalanceSheetFragment;
import com.Callavo.bms.network.RestCall;
import com.Callavo.bms.network.RestClient;
import com.Callavo.bms.utility.PreferenceManager;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class BalanceSheetTransactionActivity extends AppCompatActivity {
    /**
     * No adapter is set on this spinner here; the text of its selected item is passed to the
     * fragments as the month.
     */
    Spinner spi_month;
    Spinner sip_year;
    /**
     * Both extras are read once in onCreate and handed to every adapter that initCode builds; they
     * stay null when the intent has no extras, and in that case the activity finishes.
     */
    String currentAmount;
    String bId;

    ViewPager pager;
    TabLayout tabBills;
    RestCall call;
    PreferenceManager preferenceManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance_sheet_transaction);
        spi_month = findViewById(R.id.spinner_month);
        sip_year = findViewById(R.id.spinner_year);
        tabBills = findViewById(R.id.tabBills);
        pager = findViewById(R.id.pager);
        preferenceManager = new PreferenceManager(this);


        Bundle bundle = getIntent().getExtras();
        // Without extras there is no bill to show, so the screen closes; the spinners then get no
        // listener and no tabs are built.
        if (bundle != null) {
            bId = bundle.getString("bId");
            currentAmount = bundle.getString("currentAmount");
            call = RestClient.createService(RestCall.class);
            // current year and the four before it
            List<String> list = new ArrayList<String>();
            int year = Calendar.getInstance().get(Calendar.YEAR);
            // The loop stops once i reaches year - 5, so the list holds exactly five entries,
            // newest first; the spinner starts on position 0, the current year.
            for (int i = year; i > year - 5; i--) {
                list.add(String.valueOf(i));
            }

            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_dropdown_item, list);
            sip_year.setAdapter(dataAdapter);
            // A month or a year change rebuilds the tabs for the month and year then shown. The
            // spinners' first selections also fire this, which builds the tabs at start.
            AdapterView.OnItemSelectedListener periodListener = new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    Log.e("@@", "666" + spi_month.getSelectedItem().toString() + "  " + sip_year.getSelectedItem().toString());

                    // Both values are read from the spinners rather than from the callback's
                    // position, so whichever spinner changed, the tabs get the full current
                    // period.
                    initCode(spi_month.getSelectedItem().toString(), sip_year.getSelectedItem().toString(),currentAmount);

                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            };
            spi_month.setOnItemSelectedListener(periodListener);
            sip_year.setOnItemSelectedListener(periodListener);
        }
        else {
            finish();
        }
        // This still runs after finish() above, because finish only schedules the close.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Home, the action bar Up arrow, closes this screen, and the call then still falls through to
     * the superclass handler.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // app icon in action bar clicked; close this screen
                finish();

                break;
        }
        return super.onOptionsItemSelected(item);

    }


    private void initCode(String month, String year, String currentAmount) {
        // Clears the page views of the previous period before the new adapter is attached.
        pager.removeAllViews();


        // initCode takes month then year, while the adapter takes year then month. A new adapter
        // on each call means each selection gets fresh fragments built with the new period.
        CustomPagerAdapter mPageAdapter = new CustomPagerAdapter(getSupportFragmentManager(), year, month,bId,currentAmount);
        pager.setAdapter(mPageAdapter);
        // Linking the tabs again after each new adapter makes TabLayout read the titles from
        // getPageTitle again.
        tabBills.setupWithViewPager(pager);


    }

    /**
     * Holds one period's values and hands them to the fragments it creates; nothing updates them
     * afterwards, so a different period needs a new instance.
     */
    class CustomPagerAdapter extends FragmentStatePagerAdapter {
        String month;
        String year;
        String bId;
        String currentAmount;
        CustomPagerAdapter(FragmentManager fm, String year, String month,String bId,String currentAmount) {
            super(fm);
            this.currentAmount=currentAmount;
            this.month = month;
            this.year = year;
            this.bId=bId;
            Log.e("@@", "111" + month + "  " + year);
        }



        @Override
        public Fragment getItem(int position) {
            // getCount is 2, so the pager asks only for positions 0 and 1. The income page gets no
            // current amount; the expenses page does.
            if (position == 0) {
                Log.e("@@", "22" + month + "  " + year);
                return new IncomeBalanceSheetFragment(year, month,bId);
            }

            else if (position == 1) {
            Log.e("@@", "33" + month + "  " + year);
                return new ExpensesBalancesheetFragment(year, month,bId,currentAmount);
            }

            else {
                return null;
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 0) {
                return "Income";
            }


            else if (position == 1) {
                return "Expenses";
            }

            else {
                return null;
            }
        }


        @Override
        public int getCount() {
            return 2;
        }

        /**
         * No page state is saved. After a recreation the page fragments the fragment manager
         * restored are removed, and the pages come only from getItem with the values held here.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
            // Restored fragments whose container is the pager are removed so they do not sit
            // beside the pages that getItem builds. commitNowAllowingStateLoss applies the removal
            // before it returns and does not throw if the activity state was already saved.
            FragmentTransaction restored = getSupportFragmentManager().beginTransaction();
            for (Fragment page : getSupportFragmentManager().getFragments()) {
                if (page.getId() == R.id.pager) restored.remove(page);
            }
            restored.commitNowAllowingStateLoss();
        }
    }



}
