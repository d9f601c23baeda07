/*
 * Stand-in for the PayUmoney SDK (com.payumoney.*, not served by any registry here). It never
 * takes a payment: the flow answers "not paid". Only the members that the app calls.
 */
package com.payumoney.core.entity;

/** An error outcome of the payment flow. */
public class PayumoneyError {

    private final TransactionResponse transactionResponse;

    public PayumoneyError(TransactionResponse transactionResponse) {
        this.transactionResponse = transactionResponse;
    }

    public TransactionResponse getTransactionResponse() {
        return transactionResponse;
    }
}
