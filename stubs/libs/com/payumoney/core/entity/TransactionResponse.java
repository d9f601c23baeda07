/*
 * Stand-in for the PayUmoney SDK (com.payumoney.*, not served by any registry here). It never
 * takes a payment: the flow answers "not paid". Only the members that the app calls.
 */
package com.payumoney.core.entity;

import android.os.Parcel;
import android.os.Parcelable;

/** The outcome of one payment flow: its status, the PayU JSON and the merchant (surl/furl) text. */
public class TransactionResponse implements Parcelable {

    public enum TransactionStatus {
        SUCCESSFUL,
        FAILED,
        CANCELLED
    }

    private final TransactionStatus transactionStatus;
    private final String payuResponse;
    private final String transactionDetails;

    public TransactionResponse(TransactionStatus transactionStatus, String payuResponse, String transactionDetails) {
        this.transactionStatus = transactionStatus;
        this.payuResponse = payuResponse;
        this.transactionDetails = transactionDetails;
    }

    protected TransactionResponse(Parcel in) {
        transactionStatus = TransactionStatus.valueOf(in.readString());
        payuResponse = in.readString();
        transactionDetails = in.readString();
    }

    public TransactionStatus getTransactionStatus() {
        return transactionStatus;
    }

    public String getPayuResponse() {
        return payuResponse;
    }

    public String getTransactionDetails() {
        return transactionDetails;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(transactionStatus.name());
        dest.writeString(payuResponse);
        dest.writeString(transactionDetails);
    }

    public static final Creator<TransactionResponse> CREATOR = new Creator<TransactionResponse>() {
        @Override
        public TransactionResponse createFromParcel(Parcel in) {
            return new TransactionResponse(in);
        }

        @Override
        public TransactionResponse[] newArray(int size) {
            return new TransactionResponse[size];
        }
    };
}
