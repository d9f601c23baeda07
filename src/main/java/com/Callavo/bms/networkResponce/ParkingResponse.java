/*
 * Represents the parking slots listed under the JSON key myParking, on top of the fields inherited
 * from CommonResponce. Each MyParking entry links a slot to society, block, floor and unit ids,
 * with two name values, a type, a status and a vehicle number, all set by Gson as Strings. Getters
 * and setters are grouped by kind rather than paired per field, but each of the eleven fields has
 * exactly one getter and one setter.
 */
package com.Callavo.bms.networkResponce;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ParkingResponse  extends CommonResponce{

    /**
     * The key is camelCase myParking and must stay so. The list is null when the key is absent, so
     * callers need a null check before iterating.
     */
    @SerializedName("myParking")
    @Expose
    private List<MyParking> myParking = null;

    public List<MyParking> getMyParking() {
        return myParking;
    }

    public void setMyParking(List<MyParking> myParking) {
        this.myParking = myParking;
    }

    /**
     * Non-static inner class; creating one by hand needs an enclosing ParkingResponse instance.
     */
    public class MyParking {

        @SerializedName("parking_id")
        @Expose
        private String parkingId;
        @SerializedName("society_parking_id")
        @Expose
        private String societyParkingId;
        /**
         * The key sociaty_id must keep this spelling. StaffResponse.Employee binds the same key to
         * a field of the same name.
         */
        @SerializedName("sociaty_id")
        @Expose
        private String sociatyId;
        @SerializedName("block_id")
        @Expose
        private String blockId;
        @SerializedName("floor_id")
        @Expose
        private String floorId;
        @SerializedName("unit_id")
        @Expose
        private String unitId;
        /**
         * socieaty_parking_name and parking_name are two separate keys and fields. Neither falls
         * back to the other when it is null.
         */
        @SerializedName("socieaty_parking_name")
        @Expose
        private String socieatyParkingName;

        @SerializedName("parking_name")
        @Expose
        private String parkingName;
        @SerializedName("parking_type")
        @Expose
        private String parkingType;
        @SerializedName("parking_status")
        @Expose
        private String parkingStatus;

        /**
         * Null whenever the JSON lacks vehicle_no, so display code must handle a null vehicle
         * number.
         */
        @SerializedName("vehicle_no")
        @Expose
        private String vehicleNo;


        public String getSocieatyParkingName() {
            return socieatyParkingName;
        }

        public void setSocieatyParkingName(String socieatyParkingName) {
            this.socieatyParkingName = socieatyParkingName;
        }

        public String getParkingId() {
            return parkingId;
        }

        public String getSocietyParkingId() {
            return societyParkingId;
        }

        public String getSociatyId() {
            return sociatyId;
        }

        public String getBlockId() {
            return blockId;
        }

        public String getFloorId() {
            return floorId;
        }

        public String getUnitId() {
            return unitId;
        }

        public String getParkingName() {
            return parkingName;
        }

        public String getParkingType() {
            return parkingType;
        }

        public String getParkingStatus() {
            return parkingStatus;
        }

        /**
         * The setters start here, after all the getters. Adding a field means adding to both
         * groups.
         */
        public void setParkingId(String parkingId) {
            this.parkingId = parkingId;
        }

        public void setSocietyParkingId(String societyParkingId) {
            this.societyParkingId = societyParkingId;
        }

        public void setSociatyId(String sociatyId) {
            this.sociatyId = sociatyId;
        }

        public void setBlockId(String blockId) {
            this.blockId = blockId;
        }

        public void setFloorId(String floorId) {
            this.floorId = floorId;
        }

        public void setUnitId(String unitId) {
            this.unitId = unitId;
        }

        public void setParkingName(String parkingName) {
            this.parkingName = parkingName;
        }

        public void setParkingType(String parkingType) {
            this.parkingType = parkingType;
        }

        public void setParkingStatus(String parkingStatus) {
            this.parkingStatus = parkingStatus;
        }

        public String getVehicleNo() {
            return vehicleNo;
        }

        public void setVehicleNo(String vehicleNo) {
            this.vehicleNo = vehicleNo;
        }

    }
}
