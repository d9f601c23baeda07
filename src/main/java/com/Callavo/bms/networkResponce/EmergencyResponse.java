/*
 * Gson model of the emergency-numbers reply: the inherited status and message plus a list of
 * EmergencyNumber entries, which stays empty when the "emergency_number" key is missing.
 */
package com.Callavo.bms.networkResponce;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model for the society's emergency numbers.
 */
public class EmergencyResponse extends CommonResponce {

    @SerializedName("emergency_number")
    @Expose
    private List<EmergencyNumber> emergencyNumber = new ArrayList<>();

    public List<EmergencyNumber> getEmergencyNumber() {
        return emergencyNumber;
    }
}
