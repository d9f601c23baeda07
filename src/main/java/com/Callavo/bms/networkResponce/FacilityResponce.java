/*
 * Gson model of the facilities reply: the inherited status and message plus a list of facilities,
 * each an id, a name and a photo string.
 */
package com.Callavo.bms.networkResponce;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model for the society's facilities.
 */
public class FacilityResponce extends CommonResponce {

    @SerializedName("facility")
    @Expose
    private List<Facility> facility = new ArrayList<>();

    public List<Facility> getFacility() {
        return facility;
    }

    /**
     * One facility; the photo is an image URL.
     */
    public static class Facility {

        /**
         * The id is a string, so compare ids with equals rather than ==.
         */
        @SerializedName("facility_id")
        @Expose
        private String facilityId;
        @SerializedName("facility_name")
        @Expose
        private String facilityName;
        @SerializedName("facility_photo")
        @Expose
        private String facilityPhoto;

        public String getFacilityId() {
            return facilityId;
        }

        public String getFacilityName() {
            return facilityName;
        }

        public String getFacilityPhoto() {
            return facilityPhoto;
        }
    }
}
