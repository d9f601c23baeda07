/*
 * Pairs an int staff image value with a staff name, both public and set by the constructor.
 */
package com.Callavo.bms.helper;

public class StaffTypeHelper {
    public int staffImage;
    public String StaffName;

    public StaffTypeHelper(int staffImage, String staffName) {
        this.staffImage = staffImage;
        StaffName = staffName;
    }
}
