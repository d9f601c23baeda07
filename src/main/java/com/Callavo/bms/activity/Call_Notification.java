/*
 * Sets up the call screen's view references and, on Android 8.0 and above, makes sure a
 * high-importance notification channel exists that plays this app's "notify" raw sound.
 */
package com.Callavo.bms.activity;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.Callavo.bms.R;
import com.Callavo.bms.network.RestCall;
import com.Callavo.bms.utility.PreferenceManager;

public class Call_Notification extends AppCompatActivity {
    TextView remoteUser,tv_calling_type;
    ImageView userImage2;
    ImageView answerButton;
    ImageView declineButton;
    View mContentView;
    String userName,userId,userProfile,userType,callType,from,block_name;
    RestCall call;
    PreferenceManager preferenceManager;
    Intent svc;
    private NotificationManager notificationManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call__notification);
        remoteUser=(TextView)findViewById(R.id.remoteUser);
        userImage2=(ImageView)findViewById(R.id.userImage2);
        tv_calling_type=(TextView)findViewById(R.id.yoohoo_calling);
        mContentView=findViewById(R.id.mContentView);
        answerButton=(ImageView)findViewById(R.id.answerButton);
        // The sound is the raw resource "notify" inside this package, addressed by its id.
        Uri notification_sound = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.notify);
        // Notification channels exist only from API 26, so older versions skip this step entirely.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager)getSystemService(getApplicationContext().NOTIFICATION_SERVICE);
            AudioAttributes att = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build();

            String id = "com.coloros.ocs.mediaunit" + "_notification_id";
            String name = "com.coloros.ocs.mediaunit" + "_notification_name";

            // The channel is created only if it is missing. Once a channel exists, its sound
            // cannot be changed from code, so repeated launches leave it as first created.
            if (manager.getNotificationChannel(id) == null) {
                NotificationChannel channel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_HIGH);
                channel.setSound(notification_sound, att);
                manager.createNotificationChannel(channel);
            }

        }

    }

}
