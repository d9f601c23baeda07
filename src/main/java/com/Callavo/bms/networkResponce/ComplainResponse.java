/*
 * Carries complaint records from the JSON key complain, on top of the fields inherited from
 * CommonResponce. Each Complain holds ids, title, description, date, status, assignee, photo and
 * review message as raw Strings filled by Gson. No interpretation is done here, so callers decide
 * what status values or date formats mean.
 */
package com.Callavo.bms.networkResponce;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ComplainResponse extends CommonResponce{

    /**
     * Stays null when the key is absent, so callers must null-check before iterating. An empty
     * JSON array yields an empty list.
     */
    @SerializedName("complain")
    @Expose
    private List<Complain> complain = null;

    public List<Complain> getComplain() {
        return complain;
    }

    public void setComplain(List<Complain> complain) {
        this.complain = complain;
    }

    /**
     * As a non-static inner class, a Complain built outside Gson needs an enclosing
     * ComplainResponse instance.
     */
    public class Complain {

        @SerializedName("complain_id")
        @Expose
        private String complainId;
        @SerializedName("society_id")
        @Expose
        private String societyId;
        /**
         * The key string compalain_title must match the JSON exactly, and the field and its
         * accessors copy that spelling. Changing only the annotation would leave every title null.
         */
        @SerializedName("compalain_title")
        @Expose
        private String compalainTitle;
        @SerializedName("complain_description")
        @Expose
        private String complainDescription;
        @SerializedName("complain_date")
        @Expose
        private String complainDate;
        /**
         * Status is text, so checks against it must use equals rather than ==, because each parse
         * produces new String objects.
         */
        @SerializedName("complain_status")
        @Expose
        private String complainStatus;
        /**
         * Bound to complain_assing_to exactly as written in the JSON. The value is returned as
         * text, unchanged.
         */
        @SerializedName("complain_assing_to")
        @Expose
        private String complainAssingTo;
        /**
         * complain_photo and complain_review_msg use snake_case Java names, so their accessors are
         * getComplain_photo and getComplain_review_msg. Renaming these fields means updating every
         * caller of those methods.
         */
        @SerializedName("complain_photo")
        @Expose
        private String complain_photo;
        @SerializedName("complain_review_msg")
        @Expose
        private String complain_review_msg;

        public String getComplainId() {
            return complainId;
        }

        public void setComplainId(String complainId) {
            this.complainId = complainId;
        }

        public String getSocietyId() {
            return societyId;
        }

        public void setSocietyId(String societyId) {
            this.societyId = societyId;
        }

        public String getCompalainTitle() {
            return compalainTitle;
        }

        public void setCompalainTitle(String compalainTitle) {
            this.compalainTitle = compalainTitle;
        }

        public String getComplainDescription() {
            return complainDescription;
        }

        public void setComplainDescription(String complainDescription) {
            this.complainDescription = complainDescription;
        }

        public String getComplainDate() {
            return complainDate;
        }

        public void setComplainDate(String complainDate) {
            this.complainDate = complainDate;
        }

        public String getComplainStatus() {
            return complainStatus;
        }

        public void setComplainStatus(String complainStatus) {
            this.complainStatus = complainStatus;
        }

        public String getComplainAssingTo() {
            return complainAssingTo;
        }

        public void setComplainAssingTo(String complainAssingTo) {
            this.complainAssingTo = complainAssingTo;
        }


        public String getComplain_photo() {
            return complain_photo;
        }

        public void setComplain_photo(String complain_photo) {
            this.complain_photo = complain_photo;
        }

        public String getComplain_review_msg() {
            return complain_review_msg;
        }

        public void setComplain_review_msg(String complain_review_msg) {
            this.complain_review_msg = complain_review_msg;
        }
    }
}
