/*
 * Stores one event's name, description, date-time text and an int flag. The values are reachable
 * both as public fields and through getters and setters that read and write the same fields
 * without any checks.
 */
package com.Callavo.bms.helper;

//Event helper model
public class EventHelper {


    public String EventName;
    public String EVentDescription;
    public String EventDateTime;
    public int aBoolean;

    /**
     * EventName and EventDateTime differ from their parameters only in capital letters, so plain
     * assignment reaches the field without this; EVentDescription and aBoolean share their
     * parameter names and need this.
     */
    public EventHelper(String eventName, String EVentDescription, String eventDateTime, int aBoolean) {
        EventName = eventName;
        this.EVentDescription = EVentDescription;
        EventDateTime = eventDateTime;
        this.aBoolean = aBoolean;
    }

    public String getEventName() {
        return EventName;
    }

    public void setEventName(String eventName) {
        EventName = eventName;
    }

    public String getEVentDescription() {
        return EVentDescription;
    }

    public void setEVentDescription(String EVentDescription) {
        this.EVentDescription = EVentDescription;
    }

    public String getEventDateTime() {
        return EventDateTime;
    }

    public void setEventDateTime(String eventDateTime) {
        EventDateTime = eventDateTime;
    }

    public int getaBoolean() {
        return aBoolean;
    }

    public void setaBoolean(int aBoolean) {
        this.aBoolean = aBoolean;
    }
}
