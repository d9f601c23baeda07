/*
 * Logs in as an owner, opens dashboard tile 6 and checks three things: the announcement web view
 * loads the notices page for society 1, the page lists the expected notices in order, and the view
 * is hidden while loading and shown, with its progress bar gone, once loading ends.
 */
package com.Callavo.bms;

import static com.Callavo.bms.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebViewClient;

import com.Callavo.bms.activity.DashBoardActivity;
import com.Callavo.bms.fragment.AnnouncementFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URL;
import java.util.Scanner;

import im.delight.android.webview.AdvancedWebView;

/** The notice board tile loads the society's notices page. */
@RunWith(RobolectricTestRunner.class)
public class NoticeBoardTest {

    @Test
    public void noticeBoardLoadsThisSocietysNoticesAndShowsThemWhenFinished() throws Exception {
        DashBoardActivity dashboard = loginOwner();
        AnnouncementFragment notices = (AnnouncementFragment) tapTile(dashboard, 6);
        AdvancedWebView web = notices.getView().findViewById(R.id.noticeWeb);
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals(server().baseUrl() + "apAdmin/noticeForAndroid.php?society_id=1", url);

        // The "\A" delimiter matches only at the start of input, so next() returns the whole
        // response body as one string.
        String page = new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A").next();
        // Compares positions, so the water notice must come before the lift notice.
        assertTrue(page.indexOf("Water supply cut") < page.indexOf("Lift maintenance"));
        assertTrue(page.contains("Diwali celebration"));
        assertFalse(page.contains("Pest control"));

        // The fragment's own client is called by hand, started and then finished, to check the
        // visibility it sets at each step.
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageStarted(web, url, null);
        assertEquals(View.GONE, web.getVisibility());
        client.onPageFinished(web, url);
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(View.GONE, notices.getView().findViewById(R.id.Ps_bar).getVisibility());
    }
}
