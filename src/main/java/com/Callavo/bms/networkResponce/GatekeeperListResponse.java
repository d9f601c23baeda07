/*
 * Gson model of the gatekeepers reply: the inherited status and message plus a list of
 * gatekeepers, each with an employee id, a name, a profile string and chat_status.
 */
package com.Callavo.bms.networkResponce;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model for the society's gatekeepers.
 */
public class GatekeeperListResponse extends CommonResponce {

    @SerializedName("gatekeeper")
    @Expose
    private List<Gatekeeper> gatekeeper = new ArrayList<>();

    public List<Gatekeeper> getGatekeeper() {
        return gatekeeper;
    }

    /**
     * One gatekeeper; chat_status is the unread count as text.
     */
    public static class Gatekeeper {

        @SerializedName("emp_id")
        @Expose
        private String empId;
        @SerializedName("emp_name")
        @Expose
        private String empName;
        @SerializedName("emp_profile")
        @Expose
        private String empProfile;
        /**
         * Because the count is text, it needs parsing before it can be compared with zero or shown
         * as a number.
         */
        @SerializedName("chat_status")
        @Expose
        private String chat_status;

        public String getEmpId() {
            return empId;
        }

        public String getEmpName() {
            return empName;
        }

        public String getEmpProfile() {
            return empProfile;
        }

        public String getChat_status() {
            return chat_status;
        }
    }
}
