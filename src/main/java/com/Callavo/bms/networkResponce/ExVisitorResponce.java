/*
 * Gson model of the visitor-list reply, used for both expected and arrived visitors: the inherited
 * status and message plus a list of visitors. Each visitor carries an id, a name, a mobile and a
 * profile, the visit reason and party size, visit and exit dates and times, and a status code, all
 * as strings.
 */
package com.Callavo.bms.networkResponce;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model for the visitor lists (expected and arrived).
 */
public class ExVisitorResponce extends CommonResponce {

    @SerializedName("visitor")
    @Expose
    private List<Visitor> visitor = new ArrayList<>();

    public List<Visitor> getVisitor() {
        return visitor;
    }

    /**
     * One visitor; visitor_status is a code from "0" to "6".
     */
    public static class Visitor {

        @SerializedName("visitor_id")
        @Expose
        private String visitorId;
        @SerializedName("visitor_name")
        @Expose
        private String visitorName;
        @SerializedName("visitor_mobile")
        @Expose
        private String visitorMobile;
        @SerializedName("visitor_profile")
        @Expose
        private String visitorProfile;
        /**
         * The field name mirrors the JSON key, and its getter getVisiting_reason keeps the
         * underscore.
         */
        @SerializedName("visiting_reason")
        @Expose
        private String visiting_reason;
        /**
         * The JSON key is "number_of_visitor" but the field and getter use "vistorNumber"; only
         * the annotation ties them together, so it must stay if the field is renamed.
         */
        @SerializedName("number_of_visitor")
        @Expose
        private String vistorNumber;
        @SerializedName("visit_date")
        @Expose
        private String visitDate;
        @SerializedName("visit_time")
        @Expose
        private String visitTime;
        @SerializedName("visitor_status")
        @Expose
        private String visitorStatus;
        /**
         * The exit date and time are null when the reply omits them, so check before displaying.
         */
        @SerializedName("exit_date")
        @Expose
        private String exitDate;
        @SerializedName("exit_time")
        @Expose
        private String exitTime;

        public String getVisitorId() {
            return visitorId;
        }

        public String getVisitorName() {
            return visitorName;
        }

        public String getVisitorMobile() {
            return visitorMobile;
        }

        public String getVisitorProfile() {
            return visitorProfile;
        }

        public String getVisiting_reason() {
            return visiting_reason;
        }

        public String getVistorNumber() {
            return vistorNumber;
        }

        public String getVisitDate() {
            return visitDate;
        }

        public String getVisitTime() {
            return visitTime;
        }

        public String getVisitorStatus() {
            return visitorStatus;
        }

        public String getExitDate() {
            return exitDate;
        }

        public String getExitTime() {
            return exitTime;
        }
    }
}
