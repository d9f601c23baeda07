/*
 * Gson model adding three string fields, merchant_key, merchant_id and salt_key, to what
 * CommonResponce carries; each is null when its key is missing from the reply.
 */
package com.Callavo.bms.networkResponce;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for the society's payment merchant details.
 */
public class MerchantResponce extends CommonResponce {

    @SerializedName("merchant_key")
    @Expose
    private String merchant_key;
    @SerializedName("merchant_id")
    @Expose
    private String merchant_id;
    @SerializedName("salt_key")
    @Expose
    private String salt_key;

    public String getMerchant_key() {
        return merchant_key;
    }

    public String getMerchant_id() {
        return merchant_id;
    }

    public String getSalt_key() {
        return salt_key;
    }
}
