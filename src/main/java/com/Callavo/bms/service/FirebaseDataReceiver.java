/*
 * Turns incoming Firebase Cloud Messaging broadcasts into app actions: a ringing screen for voice
 * or video calls, ending an active call, an SOS alert screen, a chat refresh, a forced logout, or
 * a plain system notification. onReceive wraps the broadcast extras in a RemoteMessage, branches
 * on the data field "title", and reads call or alert details from a JSON string in "click_action"
 * or "body". Whether a screen is still open is checked through activity references held on
 * Delegate. Calls and SOS alerts are dated by comparing their HH:mm:ss send time with the device
 * clock, so stale ones open the dashboard instead. Most exceptions fall back to a dashboard intent
 * or to sendNotification, and ForegroundCheckTask serves only the logout branch.
 */
package com.Callavo.bms.service;

import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.legacy.content.WakefulBroadcastReceiver;

import com.Callavo.bms.R;
import com.Callavo.bms.activity.DashBoardActivity;
import com.Callavo.bms.activity.IncommingCallActivity;
import com.Callavo.bms.activity.LoginActivity;
import com.Callavo.bms.activity.SOSAlertActivity;
import com.Callavo.bms.utility.Delegate;
import com.Callavo.bms.utility.PreferenceManager;
import com.google.firebase.messaging.RemoteMessage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All work happens synchronously inside onReceive; the only state kept between broadcasts is the
 * two fields below, and both are reassigned on every call.
 */
public class FirebaseDataReceiver extends WakefulBroadcastReceiver {

    private final String TAG = "FirebaseDataReceiver";

    /**
     * Looked up again from the system service on each broadcast and used by every onReceive
     * branch; sendNotification fetches its own local manager rather than reading this field.
     */
    NotificationManager notificationManager;
    /**
     * Recreated per broadcast; only the logout branch uses it, to clear the saved login session.
     */
    private PreferenceManager preferenceManager;


