/*
 * Stand-in for the PayUmoney SDK (com.payumoney.*, not served by any registry here). It never
 * takes a payment: the flow answers "not paid". Only the members that the app calls.
 */
package com.payumoney.core;

/** SDK look settings; kept, never shown. */
public class PayUmoneyConfig {

    private static PayUmoneyConfig instance;
    private String doneButtonText;
    private String payUmoneyActivityTitle;

    public static synchronized PayUmoneyConfig getInstance() {
        if (instance == null) instance = new PayUmoneyConfig();
        return instance;
    }

    public void setDoneButtonText(String doneButtonText) {
        this.doneButtonText = doneButtonText;
    }

    public void setPayUmoneyActivityTitle(String payUmoneyActivityTitle) {
        this.payUmoneyActivityTitle = payUmoneyActivityTitle;
    }
}
