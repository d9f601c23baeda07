/*
 * Gson model for a reply carrying a cash-on-hand value and a list of balance sheets, each with an
 * id, a name and a current balance. @SerializedName ties each field to its JSON key, and @Expose
 * keeps the field when Gson is set to honour that annotation.
 */
package com.Callavo.bms.networkResponce;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BalanceSheetCatResponce extends CommonResponce {

    /**
     * Cash on hand is a string here, so a value such as "1500.50" arrives unchanged and any
     * arithmetic needs parsing first.
     */
    @SerializedName("cash_on_hand")
    @Expose
    private String cashOnHand;
    /**
     * Stays null when the reply has no balancesheet key, so check it before iterating.
     */
    @SerializedName("balancesheet")
    @Expose
    private List<Balancesheet> balancesheet = null;

    public String getCashOnHand() {
        return cashOnHand;
    }

    public void setCashOnHand(String cashOnHand) {
        this.cashOnHand = cashOnHand;
    }

    public List<Balancesheet> getBalancesheet() {
        return balancesheet;
    }

    public void setBalancesheet(List<Balancesheet> balancesheet) {
        this.balancesheet = balancesheet;
    }

    /**
     * One balance sheet entry; its current balance is also a string and needs parsing before any
     * sum.
     */
    public class Balancesheet {

        @SerializedName("balancesheet_id")
        @Expose
        private String balancesheetId;
        @SerializedName("balancesheet_name")
        @Expose
        private String balancesheetName;
        @SerializedName("current_balance")
        @Expose
        private String currentBalance;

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

    }
}
