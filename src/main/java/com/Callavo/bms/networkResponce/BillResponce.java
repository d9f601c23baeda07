/*
 * Gson model for a bill reply holding a list of Bill entries. Each entry keeps every JSON value as
 * a string under the key named in its @SerializedName, covering identifiers, bill text, amounts,
 * dates, unit readings, photos and payment state. Accessors read and replace fields without
 * checks. prevUnit and currentUnit have getters but no setters, so Gson sets them through
 * reflection and the class itself never writes them.
 */
package com.Callavo.bms.networkResponce;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BillResponce extends CommonResponce {

    /**
     * Null when the reply has no bill key, so check it before iterating.
     */
    @SerializedName("bill")
    @Expose
    private List<Bill> bill = null;

    public List<Bill> getBill() {
        return bill;
    }

    public void setBill(List<Bill> bill) {
        this.bill = bill;
    }

    public class Bill {

        /**
         * bill_master_id and receive_bill_id are separate keys; each is bound independently, and
         * either can be null while the other is set.
         */
        @SerializedName("bill_master_id")
        @Expose
        private String billMasterId;
        @SerializedName("receive_bill_id")
        @Expose
        private String receiveBillId;
        @SerializedName("bill_payment_type")
        @Expose
        private String billPaymentType;
        @SerializedName("bill_payment_date")
        @Expose
        private String billPaymentDate;
        @SerializedName("bill_name")
        @Expose
        private String billName;
        @SerializedName("bill_description")
        @Expose
        private String billDescription;
        /**
         * The amount stays a string, so "1200.00" is kept as sent and must be parsed before
         * adding.
         */
        @SerializedName("bill_amount")
        @Expose
        private String billAmount;
        /**
         * The key is spelled bill_genrate_date; the string must keep matching the server even if
         * the Java field is renamed.
         */
        @SerializedName("bill_genrate_date")
        @Expose
        private String billGenrateDate;
        @SerializedName("bill_end_date")
        @Expose
        private String billEndDate;
        /**
         * Unit count and unit price are strings, so a total such as "4" by "10" giving 40 needs
         * both parsed first.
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
        /**
         * Kept as a string, so a quoted value such as "0042" keeps its leading zeros.
         */
        @SerializedName("auto_bill_number")
        @Expose
        private String autoBillNumber;
        /**
         * prevUnit and currentUnit are unit readings kept as strings; compare them only after
         * parsing, since "9" sorts after "10" as text.
         */
        @SerializedName("prev_unit")
        @Expose
        private String prevUnit;
        @SerializedName("current_unit")
        @Expose
        private String currentUnit;

        public String getReceiveBillId() {
            return receiveBillId;
        }

        public void setReceiveBillId(String receiveBillId) {
            this.receiveBillId = receiveBillId;
        }

        public String getAutoBillNumber() {
            return autoBillNumber;
        }

        public void setAutoBillNumber(String autoBillNumber) {
            this.autoBillNumber = autoBillNumber;
        }

        public String getBillMasterId() {
            return billMasterId;
        }

        public void setBillMasterId(String billMasterId) {
            this.billMasterId = billMasterId;
        }

        public String getBillPaymentType() {
            return billPaymentType;
        }

        public void setBillPaymentType(String billPaymentType) {
            this.billPaymentType = billPaymentType;
        }

        public String getBillPaymentDate() {
            return billPaymentDate;
        }

        public void setBillPaymentDate(String billPaymentDate) {
            this.billPaymentDate = billPaymentDate;
        }

        public String getBillName() {
            return billName;
        }

        public void setBillName(String billName) {
            this.billName = billName;
        }

        public String getBillDescription() {
            return billDescription;
        }

        public void setBillDescription(String billDescription) {
            this.billDescription = billDescription;
        }

        public String getBillAmount() {
            return billAmount;
        }

        public void setBillAmount(String billAmount) {
            this.billAmount = billAmount;
        }

        public String getBillGenrateDate() {
            return billGenrateDate;
        }

        public void setBillGenrateDate(String billGenrateDate) {
            this.billGenrateDate = billGenrateDate;
        }

        public String getBillEndDate() {
            return billEndDate;
        }

        public void setBillEndDate(String billEndDate) {
            this.billEndDate = billEndDate;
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

        /**
         * This getter sits between the unit photo getter and setter; member order has no effect on
         * behaviour.
         */
        public String getPrevUnit() {
            return prevUnit;
        }

        public String getCurrentUnit() {
            return currentUnit;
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

        /**
         * Declared after the accessors, yet Gson still binds it because binding follows field
         * annotations, not position; the name keeps the key's underscore form.
         */
        @SerializedName("balancesheet_id")
        @Expose
        private String balancesheet_id;

        public String getBalancesheet_id() {
            return balancesheet_id;
        }

        public void setBalancesheet_id(String balancesheet_id) {
            this.balancesheet_id = balancesheet_id;
        }
    }

}
