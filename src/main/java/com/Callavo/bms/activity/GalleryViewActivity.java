/*
 * Shows the photos of one gallery event in a swipeable, zoomable viewer and downloads the photo
 * that is on screen. onCreate reads the event from the "gallery" extra and wraps each photo URL in
 * a Glide-backed media item, keeping the order of the event's list, so the viewer's current index
 * also indexes that list. The download button gives the current photo to the system
 * DownloadManager, which saves it to the public Downloads folder. A receiver registered on the
 * first download opens each finished file in a viewing app, and onDestroy unregisters it.
 */
package com.Callavo.bms.activity;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.Callavo.bms.R;
import com.Callavo.bms.networkResponce.GalleryResponce;
import com.Callavo.bms.utility.GlideImageLoader;
import com.veinhorn.scrollgalleryview.MediaInfo;
import com.veinhorn.scrollgalleryview.ScrollGalleryView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GalleryViewActivity extends AppCompatActivity {
    ScrollGalleryView scroll_gallery_view;
    List<MediaInfo> mediaInfos = new ArrayList<>();
    GalleryResponce.Event eventImg;
    ImageView iv_download;
    /**
     * Becomes true once the completion receiver is registered. It stops a second registration and
     * keeps onDestroy from unregistering a receiver that was never registered.
     */
    boolean receiverRegistered;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_view);


        scroll_gallery_view = findViewById(R.id.scroll_gallery_view);
        iv_download = findViewById(R.id.iv_download);


        Bundle extras=getIntent().getExtras();

        if (extras!=null){

            // The list is cleared first, so each item matches, by position, the photo at the same
            // index of the event's gallery.
            mediaInfos.clear();
            eventImg= (GalleryResponce.Event) extras.getSerializable("gallery");
            for (int i=0;i<eventImg.getGallery().size();i++) {
                mediaInfos.add(MediaInfo.mediaLoader(new GlideImageLoader(eventImg.getGallery().get(i).getGalleryPhoto())));
            }

            initcode();

        }else {
            finish();
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here ties the receiver's lifetime to this screen, so no completed download
        // is handled after it is gone.
        if (receiverRegistered) unregisterReceiver(attachmentDownloadCompleteReceive);
    }

    private void initcode() {
        scroll_gallery_view

                .setThumbnailSize(200)
                .setZoom(true)
                .withHiddenThumbnails(false)
                .addOnImageClickListener(new ScrollGalleryView.OnImageClickListener() {
                    @Override
                    public void onClick(int position) {

                    }
                })
                .setFragmentManager(getSupportFragmentManager());


        scroll_gallery_view.addMedia(mediaInfos);

        iv_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The viewer index is valid for the gallery list because mediaInfos was built from
                // that list in the same order.
                String url= eventImg.getGallery().get(scroll_gallery_view.getCurrentItem()).getGalleryPhoto();
                // The file name is the text after the last slash: "dir/pic.jpg" gives "pic.jpg". A
                // URL without a slash gives the whole URL, because lastIndexOf returns -1.
                String fileName= url.substring(url.lastIndexOf("/")+1, url.length());
                downloadFile(GalleryViewActivity.this, url, fileName,true);
            }
        });



    }


    public void downloadFile(Activity activity, String attachmentUrl, String fileName,boolean isGeneric) {
        try {
            // A null or empty URL does nothing: no receiver is registered and nothing is queued.
            if (attachmentUrl != null && !attachmentUrl.isEmpty()) {
                Uri uri = Uri.parse(attachmentUrl);

                if (isGeneric && !receiverRegistered) {
                    // With isGeneric, a completion receiver is registered once, until the screen
                    // is destroyed, so each file opens once it finishes.
                    activity.registerReceiver(attachmentDownloadCompleteReceive,
                            new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
                    receiverRegistered = true;
                }

                DownloadManager.Request request = new DownloadManager.Request(uri);
                // The type is guessed from the URL's extension; with no known extension it is
                // null.
                request.setMimeType(getMimeType(uri.toString()));
                request.setTitle(fileName);
                request.setDescription("Downloading attachment..");
                request.allowScanningByMediaScanner();
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                // A file with the same name already in Downloads is not overwritten by
                // DownloadManager, which picks a new name instead.
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);

                DownloadManager dm = (DownloadManager) activity.getSystemService(DOWNLOAD_SERVICE);
                dm.enqueue(request);
            }
        } catch (IllegalStateException e) {
            // setDestinationInExternalPublicDir throws IllegalStateException when external storage
            // is not mounted or the folder cannot be made; that case ends in this toast and
            // nothing is queued.
            Toast.makeText(activity, "Please insert an SD card to download file", Toast.LENGTH_SHORT).show();
        }
    }

    private String getMimeType(String url) {
        // An unknown or missing extension makes getMimeTypeFromExtension return null, so the
        // caller gets null.
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (extension != null) {
            return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        return null;
    }


    BroadcastReceiver attachmentDownloadCompleteReceive = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
                // The id tells which queued download finished. It is 0 if the broadcast carries no
                // id.
                long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
                openDownloadedAttachment(context, downloadId);
            }
        }
    };

    private void openDownloadedAttachment(Context context, long downloadId) {
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(DOWNLOAD_SERVICE);
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        Cursor cursor = downloadManager.query(query);
        // Only a download with successful status and a local URI is opened. Failed or unknown ids
        // are ignored, and the cursor is closed in every case.
        if (cursor.moveToFirst()) {
            int downloadStatus = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            String downloadLocalUri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
            String downloadMimeType = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_MEDIA_TYPE));
            if ((downloadStatus == DownloadManager.STATUS_SUCCESSFUL) && downloadLocalUri != null) {
                openDownloadedAttachment(context, Uri.parse(downloadLocalUri), downloadMimeType);
            }
        }
        cursor.close();
    }

    private void openDownloadedAttachment(Context context, Uri attachmentUri, String attachmentMimeType) {
        if (attachmentUri != null) {
            // Get Content Uri.
            if (ContentResolver.SCHEME_FILE.equals(attachmentUri.getScheme())) {
                // FileUri - Convert it to contentUri.
                File file = new File(attachmentUri.getPath());
                // The authority must match a FileProvider declared in the app's manifest, or
                // getUriForFile throws IllegalArgumentException. A content URI is needed because
                // the viewing app is given read access through the flag below.
                attachmentUri = FileProvider.getUriForFile(this, "com.freshdesk.helpdesk.provider", file);
            }

            Intent openAttachmentIntent = new Intent(Intent.ACTION_VIEW);
            openAttachmentIntent.setDataAndType(attachmentUri, attachmentMimeType);
            openAttachmentIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                // If no installed app can show this type, ActivityNotFoundException is caught and
                // a toast is shown.
                context.startActivity(openAttachmentIntent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(context, "unable_to_open_file", Toast.LENGTH_LONG).show();
            }
        }
    }
}
