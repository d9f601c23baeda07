/*
 * Stand-in for the PayUmoney SDK (com.payumoney.*, not served by any registry here). It never
 * takes a payment: the flow answers "not paid". Only the members that the app calls.
 */
package com.payumoney.sdkui.ui.utils;

import android.os.Parcel;
import android.os.Parcelable;

import com.payumoney.core.entity.PayumoneyError;

/** The "result" extra of the payment flow; the stand-in never sends one with an error. */
public class ResultModel implements Parcelable {

    private final PayumoneyError error;

    public ResultModel(PayumoneyError error) {
        this.error = error;
    }

    public PayumoneyError getError() {
        return error;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<ResultModel> CREATOR = new Creator<ResultModel>() {
        @Override
        public ResultModel createFromParcel(Parcel in) {
            return new ResultModel(null);
        }

        @Override
        public ResultModel[] newArray(int size) {
            return new ResultModel[size];
        }
    };
}
