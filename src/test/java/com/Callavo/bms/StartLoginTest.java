/*
 * Tests the way into the app: where the launcher goes with and without a stored session, login
 * with wrong and right passwords and with no server, forgot password through the server's SMS
 * outbox, a dashboard tile and back, and the terms link. setUp starts a new server for each test,
 * and loginOwner and the password checks talk to it.
 */
package com.Callavo.bms;

import static com.Callavo.bms.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.Callavo.bms.activity.DashBoardActivity;
import com.Callavo.bms.activity.LoginActivity;
import com.Callavo.bms.activity.TermAndConditions;
import com.Callavo.bms.fragment.BuildingDetailsFragment;
import com.Callavo.bms.fragment.HomeFragment;
import com.Callavo.bms.utility.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import societyserver.Data;
import societyserver.SocietyServer;

/** Start, log in, forgot password, the dashboard's tiles and the terms page. */
@RunWith(RobolectricTestRunner.class)
public class StartLoginTest {

    private SocietyServer server;

    @Before
    public void setUp() throws Exception {
        server = server();
    }

    @Test
    public void launcherOpensLoginWhenLoggedOutAndDashboardWhenLoggedIn() throws Exception {
        // With no session stored, the dashboard finishes itself at once and starts LoginActivity
        // instead.
        DashBoardActivity start = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
        assertTrue(start.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());

        // Seeds the preferences by hand: a session, society id 1, user id 1 and the owner's
        // credentials; with these set, the next launch stays on the dashboard.
        PreferenceManager stored = new PreferenceManager(context());
        stored.setLoginSession();
        stored.setSocietyId("1");
        stored.setRegisteredUserId("1");
        stored.setKeyValueString("user_name", OWNER_MOBILE);
        stored.setKeyValueString("user_password", OWNER_PASSWORD);
        DashBoardActivity again = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
        assertFalse(again.isFinishing());
        assertTrue(again.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof HomeFragment);
    }

    @Test
    public void wrongPasswordShowsServerMessageAndStays() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        submitLogin(login, OWNER_MOBILE, "wrong-pass");
        waitFor(() -> lastToast() != null);
        assertEquals("Invalid mobile number/e-mail or password.", lastToast());
        assertFalse(login.isFinishing());
        // A refused login saves no session.
        assertFalse(new PreferenceManager(login).isLoginSession());

        // without the server the login says so, and stays
        serverUnreachable();
        submitLogin(login, OWNER_MOBILE, OWNER_PASSWORD);
        // lastToast still holds the invalid-password text, so the wait ends on any newer toast;
        // its wording is not checked, only that the screen stays.
        waitFor(() -> !"Invalid mobile number/e-mail or password.".equals(lastToast()));
        assertFalse(login.isFinishing());
    }

    @Test
    public void rightPasswordStoresSessionAndShowsDashboard() throws Exception {
        DashBoardActivity dashboard = loginOwner();
        PreferenceManager prefs = new PreferenceManager(dashboard);
        // The owner's first name and unit come back from the server's login answer and are stored
        // in the preferences.
        assertEquals("Rahul", prefs.getKeyValueString("firstName"));
        assertEquals("A-101", prefs.getBlockUnitName());
        settle();
        RecyclerView menu = dashboard.findViewById(R.id.recy_home_menu);
        // The home screen shows 18 tiles and a slider of 3 pages.
        assertEquals(18, menu.getAdapter().getItemCount());
        ViewPager slider = dashboard.findViewById(R.id.viewPager);
        assertEquals(3, slider.getAdapter().getCount());
    }

    @Test
    public void forgotPasswordChecksNumberThenTheServerTextsThePassword() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TextView mobile = login.findViewById(R.id.etLoginMobile_Email);
        login.findViewById(R.id.TvForgotPassword).performClick();
        settle();
        // Checks run in this order: empty field, then a malformed number ("98765", 5 digits), then
        // a well-formed number the server doesn't know, then the owner's number.
        assertEquals("Enter your registered mobile number.", lastToast());
        mobile.setText("98765");
        login.findViewById(R.id.TvForgotPassword).performClick();
        settle();
        assertEquals("Enter valid mobile number.", lastToast());
        mobile.setText("9000000001");
        login.findViewById(R.id.TvForgotPassword).performClick();
        waitFor(() -> "This mobile number is not registered.".equals(lastToast()));
        // An unknown number writes nothing to the SMS outbox.
        assertTrue(server.data().rows("sms_outbox").isEmpty());
        mobile.setText(OWNER_MOBILE);
        login.findViewById(R.id.TvForgotPassword).performClick();
        waitFor(() -> lastToast().startsWith("Your password has been sent"));
        String sms = Data.str(server.data().find("sms_outbox", "send_sms_number", OWNER_MOBILE), "message");
        // Takes the word between "is " and the final full stop, so a message ending "is abc123."
        // gives abc123.
        Matcher password = Pattern.compile("is (\\S+)\\.$").matcher(sms);
        assertTrue(password.find());
        // Logging in with the texted password must finish LoginActivity, which shows the SMS
        // carries the working password.
        submitLogin(login, OWNER_MOBILE, password.group(1));
        waitFor(() -> login.isFinishing());
    }

    @Test
    public void tileShowsItsScreenUnderItsTitleAndBackReturnsHome() throws Exception {
        DashBoardActivity dashboard = loginOwner();
        assertTrue(tapTile(dashboard, 11) instanceof BuildingDetailsFragment);
        // The action bar takes the tile's title while its screen is shown.
        assertEquals("Building Details", dashboard.getSupportActionBar().getTitle());
        dashboard.onBackPressed();
        settle();
        assertTrue(dashboard.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof HomeFragment);
    }

    @Test
    public void termsLinkOpensTermsPage() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TextView terms = login.findViewById(R.id.tvTerms1);
        ClickableSpan[] links = ((Spanned) terms.getText()).getSpans(0, terms.getText().length(), ClickableSpan.class);
        // Assumes at least one ClickableSpan in the terms text; the first is clicked as a tap on
        // the link would click it.
        links[0].onClick(terms);
        TermAndConditions page = next(login, TermAndConditions.class);
        // More than 100 characters shows that the page loaded its text, not just an empty view.
        assertTrue(((TextView) page.findViewById(R.id.tv_terms)).getText().length() > 100);
    }
}
