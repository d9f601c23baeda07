/*
 * Holds the full detail of one facility as a single JSON object: ids, name, photo, type, amount,
 * person limit, status and balance sheet id. It also carries a list of booked dates, each with a
 * unit name and booking status. It does not extend CommonResponce and declares its own message and
 * status fields, so the outcome and the facility data are read from the same object. All scalars
 * are Strings, so the limit and the person count must be parsed before they are compared.
 */
package com.Callavo.bms.networkResponce;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FacilityFullDetailsResponse {

    @SerializedName("facility_id")
    @Expose
    private String facilityId;
    @SerializedName("society_id")
    @Expose
    private String societyId;
    @SerializedName("facility_name")
    @Expose
    private String facilityName;
    @SerializedName("facility_photo")
    @Expose
    private String facilityPhoto;
    @SerializedName("facility_type")
    @Expose
    private String facilityType;
    @SerializedName("facility_amount")
    @Expose
    private String facilityAmount;
    /**
     * The top-level booked_date shares its key with the field in FacilitybookDate. They are
     * separate fields on separate objects, and Gson fills each only from its own level of the
     * JSON.
     */
    @SerializedName("booked_date")
    @Expose
    private String bookedDate;
    /**
     * Compare personLimit with personCount only after parsing both. As Strings,
     * "9".compareTo("10") is positive, so a text comparison would rank 9 above 10.
     */
    @SerializedName("person_limit")
    @Expose
    private String personLimit;
    @SerializedName("facility_status")
    @Expose
    private String facilityStatus;
    /**
     * This key is camelCase, unlike the others, and must stay exactly facilitybookDate. An absent
     * key leaves the list null rather than empty.
     */
    @SerializedName("facilitybookDate")
    @Expose
    private List<FacilitybookDate> facilitybookDate = null;
    /**
     * message and status are declared here directly because this class has no base response class.
     * getStatus returns the raw text, not a boolean.
     */
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("balancesheet_id")
    @Expose
    private String balancesheetId;

    @SerializedName("person_count")
    @Expose
    private String personCount;

    public String getBookedDate() {
        return bookedDate;
    }

    public void setBookedDate(String bookedDate) {
        this.bookedDate = bookedDate;
    }

    public String getBalancesheetId() {
        return balancesheetId;
    }

    public void setBalancesheetId(String balancesheetId) {
        this.balancesheetId = balancesheetId;
    }

    public String getPersonCount() {
        return personCount;
    }

    public void setPersonCount(String personCount) {
        this.personCount = personCount;
    }

    public String getFacilityId() {
        return facilityId;
    }

    public void setFacilityId(String facilityId) {
        this.facilityId = facilityId;
    }

    public String getSocietyId() {
        return societyId;
    }

    public void setSocietyId(String societyId) {
        this.societyId = societyId;
    }

    public String getFacilityName() {
        return facilityName;
    }

    public void setFacilityName(String facilityName) {
        this.facilityName = facilityName;
    }

    public String getFacilityPhoto() {
        return facilityPhoto;
    }

    public void setFacilityPhoto(String facilityPhoto) {
        this.facilityPhoto = facilityPhoto;
    }

    public String getFacilityType() {
        return facilityType;
    }

    public void setFacilityType(String facilityType) {
        this.facilityType = facilityType;
    }

    public String getFacilityAmount() {
        return facilityAmount;
    }

    public void setFacilityAmount(String facilityAmount) {
        this.facilityAmount = facilityAmount;
    }

    public String getPersonLimit() {
        return personLimit;
    }

    public void setPersonLimit(String personLimit) {
        this.personLimit = personLimit;
    }

    public String getFacilityStatus() {
        return facilityStatus;
    }

    public void setFacilityStatus(String facilityStatus) {
        this.facilityStatus = facilityStatus;
    }

    public List<FacilitybookDate> getFacilitybookDate() {
        return facilitybookDate;
    }

    public void setFacilitybookDate(List<FacilitybookDate> facilitybookDate) {
        this.facilitybookDate = facilitybookDate;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }


    /**
     * Each entry carries only a date, a unit name and a booking status, with no facility id, so it
     * has meaning only inside its enclosing response. As a non-static inner class, building one
     * outside Gson needs an enclosing FacilityFullDetailsResponse.
     */
    public class FacilitybookDate {

        @SerializedName("booked_date")
        @Expose
        private String bookedDate;
        @SerializedName("unit_name")
        @Expose
        private String unitName;
        @SerializedName("book_status")
        @Expose
        private String bookStatus;

        public String getBookedDate() {
            return bookedDate;
        }

        public void setBookedDate(String bookedDate) {
            this.bookedDate = bookedDate;
        }

        public String getUnitName() {
            return unitName;
        }

        public void setUnitName(String unitName) {
            this.unitName = unitName;
        }

        public String getBookStatus() {
            return bookStatus;
        }

        public void setBookStatus(String bookStatus) {
            this.bookStatus = bookStatus;
        }

    }
}
