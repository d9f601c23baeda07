/*
 * Maps a JSON reply to Java objects through Gson. The top-level object carries whatever
 * CommonResponce declares plus a "maintenance" array, and each element of that array becomes one
 * Maintenance whose values are all kept as the server's strings. Nothing here converts or checks a
 * value, so amounts, dates and status flags need parsing or string comparison wherever they are
 * used.
 */
package com.Callavo.bms.networkResponce;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model for the unit's maintenance dues of one month.
 */
public class MaintanenceResponse extends CommonResponce {

    /**
     * Starts as an empty list, so a reply without the "maintenance" key leaves it empty rather
     * than null; an explicit JSON null still replaces it with null.
     */
    @SerializedName("maintenance")
    @Expose
    private List<Maintenance> maintenance = new ArrayList<>();

    /**
     * Returns the model's own list, not a copy, so changes made through it change this response.
     */
    public List<Maintenance> getMaintenance() {
        return maintenance;
    }

    /**
     * One maintenance row; receive_maintenance_status "0" due, "1" paid; the amount is numeric
     * text.
     */
    public static class Maintenance {

        @SerializedName("maintenance_name")
        @Expose
        private String maintenanceName;
        @SerializedName("created_date")
        @Expose
        private String createdDate;
        /**
         * Gson matches the JSON key letter for letter, so the annotation string must keep the
         * server's spelling even if the Java field is renamed.
         */
        @SerializedName("maintence_amount")
        @Expose
        private String maintenceAmount;
        /**
         * Compare with equals("1") rather than ==, since the value is text; it is null when the
         * key is missing from the row.
         */
        @SerializedName("receive_maintenance_status")
        @Expose
        private String receiveMaintenanceStatus;
        @SerializedName("maintenance_description")
        @Expose
        private String maintenanceDescription;
        @SerializedName("end_date")
        @Expose
        private String endDate;
        @SerializedName("receive_maintenance_date")
        @Expose
        private String receive_maintenance_date;
        @SerializedName("balancesheet_id")
        @Expose
        private String balancesheet_id;
        @SerializedName("receive_maintenance_id")
        @Expose
        private String receiveMaintenanceId;

        public String getMaintenanceName() {
            return maintenanceName;
        }

        public String getCreatedDate() {
            return createdDate;
        }

        public String getMaintenceAmount() {
            return maintenceAmount;
        }

        public String getReceiveMaintenanceStatus() {
            return receiveMaintenanceStatus;
        }

        public String getMaintenanceDescription() {
            return maintenanceDescription;
        }

        public String getEndDate() {
            return endDate;
        }

        public String getReceive_maintenance_date() {
            return receive_maintenance_date;
        }

        public String getBalancesheet_id() {
            return balancesheet_id;
        }

        public String getReceiveMaintenanceId() {
            return receiveMaintenanceId;
        }
    }
}
