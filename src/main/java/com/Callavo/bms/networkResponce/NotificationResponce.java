/*
 * Gson model of the notification reply: the "notification" array becomes a list of Notification
 * rows, each holding its id, title, description, date and action as strings. User is a separate
 * nested type that no field of this class refers to, so parsing this reply never fills one; Gson
 * builds it only where it is named as a target type.
 */
package com.Callavo.bms.networkResponce;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model for the user's notification list.
 */
public class NotificationResponce extends CommonResponce {

    /**
     * Starts empty, so a missing key gives an empty list; an explicit JSON null still sets it to
     * null.
     */
    @SerializedName("notification")
    @Expose
    private List<Notification> notification = new ArrayList<>();

    public List<Notification> getNotification() {
        return notification;
    }

    /**
     * One notification row.
     */
    public static class Notification {

        @SerializedName("user_notification_id")
        @Expose
        private String userNotificationId;
        @SerializedName("notification_title")
        @Expose
        private String notificationTitle;
        @SerializedName("notification_desc")
        @Expose
        private String notificationDesc;
        @SerializedName("notification_date")
        @Expose
        private String notificationDate;
        /**
         * Kept as the raw string; this model does not interpret the action.
         */
        @SerializedName("notification_action")
        @Expose
        private String notificationAction;

        public String getUserNotificationId() {
            return userNotificationId;
        }

        public String getNotificationTitle() {
            return notificationTitle;
        }

        public String getNotificationDesc() {
            return notificationDesc;
        }

        public String getNotificationDate() {
            return notificationDate;
        }

        public String getNotificationAction() {
            return notificationAction;
        }
    }

    /**
     * A user as shown in a chat list row.
     */
    public static class User {

        /**
         * The field is named userProfile but reads the user_profile_pic key, so it holds whatever
         * that key carries.
         */
        @SerializedName("user_profile_pic")
        @Expose
        private String userProfile;
        @SerializedName("user_name")
        @Expose
        private String userName;
        @SerializedName("block_name")
        @Expose
        private String block_name;

        public String getUserProfile() {
            return userProfile;
        }

        public String getUserName() {
            return userName;
        }

        public String getBlock_name() {
            return block_name;
        }
    }
}
