/*
 * Holds one facility's name, time and description as public strings, passed to the constructor in
 * that order.
 */
package com.Callavo.bms.helper;

public class FacilitiHelper {
    public String facilityName;
    public String facilityTime;
    public String facilityDesc;

    public FacilitiHelper(String facilityName, String facilityTime, String facilityDesc) {
        this.facilityName = facilityName;
        this.facilityTime = facilityTime;
        this.facilityDesc = facilityDesc;
    }
}
