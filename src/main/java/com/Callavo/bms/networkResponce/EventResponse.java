/*
 * Gson model of the events reply: the inherited status and message plus a list of events. Each
 * event has an id, a title, a description, start and end dates, and this user's attendance data.
 * All values are strings exactly as the server sends them; the class does no date parsing and no
 * flag conversion.
 */
package com.Callavo.bms.networkResponce;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model for the society's events.
 */
public class EventResponse extends CommonResponce {

    @SerializedName("event")
    @Expose
    private List<Event> event = new ArrayList<>();

    public List<Event> getEvent() {
        return event;
    }

    /**
     * One event; going_person is "0" when this user attends, "1" when not.
     */
    public static class Event {

        @SerializedName("event_id")
        @Expose
        private String eventId;
        @SerializedName("event_title")
        @Expose
        private String eventTitle;
        @SerializedName("event_description")
        @Expose
        private String eventDescription;
        /**
         * The dates are raw strings in whatever format the server uses, so compare or sort them
         * only after parsing.
         */
        @SerializedName("event_start_date")
        @Expose
        private String eventStartDate;
        @SerializedName("event_end_date")
        @Expose
        private String eventEndDate;
        @SerializedName("going_person")
        @Expose
        private String goingPerson;
        /**
         * The head count is stored as text; parse it before doing arithmetic, and expect null if
         * the key is absent.
         */
        @SerializedName("numberof_person")
        @Expose
        private String numberofPerson;
        @SerializedName("notes_person")
        @Expose
        private String notesPerson;

        public String getEventId() {
            return eventId;
        }

        public String getEventTitle() {
            return eventTitle;
        }

        public String getEventDescription() {
            return eventDescription;
        }

        public String getEventStartDate() {
            return eventStartDate;
        }

        public String getEventEndDate() {
            return eventEndDate;
        }

        public String getGoingPerson() {
            return goingPerson;
        }

        public String getNumberofPerson() {
            return numberofPerson;
        }

        public String getNotesPerson() {
            return notesPerson;
        }
    }
}
