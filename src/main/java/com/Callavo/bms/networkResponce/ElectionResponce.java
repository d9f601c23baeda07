/*
 * Gson model of the elections reply: the inherited status and message with a list of elections,
 * each carrying an id, a name, a description and a status code string.
 */
package com.Callavo.bms.networkResponce;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model for the society's elections.
 */
public class ElectionResponce extends CommonResponce {

    @SerializedName("election")
    @Expose
    private List<Election> election = new ArrayList<>();

    public List<Election> getElection() {
        return election;
    }

    /**
     * One election; election_status 0 nomination open, 1 voting open, 2 result published, 3 voting
     * closed.
     */
    public static class Election {

        @SerializedName("election_id")
        @Expose
        private String electionId;
        @SerializedName("election_name")
        @Expose
        private String electionName;
        @SerializedName("election_description")
        @Expose
        private String electionDescription;
        /**
         * Kept as a string, so a value outside "0" to "3" passes through unchanged and is left to
         * the code that reads it.
         */
        @SerializedName("election_status")
        @Expose
        private String electionStatus;

        public String getElectionId() {
            return electionId;
        }

        public String getElectionName() {
            return electionName;
        }

        public String getElectionDescription() {
            return electionDescription;
        }

        public String getElectionStatus() {
            return electionStatus;
        }
    }
}
