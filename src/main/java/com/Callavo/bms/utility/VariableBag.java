package com.Callavo.bms.utility;

/**
 * Constants shared by the screens: the API key and root, the status codes the server answers,
 * and the preference keys of the user's names.
 */
public class VariableBag {

    public static final String API_KEY = "bmsapikey";
    // API root of the society server; every RestCall path is relative to it, so it ends in "/".
    public static String BASE_URL = "http://127.0.0.1:8080/";
    public static final String SUCCESS_CODE = "200";
    public static final String FAIL_CODE = "201";
    // How many times a screen sends a failed request again by itself before it shows the failure.
    public static final int RETRY_LIMIT = 3;

    public static final String FULL_NAME = "full_name";
    public static final String BLOCK_NAME = "block_name";
    public static final String UNIT_NAME = "unit_name";
    public static final String FLOOR_NAME = "floor_name";

    public static final String Rupee = "\u20B9";
}
