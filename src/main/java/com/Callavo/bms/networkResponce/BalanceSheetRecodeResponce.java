/*
 * Gson model for a balance-sheet record reply: a list of balance sheets plus a cash-on-hand total.
 * Each sheet carries its id, name and current balance and a nested list of received entries. Each
 * entry combines maintenance-payment fields and bill-payment fields with unit, society and block
 * details. Gson fills fields by the JSON keys in @SerializedName, not by Java names, and the
 * accessors only read or replace those fields. Readers go from getBalancesheet to each sheet's
 * getReceiveMaintenanceBillMaster list.
 */
package com.Callavo.bms.networkResponce;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BalanceSheetRecodeResponce extends CommonResponce {

    /**
     * Null until Gson sets it; if the reply lacks the balancesheet key, getBalancesheet returns
     * null rather than an empty list.
     */
    @SerializedName("balancesheet")
    @Expose
    private List<Balancesheet> balancesheet = null;

    public List<Balancesheet> getBalancesheet() {
        return balancesheet;
    }

    public void setBalancesheet(List<Balancesheet> balancesheet) {
        this.balancesheet = balancesheet;
    }

    /**
     * Unlike BalanceSheetCatResponce, cash on hand is an Integer: a JSON whole number such as 1500
     * parses, a JSON null leaves it null, and a fractional value such as 1500.5 makes Gson's parse
     * throw. Declaring it after the list accessors has no effect on binding.
     */
    @SerializedName("cash_on_hand")
    @Expose
    private Integer cashOnHand;

    /**
     * Returns the boxed Integer, so unboxing it into an int throws NullPointerException when the
     * key was missing or null.
     */
    public Integer getCashOnHand() {
        return cashOnHand;
    }

    public void setCashOnHand(Integer cashOnHand) {
        this.cashOnHand = cashOnHand;
    }

    /**
     * A separate type from the Balancesheet nested in BalanceSheetCatResponce, though the first
     * three keys match; this one adds the received-entry list.
     */
    public class Balancesheet {

        @SerializedName("balancesheet_id")
        @Expose
        private String balancesheetId;
        @SerializedName("balancesheet_name")
        @Expose
        private String balancesheetName;
        /**
         * Current balance stays a string, so arithmetic on it needs parsing first.
         */
        @SerializedName("current_balance")
        @Expose
        private String currentBalance;
        /**
         * Inner list keyed receive_maintenance_bill_master; it is null when the key is absent and
         * empty when the server sends [], so both cases need handling before looping.
         */
        @SerializedName("receive_maintenance_bill_master")
        @Expose
        private List<ReceiveMaintenanceBillMaster> receiveMaintenanceBillMaster = null;

        /**
         * None of these accessors validate; each setter stores the reference it is given.
         */
        public String getBalancesheetId() {
            return balancesheetId;
        }

        public void setBalancesheetId(String balancesheetId) {
            this.balancesheetId = balancesheetId;
        }

        public String getBalancesheetName() {
            return balancesheetName;
        }

        public void setBalancesheetName(String balancesheetName) {
            this.balancesheetName = balancesheetName;
        }

        public String getCurrentBalance() {
            return currentBalance;
        }

        public void setCurrentBalance(String currentBalance) {
            this.currentBalance = currentBalance;
        }

        public List<ReceiveMaintenanceBillMaster> getReceiveMaintenanceBillMaster() {
            return receiveMaintenanceBillMaster;
        }

        public void setReceiveMaintenanceBillMaster(List<ReceiveMaintenanceBillMaster> receiveMaintenanceBillMaster) {
            this.receiveMaintenanceBillMaster = receiveMaintenanceBillMaster;
        }

    }

    /**
     * One received entry, holding maintenance-side and bill-side values in a single class; fields
     * whose keys are absent from a given entry stay null.
     */
    public class ReceiveMaintenanceBillMaster {

        /**
         * Uses the same balancesheet_id key as the enclosing sheet, so an entry can still be tied
         * to its sheet after it is taken out of the list.
         */
        @SerializedName("balancesheet_id")
        @Expose
        private String balancesheetId;
        @SerializedName("unit_id")
        @Expose
        private String unitId;
        @SerializedName("society_id")
        @Expose
        private String societyId;
        @SerializedName("maintenance_id")
        @Expose
        private String maintenanceId;
        /**
         * received_amount and maintence_amount are separate strings; neither is derived from the
         * other here, and both need parsing for arithmetic.
         */
        @SerializedName("received_amount")
        @Expose
        private String receivedAmount;
        /**
         * The JSON key is spelled maintence_amount; the Java field can be renamed freely, but this
         * string must match the server's key or the value stays null.
         */
        @SerializedName("maintence_amount")
        @Expose
        private String maintenceAmount;
        @SerializedName("payment_type")
        @Expose
        private String paymentType;
        /**
         * Dates are raw strings with no format applied, so sorting or comparing them needs
         * parsing.
         */
        @SerializedName("receive_maintenance_date")
        @Expose
        private String receiveMaintenanceDate;
        @SerializedName("receive_maintenance_receipt_photo")
        @Expose
        private String receiveMaintenanceReceiptPhoto;
        @SerializedName("receive_maintenance_status")
        @Expose
        private String receiveMaintenanceStatus;
        /**
         * Bill-side keys from here to bill_payment_type are separate from the maintenance keys
         * above; Gson fills whichever ones the entry contains and leaves the rest null.
         */
        @SerializedName("receive_bill_id")
        @Expose
        private String receiveBillId;
        @SerializedName("bill_master_id")
        @Expose
        private String billMasterId;
        @SerializedName("bill_amount")
        @Expose
        private String billAmount;
        /**
         * no_of_unit and unit_price are strings, so a product needs both parsed first: "3" and
         * "25" give 75 only after parsing.
         */
        @SerializedName("no_of_unit")
        @Expose
        private String noOfUnit;
        @SerializedName("unit_price")
        @Expose
        private String unitPrice;
        @SerializedName("unit_photo")
        @Expose
        private String unitPhoto;
        @SerializedName("receive_bill_receipt_photo")
        @Expose
        private String receiveBillReceiptPhoto;
        @SerializedName("receive_bill_status")
        @Expose
        private String receiveBillStatus;
        @SerializedName("bill_payment_date")
        @Expose
        private String billPaymentDate;
        @SerializedName("bill_payment_type")
        @Expose
        private String billPaymentType;
        /**
         * income_for and block_name keep their keys' underscore spelling in both field and
         * accessor names, unlike the camelCase fields above.
         */
        @SerializedName("income_for")
        @Expose
        private String income_for;
        @SerializedName("block_name")
        @Expose
        private String block_name;

        @SerializedName("type")
        @Expose
        private String type;

        /**
         * receive_maintenance_id is a different key from maintenance_id above, and both are kept.
         */
        @SerializedName("receive_maintenance_id")
        @Expose
        private String receiveMaintenanceId;

        /**
         * Accessors for the last four fields come before those for the earlier ones; this order
         * does not affect Gson, which binds through the field annotations.
         */
        public String getIncome_for() {
            return income_for;
        }

        public void setIncome_for(String income_for) {
            this.income_for = income_for;
        }

        public String getBlock_name() {
            return block_name;
        }

        public void setBlock_name(String block_name) {
            this.block_name = block_name;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getReceiveMaintenanceId() {
            return receiveMaintenanceId;
        }

        public void setReceiveMaintenanceId(String receiveMaintenanceId) {
            this.receiveMaintenanceId = receiveMaintenanceId;
        }

        public String getMaintenanceId() {
            return maintenanceId;
        }

        public void setMaintenanceId(String maintenanceId) {
            this.maintenanceId = maintenanceId;
        }

        public String getSocietyId() {
            return societyId;
        }

        public void setSocietyId(String societyId) {
            this.societyId = societyId;
        }

        public String getBalancesheetId() {
            return balancesheetId;
        }

        public void setBalancesheetId(String balancesheetId) {
            this.balancesheetId = balancesheetId;
        }

        public String getUnitId() {
            return unitId;
        }

        public void setUnitId(String unitId) {
            this.unitId = unitId;
        }

        public String getReceivedAmount() {
            return receivedAmount;
        }

        public void setReceivedAmount(String receivedAmount) {
            this.receivedAmount = receivedAmount;
        }

        public String getMaintenceAmount() {
            return maintenceAmount;
        }

        public void setMaintenceAmount(String maintenceAmount) {
            this.maintenceAmount = maintenceAmount;
        }

        public String getPaymentType() {
            return paymentType;
        }

        public void setPaymentType(String paymentType) {
            this.paymentType = paymentType;
        }

        public String getReceiveMaintenanceDate() {
            return receiveMaintenanceDate;
        }

        public void setReceiveMaintenanceDate(String receiveMaintenanceDate) {
            this.receiveMaintenanceDate = receiveMaintenanceDate;
        }

        public String getReceiveMaintenanceReceiptPhoto() {
            return receiveMaintenanceReceiptPhoto;
        }

        public void setReceiveMaintenanceReceiptPhoto(String receiveMaintenanceReceiptPhoto) {
            this.receiveMaintenanceReceiptPhoto = receiveMaintenanceReceiptPhoto;
        }

        public String getReceiveMaintenanceStatus() {
            return receiveMaintenanceStatus;
        }

        public void setReceiveMaintenanceStatus(String receiveMaintenanceStatus) {
            this.receiveMaintenanceStatus = receiveMaintenanceStatus;
        }

        public String getReceiveBillId() {
            return receiveBillId;
        }

        public void setReceiveBillId(String receiveBillId) {
            this.receiveBillId = receiveBillId;
        }

        public String getBillMasterId() {
            return billMasterId;
        }

        public void setBillMasterId(String billMasterId) {
            this.billMasterId = billMasterId;
        }

        public String getBillAmount() {
            return billAmount;
        }

        public void setBillAmount(String billAmount) {
            this.billAmount = billAmount;
        }

        public String getNoOfUnit() {
            return noOfUnit;
        }

        public void setNoOfUnit(String noOfUnit) {
            this.noOfUnit = noOfUnit;
        }

        public String getUnitPrice() {
            return unitPrice;
        }

        public void setUnitPrice(String unitPrice) {
            this.unitPrice = unitPrice;
        }

        public String getUnitPhoto() {
            return unitPhoto;
        }

        public void setUnitPhoto(String unitPhoto) {
            this.unitPhoto = unitPhoto;
        }

        public String getReceiveBillReceiptPhoto() {
            return receiveBillReceiptPhoto;
        }

        public void setReceiveBillReceiptPhoto(String receiveBillReceiptPhoto) {
            this.receiveBillReceiptPhoto = receiveBillReceiptPhoto;
        }

        public String getReceiveBillStatus() {
            return receiveBillStatus;
        }

        public void setReceiveBillStatus(String receiveBillStatus) {
            this.receiveBillStatus = receiveBillStatus;
        }

        public String getBillPaymentDate() {
            return billPaymentDate;
        }

        public void setBillPaymentDate(String billPaymentDate) {
            this.billPaymentDate = billPaymentDate;
        }

        public String getBillPaymentType() {
            return billPaymentType;
        }

        public void setBillPaymentType(String billPaymentType) {
            this.billPaymentType = billPaymentType;
        }

    }

}
