package com.Callavo.bms.networkResponce;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Gson model for the event albums of a society.
 */
public class GalleryResponce extends CommonResponce {

    @SerializedName("event")
    @Expose
    private List<Event> event = new ArrayList<>();

    public List<Event> getEvent() {
        return event;
    }

    /**
     * One album; Serializable because it is passed to the viewer in a Bundle.
     */
    public static class Event implements Serializable {

        @SerializedName("event_title")
        @Expose
        private String eventTitle;
        @SerializedName("gallery")
        @Expose
        private List<Gallery> gallery = new ArrayList<>();

        public String getEventTitle() {
            return eventTitle;
        }

        public List<Gallery> getGallery() {
            return gallery;
        }
    }

    /**
     * One photo; the photo is an absolute URL.
     */
    public static class Gallery implements Serializable {

        @SerializedName("gallery_photo")
        @Expose
        private String galleryPhoto;

        public String getGalleryPhoto() {
            return galleryPhoto;
        }
    }
}
