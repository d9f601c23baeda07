/*
 * Gson model that adds one list of Booking entries to CommonResponce; the list starts empty, so a
 * reply without "booking" yields no bookings rather than null.
 */
package com.Callavo.bms.networkResponce;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model for the unit's facility bookings.
 */
public class MyFacilityResponse extends CommonResponce {

    @SerializedName("booking")
    @Expose
    private List<Booking> booking = new ArrayList<>();

    public List<Booking> getBooking() {
        return booking;
    }
}
