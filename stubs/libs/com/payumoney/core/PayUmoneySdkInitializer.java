/*
 * Stand-in for the PayUmoney SDK (com.payumoney.*, not served by any registry here). It never
 * takes a payment: the flow answers "not paid". Only the members that the app calls.
 */
package com.payumoney.core;

import java.util.HashMap;

public class PayUmoneySdkInitializer {

    /** The payment request: its fields by the SDK's key names, plus the merchant hash. */
    public static class PaymentParam {

        private final HashMap<String, String> params;
        private final boolean isDebug;
        /**
         * Kept by setMerchantHash and never read in this stub, which starts no payment; the SDK
         * sends the hash with the payment request.
         */
        private String merchantHash;

        private PaymentParam(HashMap<String, String> params, boolean isDebug) {
            this.params = params;
            this.isDebug = isDebug;
        }

        public HashMap<String, String> getParams() {
            return params;
        }

        public void setMerchantHash(String merchantHash) {
            this.merchantHash = merchantHash;
        }

        public static class Builder {

            private final HashMap<String, String> params = new HashMap<>();
            private boolean isDebug;

            public Builder setAmount(String amount) {
                params.put("amount", amount);
                return this;
            }

            public Builder setTxnId(String txnId) {
                params.put("txnid", txnId);
                return this;
            }

            public Builder setPhone(String phone) {
                params.put("phone", phone);
                return this;
            }

            public Builder setProductName(String productName) {
                params.put("productInfo", productName);
                return this;
            }

            public Builder setFirstName(String firstName) {
                params.put("firstName", firstName);
                return this;
            }

            public Builder setEmail(String email) {
                params.put("email", email);
                return this;
            }

            public Builder setsUrl(String sUrl) {
                params.put("surl", sUrl);
                return this;
            }

            public Builder setfUrl(String fUrl) {
                params.put("furl", fUrl);
                return this;
            }

            public Builder setUdf1(String udf) {
                params.put("udf1", udf);
                return this;
            }

            public Builder setUdf2(String udf) {
                params.put("udf2", udf);
                return this;
            }

            public Builder setUdf3(String udf) {
                params.put("udf3", udf);
                return this;
            }

            public Builder setUdf4(String udf) {
                params.put("udf4", udf);
                return this;
            }

            public Builder setUdf5(String udf) {
                params.put("udf5", udf);
                return this;
            }

            public Builder setIsDebug(boolean isDebug) {
                this.isDebug = isDebug;
                return this;
            }

            public Builder setKey(String key) {
                params.put("key", key);
                return this;
            }

            public Builder setMerchantId(String merchantId) {
                params.put("merchantId", merchantId);
                return this;
            }

            public PaymentParam build() throws Exception {
                return new PaymentParam(new HashMap<>(params), isDebug);
            }
        }
    }
}
