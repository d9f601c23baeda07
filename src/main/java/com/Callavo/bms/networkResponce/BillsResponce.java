/*
 * Smaller Gson model for a bill reply that reads only receive_bill_id, no_of_unit and unit_photo
 * from each entry under the bill key; any other key in an entry matches no field and is dropped.
 */
package com.Callavo.bms.networkResponce;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BillsResponce extends CommonResponce {

    /**
     * The blank line between the annotations changes nothing; both still apply to this field,
     * which stays null if the key is absent.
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

    /**
     * Same JSON key as BillResponce's Bill, but a separate and narrower type.
     */
    public class Bill {

        @SerializedName("receive_bill_id")
        @Expose
        private String receiveBillId;
        @SerializedName("no_of_unit")
        @Expose
        private String no_of_unit;
        @SerializedName("unit_photo")
        @Expose
        private String unit_photo;

        public String getReceiveBillId() {
            return receiveBillId;
        }

        public void setReceiveBillId(String receiveBillId) {
            this.receiveBillId = receiveBillId;
        }

        public String getNo_of_unit() {
            return no_of_unit;
        }

        public void setNo_of_unit(String no_of_unit) {
            this.no_of_unit = no_of_unit;
        }

        public String getUnit_photo() {
            return unit_photo;
        }

        public void setUnit_photo(String unit_photo) {
            this.unit_photo = unit_photo;
        }
    }

}
