/*
 * Holds one emergency contact as four public strings, set through the constructor or by writing
 * the fields directly.
 */
package com.Callavo.bms.helper;

//===Dialog emergency helper=================================

public class DialogEmergencyNumberHelper {
    public String emergencyName;
    public String emergencyNumber;
    public String emergencyRelation;
    public String emerId;


    /**
     * The identifier emerId is the last argument, after name, number and relation.
     */
    public DialogEmergencyNumberHelper(String emergencyName, String emergencyNumber, String emergencyRelation, String emerId) {
        this.emergencyName = emergencyName;
        this.emergencyNumber = emergencyNumber;
        this.emergencyRelation = emergencyRelation;
        this.emerId = emerId;

    }
}
