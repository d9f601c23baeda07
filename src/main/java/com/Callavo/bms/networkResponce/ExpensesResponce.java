/*
 * Models a response listing expense entries under the JSON key expenses, on top of the fields
 * inherited from CommonResponce. Each Expense carries two separate sheet-related ids, a society
 * id, a title, an amount, an add date and a status. Gson fills all of these as Strings, and
 * callers do any parsing.
 */
package com.Callavo.bms.networkResponce;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ExpensesResponce extends CommonResponce{

    /**
     * Null when the JSON lacks expenses, and an empty list for an empty array. Callers must tell
     * these two cases apart or guard both.
     */
    @SerializedName("expenses")
    @Expose
    private List<Expense> expenses = null;

    public List<Expense> getExpenses() {
        return expenses;
    }

    public void setExpenses(List<Expense> expenses) {
        this.expenses = expenses;
    }


    /**
     * Non-static inner class, so it is tied to an enclosing ExpensesResponce instance.
     */
    public class Expense {

        /**
         * expenses_balance_sheet_id and balancesheet_id are two distinct keys bound to two fields.
         * Swapping the annotations would silently swap their values.
         */
        @SerializedName("expenses_balance_sheet_id")
        @Expose
        private String expensesBalanceSheetId;
        @SerializedName("balancesheet_id")
        @Expose
        private String balancesheetId;
        @SerializedName("society_id")
        @Expose
        private String societyId;
        @SerializedName("expenses_title")
        @Expose
        private String expensesTitle;
        /**
         * Amount text is not parsed here. Totalling entries needs Double.parseDouble or new
         * BigDecimal per value, and a null or blank value throws.
         */
        @SerializedName("expenses_amount")
        @Expose
        private String expensesAmount;
        /**
         * The add date is kept in whatever text format the JSON supplies. Sorting these Strings
         * orders them by characters, not by time, unless the format happens to sort that way.
         */
        @SerializedName("expenses_add_date")
        @Expose
        private String expensesAddDate;
        @SerializedName("expenses_status")
        @Expose
        private String expensesStatus;

        public String getExpensesBalanceSheetId() {
            return expensesBalanceSheetId;
        }

        public void setExpensesBalanceSheetId(String expensesBalanceSheetId) {
            this.expensesBalanceSheetId = expensesBalanceSheetId;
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

        public String getExpensesTitle() {
            return expensesTitle;
        }

        public void setExpensesTitle(String expensesTitle) {
            this.expensesTitle = expensesTitle;
        }

        public String getExpensesAmount() {
            return expensesAmount;
        }

        public void setExpensesAmount(String expensesAmount) {
            this.expensesAmount = expensesAmount;
        }

        public String getExpensesAddDate() {
            return expensesAddDate;
        }

        public void setExpensesAddDate(String expensesAddDate) {
            this.expensesAddDate = expensesAddDate;
        }

        public String getExpensesStatus() {
            return expensesStatus;
        }

        public void setExpensesStatus(String expensesStatus) {
            this.expensesStatus = expensesStatus;
        }

    }

}
