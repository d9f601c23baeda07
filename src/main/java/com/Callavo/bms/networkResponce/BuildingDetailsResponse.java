/*
 * Gson model of a society's building-details reply: its name, logo, address, builder and secretary
 * contacts, and counts of blocks, units, population and staff. Every field is a string read from
 * the JSON key in its @SerializedName. The getters return the values unchanged, and nothing is
 * parsed or checked.
 */
package com.Callavo.bms.networkResponce;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for the building details of a society.
 */
public class BuildingDetailsResponse extends CommonResponce {

    @SerializedName("society_name")
    @Expose
    private String societyName;
    /**
     * The JSON key and the field both spell "socieaty_logo"; Gson maps by the annotated name, so
     * the annotation must match the server's key for the logo to be filled.
     */
    @SerializedName("socieaty_logo")
    @Expose
    private String socieaty_logo;
    @SerializedName("society_address")
    @Expose
    private String societyAddress;
    @SerializedName("builder_name")
    @Expose
    private String builderName;
    @SerializedName("builder_mobile")
    @Expose
    private String builderMobile;
    @SerializedName("builder_address")
    @Expose
    private String builderAddress;
    @SerializedName("secretary_mobile")
    @Expose
    private String secretaryMobile;
    @SerializedName("secretary_email")
    @Expose
    private String secretaryEmail;
    /**
     * The counts arrive as text, so callers that need numbers must parse them and handle a missing
     * or non-numeric value.
     */
    @SerializedName("no_of_blocks")
    @Expose
    private String noOfBlocks;
    @SerializedName("no_of_units")
    @Expose
    private String noOfUnits;
    @SerializedName("no_of_population")
    @Expose
    private String noOfPopulation;
    @SerializedName("no_of_staff")
    @Expose
    private String noOfStaff;

    public String getSocietyName() {
        return societyName;
    }

    public String getSocieaty_logo() {
        return socieaty_logo;
    }

    public String getSocietyAddress() {
        return societyAddress;
    }

    public String getBuilderName() {
        return builderName;
    }

    public String getBuilderMobile() {
        return builderMobile;
    }

    public String getBuilderAddress() {
        return builderAddress;
    }

    public String getSecretaryMobile() {
        return secretaryMobile;
    }

    public String getSecretaryEmail() {
        return secretaryEmail;
    }

    public String getNoOfBlocks() {
        return noOfBlocks;
    }

    public String getNoOfUnits() {
        return noOfUnits;
    }

    public String getNoOfPopulation() {
        return noOfPopulation;
    }

    public String getNoOfStaff() {
        return noOfStaff;
    }
}
