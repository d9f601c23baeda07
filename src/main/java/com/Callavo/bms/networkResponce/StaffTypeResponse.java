/*
 * Gson model that turns the "employee_type" array into a list of EmployeeType entries, each an id,
 * a name and an icon string.
 */
package com.Callavo.bms.networkResponce;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model for the staff types of a society.
 */
public class StaffTypeResponse extends CommonResponce {

    /**
     * The Java field is camel-case but the key stays employee_type; starting empty means a missing
     * key gives an empty list.
     */
    @SerializedName("employee_type")
    @Expose
    private List<EmployeeType> employeeType = new ArrayList<>();

    public List<EmployeeType> getEmployeeType() {
        return employeeType;
    }

    /**
     * One staff type; the icon is an image URL.
     */
    public static class EmployeeType {

        /**
         * empTypeId is text, so compare it with equals rather than as a number.
         */
        @SerializedName("emp_type_id")
        @Expose
        private String empTypeId;
        @SerializedName("emp_type_name")
        @Expose
        private String empTypeName;
        @SerializedName("emp_type_icon")
        @Expose
        private String empTypeIcon;

        public String getEmpTypeId() {
            return empTypeId;
        }

        public String getEmpTypeName() {
            return empTypeName;
        }

        public String getEmpTypeIcon() {
            return empTypeIcon;
        }
    }
}
