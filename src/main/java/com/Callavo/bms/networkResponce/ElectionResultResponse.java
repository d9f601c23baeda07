package com.Callavo.bms.networkResponce;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model for the results of a poll or an election.
 */
public class ElectionResultResponse extends CommonResponce {

    @SerializedName("result")
    @Expose
    private List<Result> result = new ArrayList<>();

    public List<Result> getResult() {
        return result;
    }

    /**
     * One option and its vote count, as text.
     */
    public static class Result {

        @SerializedName("option_name")
        @Expose
        private String optionName;
        @SerializedName("given_vote")
        @Expose
        private String givenVote;

        public String getOptionName() {
            return optionName;
        }

        public String getGivenVote() {
            return givenVote;
        }
    }
}
