package com.Callavo.bms.networkResponce;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model for the options of a poll or an election, and whether this voter has voted.
 */
public class VotingOptionResponce extends CommonResponce {

    @SerializedName("voting_submitted")
    @Expose
    private String votingSubmitted;
    @SerializedName("option")
    @Expose
    private List<Option> option = new ArrayList<>();

    public String getVotingSubmitted() {
        return votingSubmitted;
    }

    public List<Option> getOption() {
        return option;
    }

    /**
     * One option; for an election the id is the candidate's id.
     */
    public static class Option {

        @SerializedName("option_name")
        @Expose
        private String optionName;
        @SerializedName("voting_option_id")
        @Expose
        private String votingOptionId;

        public String getOptionName() {
            return optionName;
        }

        public String getVotingOptionId() {
            return votingOptionId;
        }
    }
}
