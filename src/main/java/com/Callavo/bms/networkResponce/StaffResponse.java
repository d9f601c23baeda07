/*
 * Maps a response listing employees under the JSON key employee into Employee objects, on top of
 * the fields inherited from CommonResponce. Each Employee holds ids, name, contact details, id
 * proof, joining date, salary, status, entry status and profile, all as Strings set by Gson
 * through their @SerializedName keys. The class holds no logic, so callers parse dates or amounts
 * themselves.
 */
package com.Callavo.bms.networkResponce;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StaffResponse extends  CommonResponce{

    /**
     * Stays null when the JSON omits employee, so callers must null-check before iterating. An
     * empty JSON array gives an empty list.
     */
    @SerializedName("employee")
    @Expose
    private List<Employee> employee = null;

    public List<Employee> getEmployee() {
        return employee;
    }

    public void setEmployee(List<Employee> employee) {
        this.employee = employee;
    }

    /**
     * As a non-static inner class, an Employee built outside Gson needs an enclosing StaffResponse
     * instance.
     */
    public class Employee {

        @SerializedName("emp_id")
        @Expose
        private String empId;
        /**
         * The key sociaty_id is the same one ParkingResponse.MyParking binds, so both must keep
         * this exact spelling.
         */
        @SerializedName("sociaty_id")
        @Expose
        private String sociatyId;
        @SerializedName("emp_type_id")
        @Expose
        private String empTypeId;
        @SerializedName("emp_name")
        @Expose
        private String empName;
        /**
         * The mobile number is stored as text, so leading zeros or a plus sign are kept.
         * Converting it to a number would drop them.
         */
        @SerializedName("emp_mobile")
        @Expose
        private String empMobile;
        @SerializedName("emp_email")
        @Expose
        private String empEmail;
        @SerializedName("emp_address")
        @Expose
        private String empAddress;
        @SerializedName("emp_id_proof")
        @Expose
        private String empIdProof;
        /**
         * emp_date_of_joing and emp_sallary are bound exactly as written, and the Java names copy
         * them. Renaming either field means also renaming its getter and setter and updating their
         * callers.
         */
        @SerializedName("emp_date_of_joing")
        @Expose
        private String empDateOfJoing;
        /**
         * Salary is text. Arithmetic on it needs a parse, which throws on null or blank.
         */
        @SerializedName("emp_sallary")
        @Expose
        private String empSallary;
        @SerializedName("emp_status")
        @Expose
        private String empStatus;

        /**
         * entry_status and emp_status are separate keys. Each getter returns only its own field,
         * and neither is derived from the other.
         */
        @SerializedName("entry_status")
        @Expose
        private String entryStatus;


        /**
         * The snake_case field name gives the accessors getEmp_profile and setEmp_profile. The
         * value is returned as received, or null when absent.
         */
        @SerializedName("emp_profile")
        @Expose
        private String emp_profile;

        public String getEmp_profile() {
            return emp_profile;
        }

        public void setEmp_profile(String emp_profile) {
            this.emp_profile = emp_profile;
        }

        public String getEntryStatus() {
            return entryStatus;
        }

        public void setEntryStatus(String entryStatus) {
            this.entryStatus = entryStatus;
        }

        public String getEmpId() {
            return empId;
        }

        public void setEmpId(String empId) {
            this.empId = empId;
        }

        public String getSociatyId() {
            return sociatyId;
        }

        public void setSociatyId(String sociatyId) {
            this.sociatyId = sociatyId;
        }

        public String getEmpTypeId() {
            return empTypeId;
        }

        public void setEmpTypeId(String empTypeId) {
            this.empTypeId = empTypeId;
        }

        public String getEmpName() {
            return empName;
        }

        public void setEmpName(String empName) {
            this.empName = empName;
        }

        public String getEmpMobile() {
            return empMobile;
        }

        public void setEmpMobile(String empMobile) {
            this.empMobile = empMobile;
        }

        public String getEmpEmail() {
            return empEmail;
        }

        public void setEmpEmail(String empEmail) {
            this.empEmail = empEmail;
        }

        public String getEmpAddress() {
            return empAddress;
        }

        public void setEmpAddress(String empAddress) {
            this.empAddress = empAddress;
        }

        public String getEmpIdProof() {
            return empIdProof;
        }

        public void setEmpIdProof(String empIdProof) {
            this.empIdProof = empIdProof;
        }

        public String getEmpDateOfJoing() {
            return empDateOfJoing;
        }

        public void setEmpDateOfJoing(String empDateOfJoing) {
            this.empDateOfJoing = empDateOfJoing;
        }

        public String getEmpSallary() {
            return empSallary;
        }

        public void setEmpSallary(String empSallary) {
            this.empSallary = empSallary;
        }

        public String getEmpStatus() {
            return empStatus;
        }

        public void setEmpStatus(String empStatus) {
            this.empStatus = empStatus;
        }

    }
}
