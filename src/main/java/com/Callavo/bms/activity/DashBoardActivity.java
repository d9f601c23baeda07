/*
 * Keeps the dashboard title in step with a single fragment back stack. HomeFragment sits at the
 * root, addFrag pushes each further screen with its title as the back-stack entry name, and
 * showTitle reads that name back whenever the stack changes. onCreate runs the login gate first,
 * then starts two independent server checks and passes on any call or SOS extras. onPostCreate
 * replays a notification's target tile once the home menu exists. The session check and logout
 * share endSession, which wipes the stored data and restarts at login.
 */
package com.Callavo.bms.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Callavo.bms.BuildConfig;
import com.Callavo.bms.R;
import com.Callavo.bms.fragment.ContactUsFragment;
import com.Callavo.bms.fragment.HomeFragment;
import com.Callavo.bms.network.RestCall;
import com.Callavo.bms.network.RestClient;
import com.Callavo.bms.networkResponce.CommonResponce;
import com.Callavo.bms.networkResponce.VersionResponce;
import com.Callavo.bms.utility.PreferenceManager;
import com.Callavo.bms.utility.Tools;
import com.Callavo.bms.utility.VariableBag;

import io.paperdb.Paper;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * The dashboard: HomeFragment's menu, and the screen of each tile shown over it under the
 * tile's title. A user with no login session is sent to the login screen; a stored session is
 * re-checked with the server, and so is the app's version. The toolbar menu opens the
 * notifications, chat, feedback and contact screens and logs out.
 */
public class DashBoardActivity extends AppCompatActivity {

