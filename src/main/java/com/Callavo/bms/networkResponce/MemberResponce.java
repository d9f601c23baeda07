/*
 * Gson model of a nested society directory: the reply holds a population string and a list of
 * Block; each Block lists Floor entries, each Floor lists Unit entries, and each Unit lists its
 * MyParking slots. A Unit holds no block or floor id, so where a unit sits is known only from the
 * path taken down the tree to reach it. Every list field starts empty, so a missing key yields an
 * empty level instead of null, while all scalar values stay server strings.
 */
package com.Callavo.bms.networkResponce;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model for the society's members: blocks, their floors, and the units with their residents.
 */
public class MemberResponce extends CommonResponce {

    /**
     * population is text, not a number; parse it before counting or comparing.
     */
    @SerializedName("population")
    @Expose
    private String population;
    @SerializedName("block")
    @Expose
    private List<Block> block = new ArrayList<>();

    public String getPopulation() {
        return population;
    }

    public List<Block> getBlock() {
        return block;
    }

    /**
     * One block with its floors.
     */
    public static class Block {

        @SerializedName("block_id")
        @Expose
        private String blockId;
        @SerializedName("block_name")
        @Expose
        private String blockName;
        @SerializedName("floors")
        @Expose
        private List<Floor> floors = new ArrayList<>();

        public String getBlockId() {
            return blockId;
        }

        public String getBlockName() {
            return blockName;
        }

        public List<Floor> getFloors() {
            return floors;
        }
    }

    /**
     * One floor with its units.
     */
    public static class Floor {

        /**
         * Floor maps only floor_name and units; Gson ignores any other key in a floor's JSON
         * because no field names it.
         */
        @SerializedName("floor_name")
        @Expose
        private String floorName;
        @SerializedName("units")
        @Expose
        private List<Unit> units = new ArrayList<>();

        public String getFloorName() {
            return floorName;
        }

        public List<Unit> getUnits() {
            return units;
        }
    }

    /**
     * One unit and its resident; unit_status 0 available, 1 owner, 2 defaulter, 3 rented, 4
     * pending, 5 closed.
     */
    public static class Unit {

        @SerializedName("unit_id")
        @Expose
        private String unitId;
        @SerializedName("unit_name")
        @Expose
        private String unitName;
        /**
         * unit_status arrives as a string such as "3", so compare it as text or parse it before
         * matching it against the codes listed above.
         */
        @SerializedName("unit_status")
        @Expose
        private String unitStatus;
        /**
         * This and the other resident fields are null when their key is missing from that unit's
         * JSON, so check them before use.
         */
        @SerializedName("user_id")
        @Expose
        private String userId;
        @SerializedName("user_full_name")
        @Expose
        private String userFullName;
        @SerializedName("user_first_name")
        @Expose
        private String userFirstName;
        @SerializedName("user_profile_pic")
        @Expose
        private String userProfilePic;
        /**
         * family_count is text; parse it before any arithmetic.
         */
        @SerializedName("family_count")
        @Expose
        private String familyCount;
        @SerializedName("chat_status")
        @Expose
        private String chatStatus;
        /**
         * The key is camel-case "myParking", unlike the snake_case keys around it, and must stay
         * so to match; an empty list means no slot was sent.
         */
        @SerializedName("myParking")
        @Expose
        private List<MyParking> myParking = new ArrayList<>();

        public String getUnitId() {
            return unitId;
        }

        public String getUnitName() {
            return unitName;
        }

        public String getUnitStatus() {
            return unitStatus;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserFullName() {
            return userFullName;
        }

        public String getUserFirstName() {
            return userFirstName;
        }

        public String getUserProfilePic() {
            return userProfilePic;
        }

        public String getFamilyCount() {
            return familyCount;
        }

        public String getChatStatus() {
            return chatStatus;
        }

        /**
         * Returns the live list, so changes made by a caller stay in this Unit.
         */
        public List<MyParking> getMyParking() {
            return myParking;
        }
    }

    /**
     * One parking slot of the unit.
     */
    public static class MyParking {

        @SerializedName("vehicle_no")
        @Expose
        private String vehicleNo;

        public String getVehicleNo() {
            return vehicleNo;
        }
    }
}
