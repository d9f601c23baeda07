/*
 * Booking holds one facility booking record as Gson fills it from a JSON object. Each field is
 * bound to its JSON key by @SerializedName, and the class has no behaviour beyond plain getters
 * and setters. Every value, including amounts, dates, counts and ids, is kept as a String, so any
 * arithmetic or date comparison must parse it first. A key absent from the JSON leaves its field
 * null. Unlike the list responses beside it, it does not extend CommonResponce and holds no nested
 * list.
 */
package com.Callavo.bms.networkResponce;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * No constructor is declared, so Gson and callers both use the default no-argument one and then
 * set fields one by one.
 */
public class Booking {
    /**
     * The annotation string, not the Java field name, is what binds the value. Renaming a field is
     * harmless, but changing an annotation string leaves that field null after parsing.
     */
    @SerializedName("book_request_date")
    @Expose
    private String bookRequestDate;
    /**
     * facility_amount and facility_name keep the JSON key's snake_case as their Java names, which
     * is why their accessors are getFacility_amount and getFacility_name.
     */
    @SerializedName("facility_amount")
    @Expose
    private String facility_amount;
    @SerializedName("facility_name")
    @Expose
    private String facility_name;
    @SerializedName("booking_id")
    @Expose
    private String bookingId;
    @SerializedName("facility_id")
    @Expose
    private String facilityId;
    @SerializedName("balancesheet_id")
    @Expose
    private String balancesheetId;
    @SerializedName("society_id")
    @Expose
    private String societyId;
    @SerializedName("booked_date")
    @Expose
    private String bookedDate;
    @SerializedName("unit_id")
    @Expose
    private String unitId;
    @SerializedName("unit_name")
    @Expose
    private String unitName;
    @SerializedName("book_status")
    @Expose
    private String bookStatus;
    @SerializedName("payment_type")
    @Expose
    private String paymentType;
    @SerializedName("payment_status")
    @Expose
    private String paymentStatus;
    @SerializedName("payment_received_date")
    @Expose
    private String paymentReceivedDate;
    /**
     * The person count arrives as text. A caller converting it with Integer.parseInt gets a
     * NumberFormatException on a blank or non-numeric value, and a NumberFormatException on null
     * too.
     */
    @SerializedName("no_of_person")
    @Expose
    private String noOfPerson;
    @SerializedName("facility_photo")
    @Expose
    private String facilityPhoto;
    /**
     * An amount kept as text is shown exactly as received. Summing or comparing amounts needs a
     * parse per value, and a null or blank value throws.
     */
    @SerializedName("receive_amount")
    @Expose
    private String receiveAmount;

    @SerializedName("booking_expire_date")
    @Expose
    private String bookingExpireDate;

    /**
     * Returns the raw text as received or as last set, with no formatting. It is null when the key
     * was missing and no setter has run.
     */
    public String getReceiveAmount() {
        return receiveAmount;
    }

    public void setReceiveAmount(String receiveAmount) {
        this.receiveAmount = receiveAmount;
    }

    public String getFacility_name() {
        return facility_name;
    }

    public String getFacility_amount() {
        return facility_amount;
    }

    public void setFacility_amount(String facility_amount) {
        this.facility_amount = facility_amount;
    }

    public void setFacility_name(String facility_name) {
        this.facility_name = facility_name;
    }

    public String getBookingId() {
        return bookingId;
    }

    public void setBookingId(String bookingId) {
        this.bookingId = bookingId;
    }

    public String getFacilityId() {
        return facilityId;
    }

    public void setFacilityId(String facilityId) {
        this.facilityId = facilityId;
    }

    public String getBalancesheetId() {
        return balancesheetId;
    }

    public void setBalancesheetId(String balancesheetId) {
        this.balancesheetId = balancesheetId;
    }

    public String getSocietyId() {
        return societyId;
    }

    public void setSocietyId(String societyId) {
        this.societyId = societyId;
    }

    public String getBookedDate() {
        return bookedDate;
    }

    public void setBookedDate(String bookedDate) {
        this.bookedDate = bookedDate;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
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

    public String getBookRequestDate() {
        return bookRequestDate;
    }

    public void setBookRequestDate(String bookRequestDate) {
        this.bookRequestDate = bookRequestDate;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public void setPaymentStatus(String paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public String getPaymentReceivedDate() {
        return paymentReceivedDate;
    }

    public void setPaymentReceivedDate(String paymentReceivedDate) {
        this.paymentReceivedDate = paymentReceivedDate;
    }

    public String getFacilityPhoto() {
        return facilityPhoto;
    }

    public void setFacilityPhoto(String facilityPhoto) {
        this.facilityPhoto = facilityPhoto;
    }

    public String getNoOfPerson() {
        return noOfPerson;
    }

    public void setNoOfPerson(String noOfPerson) {
        this.noOfPerson = noOfPerson;
    }

    public String getBookingExpireDate() {
        return bookingExpireDate;
    }

    public void setBookingExpireDate(String bookingExpireDate) {
        this.bookingExpireDate = bookingExpireDate;
    }
}
