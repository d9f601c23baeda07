/*
 * Holds floor, floor number and house number strings; the public fields and the read-only getters
 * return the same values.
 */
package com.Callavo.bms.helper;

public class FilterBlockGetter {
    public String Floor;
    public String FloorNumber;
    public String HouseNumber;

    /**
     * Parameters start lowercase, so they do not shadow the capitalized fields and need no this.
     */
    public FilterBlockGetter(String floor, String floorNumber, String houseNumber) {
        Floor = floor;
        FloorNumber = floorNumber;
        HouseNumber = houseNumber;
    }

    public String getFloor() {
        return Floor;
    }

    public String getFloorNumber() {
        return FloorNumber;
    }

    public String getHouseNumber() {
        return HouseNumber;
    }
}
