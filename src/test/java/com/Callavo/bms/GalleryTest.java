/*
 * Exercises the gallery on dashboard tile 15: the album list, the photo viewer, and downloads
 * queued through the system DownloadManager, inspected through Robolectric's shadow of it.
 * openGallery sets dashboard and albums, which the other helpers rely on, so it must run first in
 * tests that use them. Tests that need a different server state log in themselves and then call
 * tapGallery. Queued downloads are read back by querying the manager's cursor. Completion is
 * simulated by marking a request successful and broadcasting the completion intent, and receiver
 * counts from the application shadow show whether the viewer registers and releases its completion
 * receiver.
 */
package com.Callavo.bms;

import static com.Callavo.bms.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.Callavo.bms.activity.DashBoardActivity;
import com.Callavo.bms.activity.GalleryViewActivity;
import com.Callavo.bms.fragment.GalleryFragment;
import com.Callavo.bms.utility.VariableBag;
import com.google.gson.JsonArray;
import com.veinhorn.scrollgalleryview.ScrollGalleryView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDownloadManager;

import java.time.Duration;

import societyserver.SocietyServer;

/** Event albums, viewing an album's photos, downloading a photo or a whole album. */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    private DashBoardActivity dashboard;
    private RecyclerView albums;

    private void openGallery() throws Exception {
        dashboard = loginOwner();
        // tapGallery is given the server so it can hold that object's lock while the tile is
        // tapped.
        albums = tapGallery(server()).getView().findViewById(R.id.recyclerView);
        waitFor(() -> albums.getAdapter() != null && albums.getChildCount() > 0);
    }

    /**
     * Taps the Gallery tile while holding the stand-in's answers (it answers under its own lock)
     * until the screen is shown: GalleryFragment drops an answer that comes while it is not yet visible.
     */
    private GalleryFragment tapGallery(SocietyServer server) {
        synchronized (server) {
            return (GalleryFragment) tapTile(dashboard, 15);
        }
    }

    private ShadowDownloadManager downloads(Context context) {
        return shadowOf((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE));
    }

    /** DownloadManager reports the first queued download done. */
    private void completeFirstDownload(Context context) {
        // The query lists all queued requests, and only the first row of the cursor is used.
        Cursor queued = ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).query(new DownloadManager.Query());
        queued.moveToFirst();
        long id = queued.getLong(queued.getColumnIndex(DownloadManager.COLUMN_ID));
        // The status is set before the broadcast so whatever handles ACTION_DOWNLOAD_COMPLETE sees
        // the request as finished; idling the looper then runs that handler.
        shadowOf(downloads(context).getRequest(id)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        context.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void swipeToSecondPhotoShowsAndDownloadsIt() throws Exception {
        openGallery();
        // Two albums are seeded, and the first holds 3 photos.
        assertEquals(2, albums.getAdapter().getItemCount());
        View album = row(albums, 0);
        assertEquals("Independence Day Celebration", text(album, R.id.title_section));
        assertEquals("3", text(album, R.id.tv_count));
        album.performClick();
        GalleryViewActivity viewer = next(dashboard, GalleryViewActivity.class);

        ScrollGalleryView gallery = viewer.findViewById(R.id.scroll_gallery_view);
        // The pager is taken as the gallery view's first child, so this depends on that library's
        // layout.
        ViewPager pager = (ViewPager) gallery.getChildAt(0);
        assertEquals(3, pager.getAdapter().getCount());
        // After moving to index 1, the download button must act on the current photo, as the
        // queued URI's file name shows.
        pager.setCurrentItem(1, true);
        settle();
        assertEquals(1, gallery.getCurrentItem());
        viewer.findViewById(R.id.iv_download).performClick();
        assertEquals(1, downloads(viewer).getRequestCount());
        Cursor queued = ((DownloadManager) viewer.getSystemService(Context.DOWNLOAD_SERVICE)).query(new DownloadManager.Query());
        queued.moveToFirst();
        assertTrue(queued.getString(queued.getColumnIndex(DownloadManager.COLUMN_URI)).endsWith("/files/gallery_parade.jpg"));
    }

    @Test
    public void longPressAndConfirmQueuesEveryPhotoWithoutOpeningViewer() throws Exception {
        openGallery();
        View album = row(albums, 0);
        long down = SystemClock.uptimeMillis();
        // A long press is built by hand: a down event, simulated time past the long-press timeout,
        // then an up event at the same point carrying the same down time.
        album.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        album.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        settle();

        // Confirming the dialog must queue one request per photo of the album, 3 in all, without
        // starting the viewer.
        tapPositive();
        settle();
        assertEquals(3, downloads(dashboard).getRequestCount());
        assertNull(shadowOf(dashboard).getNextStartedActivity());
        completeFirstDownload(dashboard); // an album's photo is saved, not opened
        assertNull(shadowOf(dashboard).getNextStartedActivity());
    }

    private static int downloadReceivers() {
        // Counts receivers registered for the completion action across the whole application, so
        // the viewer's share is the difference from a count taken before it opens.
        return shadowOf(RuntimeEnvironment.getApplication())
                .getReceiversForIntent(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)).size();
    }

    /** Each tap once registered the download receiver again, and leaving the viewer never released it. */
    @Test
    public void viewerRegistersItsDownloadReceiverOnceAndReleasesIt() throws Exception {
        openGallery();
        // Receivers already registered before the viewer opens are counted here and left out of
        // the comparison.
        int others = downloadReceivers();
        row(albums, 0).performClick();
        ActivityController<GalleryViewActivity> viewer = Robolectric.buildActivity(GalleryViewActivity.class,
                shadowOf(dashboard).getNextStartedActivity()).setup();
        viewer.get().findViewById(R.id.iv_download).performClick();
        viewer.get().findViewById(R.id.iv_download).performClick();
        // Two taps queue two requests but may add only one receiver.
        assertEquals(2, downloads(viewer.get()).getRequestCount());
        assertEquals(others + 1, downloadReceivers());
        // The full pause, stop, destroy sequence must unregister the viewer's receiver.
        viewer.pause().stop().destroy();
        assertEquals(others, downloadReceivers());
    }

    /** A failed load once left the spinner turning. */
    @Test
    public void failedLoadStopsSpinnerAndSaysSo() throws Exception {
        dashboard = loginOwner();
        SocietyServer server = server();
        // BASE_URL is shared state read by the requests, so changing it before the tile is tapped
        // makes the fragment's first load fail.
        VariableBag.BASE_URL = server.baseUrl() + "gone/"; // every call answers 404
        View screen = tapGallery(server).getView();
        waitFor(() -> screen.findViewById(R.id.tv_no_data).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.findViewById(R.id.ps_bar).getVisibility());
        // The toast carries the HTTP status text of the failed call.
        assertEquals("HTTP 404 Not Found", lastToast());
    }

    @Test
    public void refreshAfterEmptyFirstLoadShowsAlbums() throws Exception {
        dashboard = loginOwner();
        SocietyServer server = server();
        // A deep copy is kept because the rows are removed from the same table object below;
        // adding the copy back restores both albums.
        JsonArray events = server.data().table("society_events").deepCopy();
        while (server.data().table("society_events").size() > 0) server.data().table("society_events").remove(0);
        GalleryFragment gallery = tapGallery(server);
        TextView noData = gallery.getView().findViewById(R.id.tv_no_data);
        waitFor(() -> noData.getVisibility() == View.VISIBLE);

        server.data().table("society_events").addAll(events);
        // UpdateRefresh must load again after an empty first result; the wait needs an adapter
        // with 2 items, and the empty text must then hide.
        gallery.UpdateRefresh();
        RecyclerView list = gallery.getView().findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertEquals(View.GONE, noData.getVisibility());
    }
}
