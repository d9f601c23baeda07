/*
 * Gson model of one block's floor plan. The reply holds floors, and each floor holds its units, so
 * callers walk two nested lists to reach a unit. Floor and Unit are separate static classes, each
 * with an id and a name, and Unit adds a status code.
 */
package com.Callavo.bms.networkResponce;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model for the floors of one block and the units on each floor.
 */
public class FloorUnitResponce extends CommonResponce {

    @SerializedName("floors")
    @Expose
    private List<Floor> floors = new ArrayList<>();

    public List<Floor> getFloors() {
        return floors;
    }

    /**
     * One floor with its units.
     */
    public static class Floor {

        @SerializedName("floor_id")
        @Expose
        private String floorId;
        @SerializedName("floor_name")
        @Expose
        private String floorName;
        @SerializedName("units")
        @Expose
        private List<Unit> units = new ArrayList<>();

        public String getFloorId() {
            return floorId;
        }

        public String getFloorName() {
            return floorName;
        }

        public List<Unit> getUnits() {
            return units;
        }
    }

    /**
     * One unit; unit_status 0 available, 1 owner, 2 defaulter, 3 rented, 4 pending, 5 closed.
     */
    public static class Unit {

        @SerializedName("unit_id")
        @Expose
        private String unitId;
        @SerializedName("unit_name")
        @Expose
        private String unitName;
        /**
         * Kept as text, so a code outside the listed ones passes through unchanged.
         */
        @SerializedName("unit_status")
        @Expose
        private String unitStatus;

        public String getUnitId() {
            return unitId;
        }

        public String getUnitName() {
            return unitName;
        }

        public String getUnitStatus() {
            return unitStatus;
        }
    }
}
