/*
 * Wraps the complain_category array that Gson parses into ComplainCategory entries, on top of the
 * fields inherited from CommonResponce. Each entry pairs a category id with its name, both as
 * Strings.
 */
package com.Callavo.bms.networkResponce;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ComplainCategoryResponse extends CommonResponce{

    /**
     * Stays null when the JSON omits complain_category, so code iterating it needs a null check.
     * An empty JSON array gives an empty list instead.
     */
    @SerializedName("complain_category")
    @Expose
    private List<ComplainCategory> complainCategory = null;

    public List<ComplainCategory> getComplainCategory() {
        return complainCategory;
    }

    public void setComplainCategory(List<ComplainCategory> complainCategory) {
        this.complainCategory = complainCategory;
    }

    /**
     * This is a non-static inner class, so each instance belongs to an enclosing response.
     * Creating one by hand needs the form outer.new ComplainCategory().
     */
    public class ComplainCategory {

        @SerializedName("complain_category_id")
        @Expose
        private String complainCategoryId;
        @SerializedName("complain_category_name")
        @Expose
        private String complainCategoryName;

        public String getComplainCategoryId() {
            return complainCategoryId;
        }

        public void setComplainCategoryId(String complainCategoryId) {
            this.complainCategoryId = complainCategoryId;
        }

        public String getComplainCategoryName() {
            return complainCategoryName;
        }

        public void setComplainCategoryName(String complainCategoryName) {
            this.complainCategoryName = complainCategoryName;
        }

    }


}