    /**
     * Only FCM receive broadcasts are handled, and every other action returns without effect. The
     * receive time is captured once before branching, so each branch measures message age against
     * the same instant.
     */
    @Override
    public void onReceive(Context context, Intent intent) {

        Log.e(TAG, "I'm in!!!");
        String action = intent.getAction();
        notificationManager = (NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE);
        preferenceManager = new PreferenceManager(context);

        intent.getExtras();

        // The pattern holds no date part, so the formatted current time and every parsed send time
        // fall on the same epoch day in the default time zone. This is what lets the modular
        // difference in the call and SOS branches compare them.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
        String currentDataTime = simpleDateFormat.format(new Date());

        // The extras of this broadcast are the raw FCM data payload; an intent with any other
        // action skips the whole block.
        if ("com.google.android.c2dm.intent.RECEIVE".equals(action)) {
            Bundle message = intent.getExtras();
            // A missing bundle is replaced by an empty one so RemoteMessage can still be built;
            // its data then has no title, the first title comparison throws NullPointerException,
            // and the outer catch posts a notification.
            if (message == null)
                message = new Bundle();
            // The named extra is removed before the bundle is wrapped, so it does not reach the
            // RemoteMessage data read below.
            message.remove("android.support.content.wakelockid");

            // The title picks the branch. click_action carries the call JSON for voice and video
            // calls and body carries the SOS JSON, while chat and unknown titles pass all three
            // strings straight to sendNotification.
            RemoteMessage remoteMessage = new RemoteMessage(message);
            String title = remoteMessage.getData().get("title");
            String body = remoteMessage.getData().get("body");
            String click_action = remoteMessage.getData().get("click_action");

            Log.e("@@111", String.valueOf(remoteMessage.getData().get("title")));
            // A null title, unparsable JSON, a missing key or a time string that does not parse,
            // when thrown from any branch without its own handler, ends in the catch at the
            // bottom, which posts a plain notification.
            try {
                // Voice calls need click_action to be a JSON object whose callStatus is "Call" or
                // "End"; any other status only clears notifications and does nothing more.
                if (title.equalsIgnoreCase("Voice Call")) {
                    JSONObject jsonObject = new JSONObject(click_action);
                    String callStatus = jsonObject.getString("callStatus");
                    // Every notification this app has posted is cleared before either status is
                    // handled, so nothing posted earlier stays in the shade while the call is
                    // shown or ended.
                    notificationManager.cancelAll();
                    if (callStatus.equalsIgnoreCase("Call")) {
                        notificationManager.cancelAll();
                        // A send time that does not match HH:mm:ss makes parse throw
                        // ParseException, which skips the ringing logic and reaches the outer
                        // catch.
                        Date indt = simpleDateFormat.parse(jsonObject.getString("time"));
                        // Both times are parsed with the HH:mm:ss pattern only, so only the time
                        // of day is compared. For example, a send time of "10:15:03" and a receive
                        // time of "10:15:09" give 6000 ms. The difference is taken round the clock,
                        // so "23:59:58" to "00:00:03" gives 5000 ms and a send time later than the
                        // current clock gives nearly a day, which is not recent.
                        Date curdt = simpleDateFormat.parse(currentDataTime);
                        long difference = (curdt.getTime() - indt.getTime() + DateUtils.DAY_IN_MILLIS) % DateUtils.DAY_IN_MILLIS;
                        System.out.println(difference);
                        // Calls older than 10 seconds go to the dashboard instead of ringing
                        if (difference < 10000) {
                            // For a fresh call, a live incoming-call screen on Delegate is started
                            // again with the new caller. Otherwise a new one starts only if the
                            // in-call screen is destroyed, so a call already in progress is left
                            // untouched. A null reference throws on isDestroyed and drops to the
                            // dashboard fallback below.
                            try {
                                if (!Delegate.incommingCallActivity.isDestroyed()) {
                                    // Every getString here throws JSONException if its key is
                                    // absent. That exception reaches the dashboard fallback, which
                                    // reads the same keys again, throws again and ends in the
                                    // outer catch with a plain notification.
                                    Intent in_Call = new Intent(context, IncommingCallActivity.class);
                                    // Starting an activity from a receiver's context needs
                                    // FLAG_ACTIVITY_NEW_TASK; every intent started in this method
                                    // sets it.
                                    in_Call.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    in_Call.putExtra("callVid", "1");
                                    in_Call.putExtra("userType", jsonObject.getString("userType"));
                                    in_Call.putExtra("userId", jsonObject.getString("callerId"));
                                    in_Call.putExtra("userProfile", jsonObject.getString("callProfile"));
                                    in_Call.putExtra("userName", jsonObject.getString("callerName"));
                                    in_Call.putExtra("from", "0");
                                    in_Call.putExtra("otime", jsonObject.getString("otime"));
                                    in_Call.putExtra("checkNoti", "0");
                                    in_Call.putExtra("callType", "CallVoice");
                                    in_Call.putExtra("block_name", jsonObject.getString("block_name"));
                                    context.startActivity(in_Call);
                                } else {
                                    try {
                                        // Reached only when the incoming-call screen is destroyed;
                                        // while the in-call screen is still alive, nothing is
                                        // started.
                                        if (Delegate.callScreen.isDestroyed()) {

                                            Intent in_Call = new Intent(context, IncommingCallActivity.class);
                                            in_Call.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            in_Call.putExtra("callVid", "1");
                                            in_Call.putExtra("userType", jsonObject.getString("userType"));
                                            in_Call.putExtra("userId", jsonObject.getString("callerId"));
                                            in_Call.putExtra("userProfile", jsonObject.getString("callProfile"));
                                            in_Call.putExtra("userName", jsonObject.getString("callerName"));
                                            in_Call.putExtra("from", "0");
                                            in_Call.putExtra("otime", jsonObject.getString("otime"));
                                            in_Call.putExtra("checkNoti", "0");
                                            in_Call.putExtra("callType", "CallVoice");
                                            in_Call.putExtra("block_name", jsonObject.getString("block_name"));
                                            context.startActivity(in_Call);
                                        }

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        Intent in_Call = new Intent(context, IncommingCallActivity.class);
                                        in_Call.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        in_Call.putExtra("callVid", "1");
                                        in_Call.putExtra("userType", jsonObject.getString("userType"));
                                        in_Call.putExtra("userId", jsonObject.getString("callerId"));
                                        in_Call.putExtra("userProfile", jsonObject.getString("callProfile"));
                                        in_Call.putExtra("userName", jsonObject.getString("callerName"));
                                        in_Call.putExtra("from", "0");
                                        in_Call.putExtra("otime", jsonObject.getString("otime"));
                                        in_Call.putExtra("checkNoti", "0");
                                        in_Call.putExtra("callType", "CallVoice");
                                        in_Call.putExtra("block_name", jsonObject.getString("block_name"));
                                        context.startActivity(in_Call);
                                    }


                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                Log.e("@@", "" + ex.getMessage());
                                Intent in_Call = new Intent(context, DashBoardActivity.class);
                                in_Call.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                in_Call.putExtra("callVid", "1");
                                in_Call.putExtra("userType", jsonObject.getString("userType"));
                                in_Call.putExtra("userId", jsonObject.getString("callerId"));
                                in_Call.putExtra("userProfile", jsonObject.getString("callProfile"));
                                in_Call.putExtra("userName", jsonObject.getString("callerName"));
                                in_Call.putExtra("otime", jsonObject.getString("otime"));
                                in_Call.putExtra("from", "0");
                                in_Call.putExtra("checkNoti", "0");
                                in_Call.putExtra("callType", "CallVoice");
                                in_Call.putExtra("block_name", jsonObject.getString("block_name"));
                                context.startActivity(in_Call);
                            }
                        } else {
                            notificationManager.cancelAll();
                            Intent in_Call = new Intent(context, DashBoardActivity.class);
                            in_Call.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            in_Call.putExtra("callVid", "3");
                            in_Call.putExtra("userType", jsonObject.getString("userType"));
                            in_Call.putExtra("userId", jsonObject.getString("callerId"));
                            in_Call.putExtra("userProfile", jsonObject.getString("callProfile"));
                            in_Call.putExtra("userName", jsonObject.getString("callerName"));
                            in_Call.putExtra("time", jsonObject.getString("time"));
                            in_Call.putExtra("otime", jsonObject.getString("otime"));
                            in_Call.putExtra("from", "0");
                            in_Call.putExtra("checkNoti", "0");
                            in_Call.putExtra("callType", "CallVoice");
                            in_Call.putExtra("block_name", jsonObject.getString("block_name"));
                            context.startActivity(in_Call);
                        }
                    } else if (callStatus.equalsIgnoreCase("End")) {
                        notificationManager.cancelAll();
                        Log.e(TAG, "I'm in!!! call end");

                        try {
                            if (Delegate.incommingCallActivity.isDestroyed()) {

                                if (Delegate.callScreen.isDestroyed()) {
                                    notificationManager.cancelAll();
                                } else {
                                    Delegate.callScreen.endCall(jsonObject.getString("callerId"));
                                    notificationManager.cancelAll();
                                }
                            } else {
                                notificationManager.cancelAll();
                                Log.e(TAG, "I'm in!!! call end finsh");
                                Delegate.incommingCallActivity.refreshFcm();
                                notificationManager.cancelAll();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            notificationManager.cancelAll();
                            Log.e(TAG, "^^^: " + e.getMessage());
                            try {
                                if (Delegate.callScreen.isDestroyed()) {
                                    notificationManager.cancelAll();
                                } else {
                                    Delegate.callScreen.endCall(jsonObject.getString("callerId"));
                                    notificationManager.cancelAll();
                                }
                            } catch (Exception ex) {

                                ex.printStackTrace();
                                notificationManager.cancelAll();
                                Intent in_Call = new Intent(context, DashBoardActivity.class);
                                in_Call.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                in_Call.putExtra("callVid", "3");
                                in_Call.putExtra("userType", jsonObject.getString("userType"));
                                in_Call.putExtra("userId", jsonObject.getString("callerId"));
                                in_Call.putExtra("userProfile", jsonObject.getString("callProfile"));
                                in_Call.putExtra("userName", jsonObject.getString("callerName"));
                                in_Call.putExtra("time", jsonObject.getString("time"));
                                in_Call.putExtra("from", "0");
                                in_Call.putExtra("checkNoti", "0");
                                in_Call.putExtra("otime", jsonObject.getString("otime"));
                                in_Call.putExtra("callType", "CallVoice");
                                in_Call.putExtra("block_name", jsonObject.getString("block_name"));
                                context.startActivity(in_Call);
                            }


                        }
                    }
                } else if (title.equalsIgnoreCase("Video Call")) {
                    JSONObject jsonObject = new JSONObject(click_action);
                    String callStatus = jsonObject.getString("callStatus");
                    notificationManager.cancelAll();
                    Log.e(TAG, "I'm in!!! video end ");

                    if (callStatus.equalsIgnoreCase("Call")) {
                        notificationManager.cancelAll();
                        // As in the voice branch, a send time that does not parse skips straight
                        // to the outer catch, and the same 10-second cutoff decides between
                        // ringing and the dashboard.
                        Date indt = simpleDateFormat.parse(jsonObject.getString("time"));
                        Date curdt = simpleDateFormat.parse(currentDataTime);
                        long difference = (curdt.getTime() - indt.getTime() + DateUtils.DAY_IN_MILLIS) % DateUtils.DAY_IN_MILLIS;
                        System.out.println(difference);
                        if (difference < 10000) {
                            try {
                                if (!Delegate.incommingCallActivity.isDestroyed()) {
                                    Intent in_Call = new Intent(context, IncommingCallActivity.class);
                                    in_Call.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    in_Call.putExtra("callVid", "1");
                                    in_Call.putExtra("userType", jsonObject.getString("userType"));
                                    in_Call.putExtra("userId", jsonObject.getString("callerId"));
                                    in_Call.putExtra("userProfile", jsonObject.getString("callProfile"));
                                    in_Call.putExtra("userName", jsonObject.getString("callerName"));
                                    in_Call.putExtra("from", "0");
                                    in_Call.putExtra("otime", jsonObject.getString("otime"));
                                    in_Call.putExtra("checkNoti", "0");
                                    in_Call.putExtra("callType", "CallVideo");
                                    in_Call.putExtra("block_name", jsonObject.getString("block_name"));
                                    context.startActivity(in_Call);
                                } else {
                                    try {
                                        // Mirrors the voice case: while a video call screen is
                                        // alive, no new incoming-call screen is started.
                                        if (Delegate.videoCallActivity.isDestroyed()) {
                                            Intent in_Call = new Intent(context, IncommingCallActivity.class);
                                            in_Call.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            in_Call.putExtra("callVid", "1");
                                            in_Call.putExtra("userType", jsonObject.getString("userType"));
                                            in_Call.putExtra("userId", jsonObject.getString("callerId"));
                                            in_Call.putExtra("userProfile", jsonObject.getString("callProfile"));
                                            in_Call.putExtra("userName", jsonObject.getString("callerName"));
                                            in_Call.putExtra("from", "0");
                                            in_Call.putExtra("otime", jsonObject.getString("otime"));
                                            in_Call.putExtra("checkNoti", "0");
                                            in_Call.putExtra("callType", "CallVideo");
                                            in_Call.putExtra("block_name", jsonObject.getString("block_name"));
                                            context.startActivity(in_Call);
                                        }

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        Intent in_Call = new Intent(context, IncommingCallActivity.class);
                                        in_Call.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        in_Call.putExtra("callVid", "1");
                                        in_Call.putExtra("userType", jsonObject.getString("userType"));
                                        in_Call.putExtra("userId", jsonObject.getString("callerId"));
                                        in_Call.putExtra("userProfile", jsonObject.getString("callProfile"));
                                        in_Call.putExtra("userName", jsonObject.getString("callerName"));
                                        in_Call.putExtra("from", "0");
                                        in_Call.putExtra("otime", jsonObject.getString("otime"));
                                        in_Call.putExtra("checkNoti", "0");
                                        in_Call.putExtra("callType", "CallVideo");
                                        in_Call.putExtra("block_name", jsonObject.getString("block_name"));
                                        context.startActivity(in_Call);
                                    }


                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                Intent in_Call = new Intent(context, DashBoardActivity.class);
                                in_Call.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                in_Call.putExtra("callVid", "2");
                                in_Call.putExtra("userType", jsonObject.getString("userType"));
                                in_Call.putExtra("userId", jsonObject.getString("callerId"));
                                in_Call.putExtra("userProfile", jsonObject.getString("callProfile"));
                                in_Call.putExtra("userName", jsonObject.getString("callerName"));
                                in_Call.putExtra("from", "0");
                                in_Call.putExtra("otime", jsonObject.getString("otime"));
                                in_Call.putExtra("checkNoti", "0");
                                in_Call.putExtra("callType", "CallVideo");
                                in_Call.putExtra("block_name", jsonObject.getString("block_name"));
                                context.startActivity(in_Call);
                            }
                        } else {
                            notificationManager.cancelAll();
                            Intent in_Call = new Intent(context, DashBoardActivity.class);
                            in_Call.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            in_Call.putExtra("callVid", "3");
                            in_Call.putExtra("userType", jsonObject.getString("userType"));
                            in_Call.putExtra("userId", jsonObject.getString("callerId"));
                            in_Call.putExtra("time", jsonObject.getString("time"));
                            in_Call.putExtra("userProfile", jsonObject.getString("callProfile"));
                            in_Call.putExtra("userName", jsonObject.getString("callerName"));
                            in_Call.putExtra("from", "0");
                            in_Call.putExtra("otime", jsonObject.getString("otime"));
                            in_Call.putExtra("checkNoti", "0");
                            in_Call.putExtra("callType", "CallVideo");
                            in_Call.putExtra("block_name", jsonObject.getString("block_name"));
                            context.startActivity(in_Call);
                        }

                    } else if (callStatus.equalsIgnoreCase("End")) {
                        notificationManager.cancelAll();
                        try {
                            if (Delegate.incommingCallActivity.isDestroyed()) {

                                if (Delegate.videoCallActivity.isDestroyed()) {
                                    notificationManager.cancelAll();
                                } else {
                                    // A missing callerId throws here and moves to the catch below.
                                    // That catch tries endCall once more, then falls to the
                                    // dashboard intent, which needs the same keys.
                                    Delegate.videoCallActivity.endCall(jsonObject.getString("callerId"));
                                    notificationManager.cancelAll();
                                }
                            } else {
                                notificationManager.cancelAll();
                                Log.e(TAG, "I'm in!!! call end finsh");
                                Delegate.incommingCallActivity.refreshFcm();
                                notificationManager.cancelAll();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            notificationManager.cancelAll();
                            try {
                                if (Delegate.videoCallActivity.isDestroyed()) {
                                    notificationManager.cancelAll();
                                } else {
                                    Delegate.videoCallActivity.endCall(jsonObject.getString("callerId"));
                                    notificationManager.cancelAll();
                                }
                            } catch (Exception ex) {

                                ex.printStackTrace();
                                notificationManager.cancelAll();
                                Intent in_Call = new Intent(context, DashBoardActivity.class);
                                in_Call.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                in_Call.putExtra("callVid", "3");
                                in_Call.putExtra("userType", jsonObject.getString("userType"));
                                in_Call.putExtra("userId", jsonObject.getString("callerId"));
                                in_Call.putExtra("userProfile", jsonObject.getString("callProfile"));
                                in_Call.putExtra("userName", jsonObject.getString("callerName"));
                                in_Call.putExtra("from", "0");
                                in_Call.putExtra("otime", jsonObject.getString("otime"));
                                in_Call.putExtra("checkNoti", "0");
                                in_Call.putExtra("time", jsonObject.getString("time"));
                                in_Call.putExtra("callType", "CallVideo");
                                in_Call.putExtra("block_name", jsonObject.getString("block_name"));
                                context.startActivity(in_Call);
                            }


                        }

                    }
                } else if (title.equalsIgnoreCase("sos")) {
                    try {
                        JSONObject jsonObject = new JSONObject(body);
                        notificationManager.cancelAll();
                        Date indt = simpleDateFormat.parse(jsonObject.getString("time"));
                        // Example: sent at "08:00:00" and received at "08:00:45" gives 45000 ms,
                        // under the 60000 ms cutoff, so SOSAlertActivity opens. Received at
                        // "08:01:00" gives exactly 60000 and goes to the dashboard.
                        Date curdt = simpleDateFormat.parse(currentDataTime);
                        long difference = (curdt.getTime() - indt.getTime() + DateUtils.DAY_IN_MILLIS) % DateUtils.DAY_IN_MILLIS;
                        System.out.println(difference);
                        // Alerts younger than a minute open the alert screen directly
                        if (difference < 60000) {
                            Intent in_Call = new Intent(context, SOSAlertActivity.class);
                            in_Call.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            in_Call.putExtra("society_id", jsonObject.getString("society_id"));
                            in_Call.putExtra("sos_title", jsonObject.getString("sos_title"));
                            in_Call.putExtra("sos_status", jsonObject.getString("sos_status"));
                            in_Call.putExtra("sos_for", jsonObject.getString("sos_for"));
                            in_Call.putExtra("sos_by", jsonObject.getString("sos_by"));
                            in_Call.putExtra("otime", jsonObject.getString("otime"));
                            context.startActivity(in_Call);
                        } else {
                            // Older alerts open the dashboard with "callVid" "4" and the same six
                            // SOS fields instead of the alert screen.
                            notificationManager.cancelAll();
                            Intent in_Call = new Intent(context, DashBoardActivity.class);
                            in_Call.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            in_Call.putExtra("callVid", "4");
                            in_Call.putExtra("society_id", jsonObject.getString("society_id"));
                            in_Call.putExtra("sos_title", jsonObject.getString("sos_title"));
                            in_Call.putExtra("sos_status", jsonObject.getString("sos_status"));
                            in_Call.putExtra("sos_for", jsonObject.getString("sos_for"));
                            in_Call.putExtra("sos_by", jsonObject.getString("sos_by"));
                            in_Call.putExtra("otime", jsonObject.getString("otime"));
                            context.startActivity(in_Call);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        sendNotification(context, title, body, click_action);
                    }

                } else if (title.contains("Chat Message Received")) {
                    try {
                        if (Delegate.chatViewActivity.isDestroyed()) {
                            sendNotification(context, title, body, click_action);
                        } else {
                            Delegate.chatViewActivity.refreshFcm();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        sendNotification(context, title, body, click_action);
                    }

                } else if (title.equalsIgnoreCase("logout")) {
                    preferenceManager.deleteLoginsession();
                    // get() blocks this receiver until the background check returns. If get
                    // throws, the outer catch posts a notification with the logout title after the
                    // session has already been cleared.
                    boolean appInForeground = new ForegroundCheckTask().execute(context).get();
                    if (appInForeground) {
                        Intent loginActivity = new Intent(context, LoginActivity.class);
                        loginActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(loginActivity);
                    }
                } else {
                    sendNotification(context, title, body, click_action);
                }
            } catch (Exception e) {
                e.printStackTrace();
                sendNotification(context, title, body, click_action);
            }
        }
    }

    /**
     * Posts a single notification with the given title and body on channel "cnotify-01" using the
     * app's raw notify sound. Every failure is logged and dropped, so callers never see an
     * exception from here.
     */
    private void sendNotification(Context context, String title, String body, String action) {
        try {
            // The android.resource URI addresses the raw sound by package name and resource id, a
            // form that both the channel and the builder accept as a custom sound.
            Uri uri = Uri.parse("android.resource://" + context.getApplicationContext().getPackageName() + "/" + R.raw.notify);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE);
            // Notification channels exist only from API 26; on older devices the builder's own
            // sound, lights and vibration apply instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                AudioAttributes audioAttributes = new AudioAttributes.Builder().
                        setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).
                        setUsage(AudioAttributes.USAGE_NOTIFICATION).
                        build();

                NotificationChannel channelPriv = new NotificationChannel("cnotify-01", "Custom Notification", NotificationManager.IMPORTANCE_HIGH);
                channelPriv.setLightColor(Color.RED);
                // Values in milliseconds: wait 0, vibrate 400, pause 250, vibrate 400.
                channelPriv.setVibrationPattern(new long[]{0, 400, 250, 400});
                channelPriv.setSound(uri, audioAttributes);
                // Existing channels are removed so the custom sound settings take effect
                if (notificationManager != null) {
                    // Every channel of the app is deleted, not only this one, and this channel is
                    // created anew on each call; a null list skips the loop.
                    List<NotificationChannel> channelList = notificationManager.getNotificationChannels();
                    for (int i = 0; channelList != null && i < channelList.size(); i++)
                        notificationManager.deleteNotificationChannel(channelList.get(i).getId());
                }
                if (notificationManager != null) {
                    notificationManager.createNotificationChannel(channelPriv);
                }
            }

            // Tapping the notification opens the dashboard. FLAG_ONE_SHOT lets this PendingIntent
            // fire only once; FLAG_IMMUTABLE is required when targeting API 31 and later.
            PendingIntent contentIntent = PendingIntent.getActivity(context, 11, new Intent(context, DashBoardActivity.class),
                    PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

            // The builder names the same channel id, so on API 26 and later the channel's sound
            // and vibration govern. setAutoCancel removes the notification once it is tapped.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "cnotify-01")
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(title)
                    .setContentText(body)
                    .setLights(Color.RED, 1000, 1000)
                    .setVibrate(new long[]{0, 400, 250, 400})
                    .setAutoCancel(true)
                    .setSound(uri)
                    .setContentIntent(contentIntent);

            if (notificationManager != null) {
                // The fixed id means each notification from this method replaces the previous one
                // instead of stacking.
                notificationManager.notify(1, builder.build());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Inner AsyncTask used only by the logout branch, which waits on its result with get(). It
     * takes one Context and reports whether this app's main process is in the foreground.
     */
    class ForegroundCheckTask extends AsyncTask<Context, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Context... params) {
            // Only the first argument is read, so execute must be given at least one Context; the
            // application context is used for the lookup.
            final Context context = params[0].getApplicationContext();
            return isAppOnForeground(context);
        }

        /**
         * Scans the running processes for one whose name equals the package name exactly and whose
         * importance is IMPORTANCE_FOREGROUND. A process named with a suffix after the package
         * name never matches, and a null list yields false.
         */
        private boolean isAppOnForeground(Context context) {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> appProcesses =
                    activityManager.getRunningAppProcesses();
            if (appProcesses == null) {
                return false;
            }
            final String packageName = context.getPackageName();
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND &&
                        appProcess.processName.equals(packageName))
                    return true;
            }
            return false;
        }
    }
}
