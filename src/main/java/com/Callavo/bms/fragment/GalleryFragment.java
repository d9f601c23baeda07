/*
 * Shows the society's event photos in a three-column grid and downloads them through the system
 * DownloadManager. onViewCreated shows the loading state, wires swipe-to-refresh and registers a
 * download-complete receiver, then initComponent fetches the gallery, keeps the events that have
 * photos and builds the sectioned adapter on the UI thread. UpdateRefresh fetches again into a
 * fresh list for the existing adapter, or falls back to initComponent when no adapter exists yet.
 * Tapping a photo queues one download and stores its id in singleDownloadId; when the receiver
 * sees that id finish, openDownloadedAttachment opens the saved file in a viewer, while photos
 * queued by "download all" are only saved.
 */
package com.Callavo.bms.fragment;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Callavo.bms.R;
import com.Callavo.bms.adapter.GalleryGridSectionedAdapter;
import com.Callavo.bms.network.RestCall;
import com.Callavo.bms.network.RestClient;
import com.Callavo.bms.networkResponce.GalleryResponce;
import com.Callavo.bms.utility.PreferenceManager;
import com.Callavo.bms.utility.Tools;
import com.Callavo.bms.utility.VariableBag;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import rx.Subscriber;
import rx.schedulers.Schedulers;

