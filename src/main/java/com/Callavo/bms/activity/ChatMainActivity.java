/*
 * Shows a two-tab chat screen: a ViewPager filled by TabsAdapter and linked to a TabLayout whose
 * first two tabs get custom views, a toolbar with a search field, and a button that opens
 * NewMessageListActivity. The search text is not filtered here. Each change is passed on to two
 * listener objects that other code registers through setUpSearchInterFace and
 * setUpSearchChatInterFace. Selecting a tab recolours its title and the shared counter background.
 * MainView is hidden in onResume and shown again in onPause.
 */
package com.Callavo.bms.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.Callavo.bms.R;
import com.Callavo.bms.adapter.TabsAdapter;
import com.Callavo.bms.utility.Tools;
import com.google.android.material.tabs.TabLayout;

public class ChatMainActivity extends AppCompatActivity implements SearchView.OnQueryTextListener{
    LinearLayout MainView;
    ViewPager viewPager;
    Button fab_new_messsage;
    TabLayout tabLayout;
    View mView;
    ProgressBar toolbarProgressBar;
    Toolbar toolbar;
    /**
     * Both listeners are stored only through the setUp methods below. onQueryTextChange calls both
     * of them without a null check, so both must be registered before the user types.
     */
    searchFilterInterFace searchFilterInterFace;
    searchFilterChatInterFace searchFilterChatInterFace;

    /**
     * Receives every change of the toolbar search text. The chat listener below gets the same
     * string at the same moment.
     */
    public interface searchFilterInterFace{
        void quraryString(String query);
    }

    public interface searchFilterChatInterFace{
        void quraryChatString(String query);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_main);


        fab_new_messsage = (Button)findViewById(R.id.fab_new_messsage);
        viewPager = (ViewPager)findViewById(R.id.viewpager);
        mView=findViewById(R.id.main_activity);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        MainView=(LinearLayout)findViewById(R.id.main_view);
        toolbarProgressBar = (ProgressBar)findViewById(R.id.toolbar_progress_bar);

        toolbar = (Toolbar) findViewById(R.id.app_bar);

        fab_new_messsage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fab_add_chat();
            }
        });

        setSupportActionBar(toolbar);

        Tools.setSystemBarColor(this);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.app_name);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        initializerView();

    }

    private void initializerView() {
        // An offscreen limit of 1 keeps the page next to the current one alive, so moving between
        // the two tabs does not rebuild the neighbouring page.
        viewPager.setAdapter(new TabsAdapter(getSupportFragmentManager()));
        viewPager.setOffscreenPageLimit(1);
        // setupWithViewPager rebuilds the tabs from the adapter. The custom views below are
        // therefore set after this call, or the rebuild would drop them.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);

        viewPager.setCurrentItem(0);

        // getTabAt(0) and getTabAt(1) assume the adapter has at least two pages. The title and
        // counter views looked up later exist only once these custom layouts are inflated.
        tabLayout.getTabAt(0).setCustomView(R.layout.custom_tab_members);
        tabLayout.getTabAt(1).setCustomView(R.layout.custom_tab_gatekeeper);

        final TextView title_tabs_members = (TextView)findViewById(R.id.title_tabs_contacts);
        // Tab 0 is selected at start, so the contacts title begins in the unselected colour while
        // the messages title keeps its layout colour.
        title_tabs_members.setTextColor(ContextCompat.getColor(this, R.color.colorUnSelected));

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                // Position 0 gives the counter its selected circle and turns the messages title
                // white. Position 1 turns the contacts title white but sets the counter to the
                // unselected circle, so the counter looks selected only while tab 0 is selected.
                // Other positions change nothing.
                if(position==0){
                    viewPager.setCurrentItem(0);
                    findViewById(R.id.counterTabMessages).setBackground(ContextCompat.getDrawable(ChatMainActivity.this, R.drawable.bg_circle_tab_counter));
                    TextView title_tabs_messages = (TextView)findViewById(R.id.title_tabs_messages);
                    title_tabs_messages.setTextColor(ContextCompat.getColor(ChatMainActivity.this, R.color.white));
                }
                else if(position==1){
                    viewPager.setCurrentItem(1);
                    findViewById(R.id.counterTabMessages).setBackground(ContextCompat.getDrawable(ChatMainActivity.this, R.drawable.bg_circle_tab_counter_unselected));
                    TextView title_tabs_contacts = (TextView)findViewById(R.id.title_tabs_contacts);
                    title_tabs_contacts.setTextColor(ContextCompat.getColor(ChatMainActivity.this, R.color.white));
                }

            }

            // Undoes the selection styling. Either position resets the counter to the unselected
            // circle and puts its own title back to colorUnSelected.
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                if(position==0){
                    findViewById(R.id.counterTabMessages).setBackground(ContextCompat.getDrawable(ChatMainActivity.this, R.drawable.bg_circle_tab_counter_unselected));
                    TextView title_tabs_messages = (TextView)findViewById(R.id.title_tabs_messages);
                    title_tabs_messages.setTextColor(ContextCompat.getColor(ChatMainActivity.this, R.color.colorUnSelected));
                }
                else if(position==1){
                    findViewById(R.id.counterTabMessages).setBackground(ContextCompat.getDrawable(ChatMainActivity.this, R.drawable.bg_circle_tab_counter_unselected));
                    TextView title_tabs_contacts = (TextView)findViewById(R.id.title_tabs_contacts);
                    title_tabs_contacts.setTextColor(ContextCompat.getColor(ChatMainActivity.this, R.color.colorUnSelected));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }



    @Override
    protected void onResume() {
        super.onResume();
        // Together with onPause, this keeps MainView visible only while the activity is not in the
        // foreground.
        MainView.setVisibility(View.GONE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MainView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    public void fab_add_chat() {
        Intent intent = new Intent(ChatMainActivity.this,NewMessageListActivity.class);
        startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The search menu must contain action_search with a SearchView action view. Its text
        // changes are sent to this activity's onQueryTextChange.
        getMenuInflater().inflate(R.menu.search,menu);

        MenuItem menuItem = menu.findItem(R.id.action_search);


        SearchView searchView = (SearchView)menuItem.getActionView();
        searchView.setOnQueryTextListener(this);

        return true;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow closes this screen. The item is still passed to super so other
        // handling is not skipped.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves the submit action to the SearchView's default handling. Filtering
        // happens on each text change instead.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {

        // Sends the same text to both listeners in a fixed order, first the main filter and then
        // the chat filter.
        searchFilterInterFace.quraryString(newText);
        searchFilterChatInterFace.quraryChatString(newText);

        return false;
    }

    public void setUpSearchInterFace(searchFilterInterFace searchFilterInterFace){
        this.searchFilterInterFace = searchFilterInterFace;
    }

    public void setUpSearchChatInterFace(searchFilterChatInterFace searchFilterChatInterFace){
        this.searchFilterChatInterFace = searchFilterChatInterFace;
    }
}
