/*
 * Gson model mapping the "voting" array to a list of Voting polls, each with an id, question,
 * description and status, all strings.
 */
package com.Callavo.bms.networkResponce;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model for the society's polls.
 */
public class VotingListResponse extends CommonResponce {

    /**
     * Starts empty, so a reply without "voting" shows as no polls; getVoting hands out this same
     * list.
     */
    @SerializedName("voting")
    @Expose
    private List<Voting> voting = new ArrayList<>();

    public List<Voting> getVoting() {
        return voting;
    }

    /**
     * One poll; voting_status "0" open, "1" closed.
     */
    public static class Voting {

        @SerializedName("voting_id")
        @Expose
        private String votingId;
        @SerializedName("voting_question")
        @Expose
        private String votingQuestion;
        @SerializedName("voting_description")
        @Expose
        private String votingDescription;
        /**
         * Compare with equals, since == on strings compares references and would miss an equal "0"
         * or "1" read from JSON.
         */
        @SerializedName("voting_status")
        @Expose
        private String votingStatus;

        public String getVotingId() {
            return votingId;
        }

        public String getVotingQuestion() {
            return votingQuestion;
        }

        public String getVotingDescription() {
            return votingDescription;
        }

        public String getVotingStatus() {
            return votingStatus;
        }
    }
}