public class GalleryFragment extends Fragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ps_bar)
    ProgressBar progressBar;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.tv_no_data)
    TextView tv_no_data;
    @BindView(R.id.tv_ini)
    TextView tv_ini;

    /**
     * Retrofit-style service, created in onViewCreated before either load uses it.
     */
    RestCall call;
    private GalleryGridSectionedAdapter mAdapter;
    /**
     * Events that have at least one photo, in server order; the adapter is built from this list,
     * and UpdateRefresh swaps in a new list on each refresh.
     */
    List<GalleryResponce.Event> eventsWithPhotos;

    /**
     * Supplies the society id that selects which gallery the server returns.
     */
    PreferenceManager preferenceManager;
    // The download queued from a single photo: only its completion opens the file.
    long singleDownloadId = -1;

    /**
     * Android recreates fragments through a public no-argument constructor, so this must stay.
     */
    public GalleryFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_gallery, container, false);
        // Fills the @BindView fields; every later use of recyclerView, swipe and the text views
        // depends on this running first.
        ButterKnife.bind(this, view);

        preferenceManager = new PreferenceManager(getActivity());

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        call = RestClient.createService(RestCall.class);
        // Loading state: only the progress bar shows until the first response decides between the
        // grid and the no-data text.
        recyclerView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        tv_no_data.setVisibility(View.GONE);
        tv_ini.setVisibility(View.GONE);

        // Created before initComponent because the first load appends into this list.
        eventsWithPhotos = new ArrayList<>();

        //swipe refresh
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is cleared by a fixed 2500 ms timer, not by the response;
                // UpdateRefresh never touches swipe.
                swipe.setRefreshing(true);
                UpdateRefresh();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipe.setRefreshing(false);
                    }
                }, 2500);

            }
        });

        // Three photos per row; section headers from the adapter share this grid.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        recyclerView.setHasFixedSize(true);
        // Registered on the host activity, so completions arrive while it lives; onDetach
        // unregisters it from the same activity.
        getActivity().registerReceiver(attachmentDownloadCompleteReceive, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

        initComponent();
    }

    private void initComponent() {
        // The request runs on an IO thread and callbacks arrive on a new background thread, which
        // is why each callback posts its view changes through runOnUiThread.
        call.getGallery(VariableBag.API_KEY, "getGallery", preferenceManager.getSocietyId()).subscribeOn(Schedulers.io()).observeOn(Schedulers.newThread()).subscribe(new Subscriber<GalleryResponce>() {
            @Override
            public void onError(Throwable e) {
                // Same visibility guard as onNext: a late failure is not shown once the user has
                // left.
                if (isVisible()) {
                    Objects.requireNonNull(getActivity()).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Tools.log("@@", "111" + e.getMessage());
                            progressBar.setVisibility(View.GONE);
                            tv_no_data.setVisibility(View.VISIBLE);
                            // String.valueOf turns a null message into the text "null" instead of
                            // throwing.
                            Tools.toast(getActivity(), String.valueOf(e.getMessage()), 1);
                        }
                    });
                }
            }

            @Override
            public void onNext(final GalleryResponce galleryResponce) {
                // isVisible is false once the fragment is hidden or detached, so a late response
                // is dropped without touching views.
                if (isVisible()) {
                    Objects.requireNonNull(getActivity()).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Status is compared case-insensitively; any other status shows the
                            // no-data text and hides the grid.
                            if (galleryResponce.getStatus().equalsIgnoreCase(VariableBag.SUCCESS_CODE)) {
                                recyclerView.setVisibility(View.VISIBLE);
                                progressBar.setVisibility(View.GONE);
                                tv_no_data.setVisibility(View.GONE);
                                tv_ini.setVisibility(View.VISIBLE);

                                // For example, events A with 3 photos, B with 0 and C with a null
                                // gallery give a list holding only A; C's null throws inside the
                                // try, so the loop still goes on to later events.
                                for (int i = 0; i < galleryResponce.getEvent().size(); i++) {
                                    try {
                                        if (galleryResponce.getEvent().get(i).getGallery().size() > 0) {
                                            eventsWithPhotos.add(galleryResponce.getEvent().get(i));
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }


                                //adapter
                                mAdapter = new GalleryGridSectionedAdapter(getActivity(), eventsWithPhotos);
                                // The adapter is built only here; refreshes reuse it through
                                // updateData.
                                recyclerView.setAdapter(mAdapter);

                                mAdapter.setOnItemClickListener(new GalleryGridSectionedAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(String path, int pos) {
                                        // The file name is the text after the last slash, so
                                        // ".../gallery/pic_1.jpg" is saved as "pic_1.jpg"; a path
                                        // with no slash gives lastIndexOf -1 and the whole path.
                                        // isSingle true makes this the download that opens on
                                        // completion.
                                        downloadFile(getActivity(), path, path.substring(path.lastIndexOf("/") + 1, path.length()), true);
                                    }

                                    @Override
                                    public void onDownloadClick(final List<GalleryResponce.Event> events, final int pos) {
                                        final androidx.appcompat.app.AlertDialog.Builder alertDialog = new androidx.appcompat.app.AlertDialog.Builder(Objects.requireNonNull(getActivity()));
                                        alertDialog.setTitle("You are download all images! ");
                                        // Not cancelable, so only the two buttons close the
                                        // dialog.
                                        alertDialog.setCancelable(false);
                                        alertDialog.setPositiveButton("Download", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Each photo of the event is queued separately with
                                                // isSingle false, so singleDownloadId stays
                                                // unchanged and none of them opens when done.
                                                for (int i = 0; i < events.get(pos).getGallery().size(); i++) {
                                                    String path = events.get(pos).getGallery().get(i).getGalleryPhoto();
                                                    downloadFile(getActivity(), path, path.substring(path.lastIndexOf("/") + 1, path.length()), false);
                                                }
                                            }
                                        });
                                        alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        });

                                        final androidx.appcompat.app.AlertDialog alert = alertDialog.create();
                                        alert.show();
                                    }
                                });

                            } else {
                                // A non-success status hides the grid and the header text and
                                // shows the no-data text.
                                recyclerView.setVisibility(View.GONE);
                                progressBar.setVisibility(View.GONE);
                                tv_no_data.setVisibility(View.VISIBLE);
                                tv_ini.setVisibility(View.GONE);
                            }

                        }
                    });
                }
            }

            // Nothing to do on completion; all work happens in onNext and onError.
            @Override
            public void onCompleted() {

            }
        });
    }


    /**
     * Called from the swipe listener; reloads the gallery into the adapter already on screen.
     */
    public void UpdateRefresh() {
        // Without an adapter (the first load failed), the first load runs again: it builds one.
        if (mAdapter == null) {
            initComponent();
            return;
        }

        // A new list instead of clearing the old one, so the adapter keeps its current data until
        // updateData hands it this one.
        eventsWithPhotos = new ArrayList<>();
        call.getGallery(VariableBag.API_KEY, "getGallery", preferenceManager.getSocietyId()).subscribeOn(Schedulers.io()).observeOn(Schedulers.newThread()).subscribe(new Subscriber<GalleryResponce>() {
            @Override
            public void onError(Throwable e) {
                // On a failed refresh only a toast appears; the grid keeps showing the previous
                // data.
                if (isVisible()) {
                    Objects.requireNonNull(getActivity()).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Tools.log("@@", "111" + e.getMessage());
                            Tools.toast(getActivity(), String.valueOf(e.getMessage()), 1);
                        }
                    });
                }
            }

            @Override
            public void onNext(final GalleryResponce galleryResponce) {
                if (isVisible()) {
                    Objects.requireNonNull(getActivity()).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (galleryResponce.getStatus().equalsIgnoreCase(VariableBag.SUCCESS_CODE)) {
                                recyclerView.setVisibility(View.VISIBLE);
                                progressBar.setVisibility(View.GONE);
                                // tv_ini is left as the first load set it.
                                tv_no_data.setVisibility(View.GONE);

                                for (int i = 0; i < galleryResponce.getEvent().size(); i++) {
                                    try {
                                        if (galleryResponce.getEvent().get(i).getGallery().size() > 0) {
                                            eventsWithPhotos.add(galleryResponce.getEvent().get(i));
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }


                                // Passes the freshly filtered list to the adapter built by
                                // initComponent.
                                mAdapter.updateData(eventsWithPhotos);


                            } else {
                                // A non-success status on refresh hides the grid and shows the
                                // no-data text.
                                recyclerView.setVisibility(View.GONE);
                                progressBar.setVisibility(View.GONE);
                                tv_no_data.setVisibility(View.VISIBLE);
                            }

                        }
                    });
                }
            }

            @Override
            public void onCompleted() {

            }
        });
    }

    /**
     * Undoes the registration made in onViewCreated.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        // unregisterReceiver throws if the receiver is not registered; any such exception is
        // printed and ignored.
        try {
            if (attachmentDownloadCompleteReceive != null) {
                getActivity().unregisterReceiver(attachmentDownloadCompleteReceive);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null or empty path queues nothing. The request saves the file under file_name in the
     * public Downloads folder, and its notification stays after completion; only single-photo
     * requests record their id for the receiver.
     */
    public void downloadFile(Activity activity, String path, String file_name, boolean isSingle) {
        try {
            if (path != null && !path.isEmpty()) {
                Uri uri = Uri.parse(path);
                DownloadManager.Request downloadRequest = new DownloadManager.Request(uri);
                downloadRequest.setMimeType(getMimeType(uri.toString()));
                downloadRequest.setTitle(file_name);
                downloadRequest.setDescription("Downloading attachment..");
                downloadRequest.allowScanningByMediaScanner();
                downloadRequest.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                // This call throws IllegalStateException when the external public directory is
                // unavailable, which the catch turns into the SD card toast.
                downloadRequest.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, file_name);
                DownloadManager downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
                // enqueue returns the id that the ACTION_DOWNLOAD_COMPLETE broadcast carries back
                // in EXTRA_DOWNLOAD_ID.
                long downloadId = downloadManager.enqueue(downloadRequest);
                if (isSingle) singleDownloadId = downloadId;
            }
        } catch (IllegalStateException ise) {
            Toast.makeText(activity, "Please insert an SD card to download file", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Maps the URL's extension to a MIME type, for example ".../pic_1.jpg" gives "jpg" and then
     * "image/jpeg"; with no extension or an unknown one the result is null.
     */
    private String getMimeType(String url) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        String mimeType = null;
        if (extension != null) {
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        return mimeType;
    }

    /**
     * Acts only when the finished id equals singleDownloadId, so bulk downloads complete without
     * opening anything.
     */
    BroadcastReceiver attachmentDownloadCompleteReceive = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
                // A missing id falls back to 0, which is not the single photo's download.
                long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
                if (downloadId == singleDownloadId) openDownloadedAttachment(context, downloadId);
            }
        }
    };

    /**
     * Queries DownloadManager by id and opens the file only when the row exists, its status is
     * successful and it has a local URI; otherwise nothing happens.
     */
    private void openDownloadedAttachment(final Context context, final long downloadId) {
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        // Filtering by one id yields at most one row, so only the first row is read.
        Cursor cursor = downloadManager.query(query);
        if (cursor.moveToFirst()) {
            int downloadStatus = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            String downloadLocalUri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
            String downloadMimeType = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_MEDIA_TYPE));
            if ((downloadStatus == DownloadManager.STATUS_SUCCESSFUL) && downloadLocalUri != null) {
                openDownloadedAttachment(context, Uri.parse(downloadLocalUri), downloadMimeType);
            }
        }
        // Closed on every path, including when no row was found.
        cursor.close();
    }

    /**
     * Opens a finished download in whatever app handles its MIME type; a null URI does nothing.
     */
    private void openDownloadedAttachment(final Context context, Uri attachmentUri, final String attachmentMimeType) {
        if (attachmentUri != null) {
            // Get Content Uri.
            if (ContentResolver.SCHEME_FILE.equals(attachmentUri.getScheme())) {
                // FileUri - Convert it to contentUri.
                File file = new File(attachmentUri.getPath());
                attachmentUri = FileProvider.getUriForFile(getActivity(), "com.freshdesk.helpdesk.provider", file);
            }

            Intent openAttachmentIntent = new Intent(Intent.ACTION_VIEW);
            openAttachmentIntent.setDataAndType(attachmentUri, attachmentMimeType);
            // Lets the viewing app read the content URI without holding storage permission.
            openAttachmentIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                // With no app for the MIME type, ActivityNotFoundException is caught and a toast
                // is shown.
                context.startActivity(openAttachmentIntent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(context, "unable_to_open_file", Toast.LENGTH_LONG).show();
            }
        }
    }


}
