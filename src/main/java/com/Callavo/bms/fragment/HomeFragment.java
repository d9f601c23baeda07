/*
 * Builds the home screen: an image slider that advances on its own and a three-column grid of menu
 * entries that open feature fragments. onCreateView binds the views, initializes Paper storage and
 * creates the REST service; onActivityCreated then runs slider and initCodeMenu, which both need
 * the bound views. The slider reads a SliderResponce stored under "sliderResponce" and starts a
 * Timer whose task posts page changes to the UI thread, and onPause cancels that timer. Menu taps
 * are mapped by position to fragments added through DashBoardActivity.addFrag.
 */
package com.Callavo.bms.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Callavo.bms.R;
import com.Callavo.bms.activity.DashBoardActivity;
import com.Callavo.bms.adapter.HomeMenuAdapter;
import com.Callavo.bms.adapter.ViewPagerAdapter;
import com.Callavo.bms.helper.MenuHelper;
import com.Callavo.bms.network.RestCall;
import com.Callavo.bms.network.RestClient;
import com.Callavo.bms.networkResponce.SliderResponce;
import com.Callavo.bms.utility.PreferenceManager;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

public class HomeFragment extends Fragment {

    private static final String TAG = "HOME";
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.recy_home_menu)
    RecyclerView recyclerView;

    PreferenceManager preferenceManager;
    RestCall call;

    /**
     * Created by slider(); a cancelled Timer cannot be scheduled again, so a new one is made each
     * time the slider starts.
     */
    Timer timer;    //time for slider
    /**
     * Slide count read by the timer task to choose between the two- and three-page cycles.
     */
    int sliderResponceSize;  //slider size

    public HomeFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        ButterKnife.bind(this, view);
        // Paper must be initialized before slider() reads from it; requireNonNull throws if the
        // fragment is not attached.
        Paper.init(Objects.requireNonNull(getActivity()));

        preferenceManager = new PreferenceManager(getActivity());
        call = RestClient.createService(RestCall.class);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the bound views exist.
        slider();
        initCodeMenu();
    }

    private void initCodeMenu() {
        // List order sets the positions clickMenu switches on, for example "Gallery" at index 15
        // opens GalleryFragment; adding or reordering entries shifts every later position, so both
        // lists must change together.
        List<MenuHelper> list = new ArrayList<>();
        list.add(new MenuHelper(R.drawable.ic_cash, "Fund & Bills"));
        list.add(new MenuHelper(R.drawable.ic_network, "Members"));
        list.add(new MenuHelper(R.drawable.ic_car, "Vehicles"));
        list.add(new MenuHelper(R.drawable.ic_visitors, "Visitors"));
        list.add(new MenuHelper(R.drawable.ic_id_card, "Staff"));
        list.add(new MenuHelper(R.drawable.ic_event, "Event"));
        list.add(new MenuHelper(R.drawable.ic_advertising, "Notice Board"));
        list.add(new MenuHelper(R.drawable.ic_flags, "Facility"));
        list.add(new MenuHelper(R.drawable.ic_error, "Complains"));
        list.add(new MenuHelper(R.drawable.ic_vote, "Poll"));
        list.add(new MenuHelper(R.drawable.ic_gavel, "Election"));
        list.add(new MenuHelper(R.drawable.ic_buildings, "Building Details"));
        list.add(new MenuHelper(R.drawable.ic_ambulance, "Emergency Number"));
        list.add(new MenuHelper(R.drawable.ic_businessman, "Profile"));
        list.add(new MenuHelper(R.drawable.sos_graphic, "SOS"));
        list.add(new MenuHelper(R.drawable.ic_gallery, "Gallery"));
        list.add(new MenuHelper(R.drawable.ic_assignment_black_24dp, "Documents"));
        list.add(new MenuHelper(R.drawable.ic_wallet, "Balance Sheet"));


        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        HomeMenuAdapter adapter = new HomeMenuAdapter(getActivity(), list);
        recyclerView.setAdapter(adapter);

        adapter.setUpListner(new HomeMenuAdapter.MenuClickInterFace() {
            @Override
            public void clickMenu(String menuName, int pos) {
                // Each position passes a title and a number to addFrag; the numbers do not follow
                // position order, for example pos 12 passes 16 and pos 13 passes 13.
                if(pos == 0){
                    ((DashBoardActivity)getActivity()).addFrag(new BillsFragment(0), "Fund & Bills", 1);
                }else if(pos == 1){
                    ((DashBoardActivity)getActivity()).addFrag(new MemberFragment(), "Membres", 2);
                }else if(pos == 2){
                    ((DashBoardActivity)getActivity()).addFrag(new VehiclesFragment(), "Vehicles", 3);
                }else if(pos == 3){
                    ((DashBoardActivity)getActivity()).addFrag(new VisitorFragment(), "Visitor", 4);
                }else if(pos == 4){
                    ((DashBoardActivity)getActivity()).addFrag(new StaffFragment(), "Staff", 5);
                }else if(pos == 5){
                    ((DashBoardActivity)getActivity()).addFrag(new EventDetailsFragment(), "Events", 6);
                }else if(pos == 6){
                    ((DashBoardActivity)getActivity()).addFrag(new AnnouncementFragment(), "Notice Board", 7);
                }else if(pos == 7){
                    ((DashBoardActivity)getActivity()).addFrag(new FacilityFragment(), "Facility", 8);
                }else if(pos == 8){
                    ((DashBoardActivity)getActivity()).addFrag(new ComplainFragment(), "Complains", 9);
                }else if(pos == 9){
                    ((DashBoardActivity)getActivity()).addFrag(new VotingFragment(), "Poll", 10);
                }else if(pos == 10){
                    ((DashBoardActivity)getActivity()).addFrag(new ElectionFragment(), "Election", 11);
                }else if(pos == 11){
                    ((DashBoardActivity)getActivity()).addFrag(new BuildingDetailsFragment(), "Building Details", 12);
                }else if(pos == 12){
                    ((DashBoardActivity)getActivity()).addFrag(new EmergencyNumberFragment(), "Emergency Number", 16);
                }else if(pos == 13){
                    ((DashBoardActivity)getActivity()).addFrag(new ProfileFragment(), "Profile", 13);
                }else if(pos == 14){
                    ((DashBoardActivity)getActivity()).addFrag(new SosFragment(), "SOS", 17);
                }else if(pos == 15){
                    ((DashBoardActivity)getActivity()).addFrag(new GalleryFragment(), "Gallery", 18);
                }else if(pos == 16){
                    ((DashBoardActivity)getActivity()).addFrag(new DocumentFragment(), "Documents", 19);
                }else if(pos == 17){
                    ((DashBoardActivity)getActivity()).addFrag(new BalancesheetFragment(), "Balance Sheet", 20);
                }
            }
        });

    }

    private void slider() {

        // Paper returns the given default when the key is absent, so the null check only catches a
        // stored null.
        SliderResponce sliderResponce = Paper.book().read("sliderResponce", new SliderResponce());
        if (sliderResponce != null) {
            sliderResponceSize = sliderResponce.getSlider().size();
            ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getActivity(), sliderResponce);
            viewPager.setAdapter(viewPagerAdapter);

            timer = new Timer(); // This will create a new Thread
            // First page change after 2 seconds, then one every 4 seconds on the Timer's own
            // thread.
            timer.scheduleAtFixedRate(new MyTimerTask(), 2000, 4000); // delay
        }
    }

    /**
     * Inner class so each tick can reach viewPager and sliderResponceSize.
     */
    public class MyTimerTask extends TimerTask {

        @Override
        public void run() {
            try {
                // Once the fragment is detached getActivity is null and the tick is skipped.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {

                            //Advance the slider to the next page
                            if (sliderResponceSize > 2) {
                                if (viewPager.getCurrentItem() == 0) {
                                    viewPager.setCurrentItem(1);
                                } else if (viewPager.getCurrentItem() == 1) {
                                    viewPager.setCurrentItem(2);
                                } else {
                                    viewPager.setCurrentItem(0);
                                }
                            } else if (sliderResponceSize <= 2) {
                                if (viewPager.getCurrentItem() == 0) {
                                    viewPager.setCurrentItem(1);
                                } else {
                                    viewPager.setCurrentItem(0);
                                }
                            }
                        }
                    });
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        //Cancel the slider timer thread when the fragment is paused
        if (timer != null) {
            timer.cancel();
        }
    }
}