    /**
     * Created first in onCreate; every server call here reads the society, the user id or the
     * stored credentials from it.
     */
    PreferenceManager preferenceManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferenceManager = new PreferenceManager(this);
        // Checked before setContentView, so a logged-out user never inflates the dashboard; the
        // return skips the later setup, which needs the toolbar and a session.
        if (!preferenceManager.isLoginSession()) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_dash_board);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Fires on every push and pop, including Back and up, so the title follows whichever entry
        // is on top.
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                showTitle();
            }
        });
        // Only on first creation: after a re-creation the fragment manager restores the current
        // screen and back stack itself, and a fresh replace would throw that restored screen away.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.frame_container, new HomeFragment())
                    .commit();
        }
        // Sets the title for the starting state, before any back-stack change has happened.
        showTitle();
        // Both checks run in the background, so their answers can arrive after the user has moved
        // on to another screen.
        checkLogin();
        checkVersion();
        showCallVid();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // onPostCreate comes after onStart, by which point the pending HomeFragment transaction
        // has been carried out and its menu list can be looked up. Skipping this on re-creation
        // keeps a rotation from tapping the tile a second time.
        if (savedInstanceState == null) {
            openNotificationAction();
        }
    }

    /**
     * A call or SOS push that found no live screen (FirebaseDataReceiver) arrives here with
     * callVid: "1" voice and "2" video calls ring on the incoming screen, "3" is a missed call,
     * "4" an SOS alert; each keeps the push's extras.
     */
    private void showCallVid() {
        // A missing extra gives null, which matches none of the branches, so an ordinary launch
        // does nothing here.
        String callVid = getIntent().getStringExtra("callVid");
        if ("1".equals(callVid) || "2".equals(callVid)) {
            // putExtras(getIntent()) copies all of this intent's extras onto the new intent.
            startActivity(new Intent(this, IncommingCallActivity.class).putExtras(getIntent()));
        } else if ("3".equals(callVid)) {
            // The message template takes three arguments in this order: caller name, block name
            // and time.
            new AlertDialog.Builder(this)
                    .setMessage(getString(R.string.call_missed, getIntent().getStringExtra("userName"),
                            getIntent().getStringExtra("block_name"), getIntent().getStringExtra("time")))
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
        } else if ("4".equals(callVid)) {
            startActivity(new Intent(this, SOSAlertActivity.class).putExtras(getIntent()));
        }
    }

    /**
     * Shows fragment in place of the current screen under title; Back returns to the screen
     * before it. id names the screen (its fragment tag).
     */
    public void addFrag(Fragment fragment, String title, int id) {
        // The id becomes the fragment's tag as text, so 14 for the contact screen becomes "14".
        // The title becomes the back-stack entry name, which showTitle reads back.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame_container, fragment, String.valueOf(id))
                .addToBackStack(title)
                .commit();
        // Set at once as well, because the back-stack listener only fires after the commit has
        // actually been carried out.
        getSupportActionBar().setTitle(title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void showTitle() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Example: home plus the contact screen gives a count of 1, so entry 0's name (the contact
        // title) is shown with an up arrow. A count of 0 shows the home title with no arrow.
        int count = fragmentManager.getBackStackEntryCount();
        if (count == 0) {
            getSupportActionBar().setTitle(R.string.title_home);
        } else {
            getSupportActionBar().setTitle(fragmentManager.getBackStackEntryAt(count - 1).getName());
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(count > 0);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up behaves like Back: it pops the top screen, or leaves the activity when only home
        // remains.
        onBackPressed();
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_dashboard, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Notifications, chat and feedback open as separate activities, while contact us stays
        // inside the dashboard as a fragment tagged "14".
        if (id == R.id.action_notification) {
            startActivity(new Intent(this, NotificationActivity.class));
        } else if (id == R.id.action_chat) {
            startActivity(new Intent(this, ChatMainActivity.class));
        } else if (id == R.id.action_feedback) {
            startActivity(new Intent(this, FeedBack.class));
        } else if (id == R.id.action_contact_us) {
            addFrag(new ContactUsFragment(), getString(R.string.title_contact_us), 14);
        } else if (id == R.id.action_logout) {
            logout();
        } else {
            // Only unknown items return the superclass's answer; every handled item returns true.
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * A notification opened from NotificationActivity ("checkNoti" "1") names a dashboard screen
     * in "clickAction": the home tile of that name is tapped.
     */
    private void openNotificationAction() {
        String clickAction = getIntent().getStringExtra("clickAction");
        // Both extras are needed; an ordinary launch or any other checkNoti value does nothing.
        if (!"1".equals(getIntent().getStringExtra("checkNoti")) || clickAction == null) {
            return;
        }
        RecyclerView menu = findViewById(R.id.recy_home_menu);
        RecyclerView.Adapter adapter = menu.getAdapter();
        // Each row is built and bound off screen from its position, only to read its label. The
        // first label that matches clickAction, ignoring case, is clicked, which runs whatever
        // click listener binding attached to that row.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(menu, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            TextView name = holder.itemView.findViewById(R.id.tv_menu_name);
            if (clickAction.equalsIgnoreCase(name.getText().toString())) {
                holder.itemView.performClick();
                return;
            }
        }
    }

    /** A session the server no longer accepts is ended; without an answer it is kept. */
    private void checkLogin() {
        // All four identifying values come from the stored session.
        RestClient.createService(RestCall.class)
                .checkLogin(VariableBag.API_KEY, "check_login", preferenceManager.getSocietyId(),
                        preferenceManager.getRegisteredUserId(), preferenceManager.getKeyValueString("user_name"),
                        preferenceManager.getKeyValueString("user_password"))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .subscribe(new Subscriber<CommonResponce>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network failure is only logged, so the session stays as it was.
                        Log.e("checkLogin", "" + e.getMessage());
                    }

                    @Override
                    public void onNext(final CommonResponce commonResponce) {
                        // observeOn(newThread) delivers onNext off the main thread, so the UI work
                        // is posted back here.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Any status other than the success code, compared ignoring case,
                                // shows the server's message and ends the session.
                                if (!commonResponce.getStatus().equalsIgnoreCase(VariableBag.SUCCESS_CODE)) {
                                    Tools.toast(DashBoardActivity.this, commonResponce.getMessage(), 1);
                                    endSession();
                                }
                            }
                        });
                    }
                });
    }

    /** The server answers other than "200" when a newer version exists; its message tells the user. */
    private void checkVersion() {
        RestClient.createService(RestCall.class)
                .getVersion(String.valueOf(BuildConfig.VERSION_CODE), "getVersion")
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .subscribe(new Subscriber<VersionResponce>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("getVersion", "" + e.getMessage());
                    }

                    @Override
                    public void onNext(final VersionResponce versionResponce) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // isFinishing keeps the dialog from opening on an activity that is
                                // already closing, for example after endSession.
                                if (!versionResponce.getStatus().equalsIgnoreCase(VariableBag.SUCCESS_CODE) && !isFinishing()) {
                                    new AlertDialog.Builder(DashBoardActivity.this)
                                            .setTitle(R.string.update_available)
                                            .setMessage(versionResponce.getMessage())
                                            .setPositiveButton(android.R.string.ok, null)
                                            .show();
                                }
                            }
                        });
                    }
                });
    }

    /** Tells the server, then ends the session whatever it answers; offline, the user stays logged in. */
    private void logout() {
        final Tools tools = new Tools(this);
        // The loading indicator stays up until onNext or onError arrives.
        tools.showLoading();
        RestClient.createService(RestCall.class)
                .user_logout(VariableBag.API_KEY, "user_logout", preferenceManager.getRegisteredUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .subscribe(new Subscriber<CommonResponce>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        tools.stopLoading();
                        Tools.toast(DashBoardActivity.this, e.getMessage(), 1);
                    }

                    @Override
                    public void onNext(CommonResponce commonResponce) {
                        // Any reply, success or not, ends the session.
                        tools.stopLoading();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                endSession();
                            }
                        });
                    }
                });
    }

    /** Clears the stored session and Paper, then shows the login screen on its own. */
    private void endSession() {
        // Preferences are cleared first, then the Paper book, then the login screen starts. The
        // flags clear every activity of this task, so Back cannot return to a screen from the old
        // session.
        preferenceManager.clearPreferences();
        Paper.book().destroy();
        Intent intent = new Intent(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
