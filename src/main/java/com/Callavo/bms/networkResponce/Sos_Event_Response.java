/*
 * Wraps the sos_event array into SosEvent objects, on top of the fields inherited from
 * CommonResponce. Each entry has an id, name, type, status and a sos_for value, all kept as
 * Strings. There is no logic beyond accessors.
 */
package com.Callavo.bms.networkResponce;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Sos_Event_Response extends  CommonResponce{

    /**
     * Null when the key is absent and an empty list for an empty array, so callers must guard
     * before iterating.
     */
    @SerializedName("sos_event")
    @Expose
    private List<SosEvent> sosEvent = null;

    public List<SosEvent> getSosEvent() {
        return sosEvent;
    }

    public void setSosEvent(List<SosEvent> sosEvent) {
        this.sosEvent = sosEvent;
    }

    /**
     * Non-static inner class, tied to an enclosing Sos_Event_Response instance.
     */
    public class SosEvent {

        @SerializedName("sos_event_id")
        @Expose
        private String sosEventId;
        @SerializedName("event_name")
        @Expose
        private String eventName;
        @SerializedName("event_type")
        @Expose
        private String eventType;
        @SerializedName("event_status")
        @Expose
        private String eventStatus;
        /**
         * sos_for arrives as raw text and getSosFor returns it unchanged. Any mapping of its
         * values to behaviour happens in callers.
         */
        @SerializedName("sos_for")
        @Expose
        private String sosFor;


        public String getSosEventId() {
            return sosEventId;
        }

        public void setSosEventId(String sosEventId) {
            this.sosEventId = sosEventId;
        }

        public String getEventName() {
            return eventName;
        }

        public void setEventName(String eventName) {
            this.eventName = eventName;
        }

        public String getEventType() {
            return eventType;
        }

        public void setEventType(String eventType) {
            this.eventType = eventType;
        }

        public String getEventStatus() {
            return eventStatus;
        }

        public void setEventStatus(String eventStatus) {
            this.eventStatus = eventStatus;
        }

        public String getSosFor() {
            return sosFor;
        }

        public void setSosFor(String sosFor) {
            this.sosFor = sosFor;
        }

    }
}
