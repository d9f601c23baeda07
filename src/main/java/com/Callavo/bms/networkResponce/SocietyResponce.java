/*
 * Gson model whose "society" array becomes a list of Society entries, each with an id, name and
 * address kept as strings.
 */
package com.Callavo.bms.networkResponce;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model for the society list.
 */
public class SocietyResponce extends CommonResponce {

    /**
     * Starts as an empty list, so a reply lacking the key yields no societies instead of null;
     * getSociety returns this same list, not a copy.
     */
    @SerializedName("society")
    @Expose
    private List<Society> society = new ArrayList<>();

    public List<Society> getSociety() {
        return society;
    }

    /**
     * One society.
     */
    public static class Society {

        @SerializedName("society_id")
        @Expose
        private String societyId;
        @SerializedName("society_name")
        @Expose
        private String societyName;
        @SerializedName("society_address")
        @Expose
        private String societyAddress;

        public String getSocietyId() {
            return societyId;
        }

        public String getSocietyName() {
            return societyName;
        }

        public String getSocietyAddress() {
            return societyAddress;
        }
    }
}
