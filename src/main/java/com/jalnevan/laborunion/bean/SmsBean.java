/*
 * The single sms field has a getter, but no setter or constructor sets it.
 */
package com.jalnevan.laborunion.bean;

/**
 * Reply to an SMS code request. It carries neither the code that was sent nor its hash (sms stays
 * empty): the requests that the code guards send the code the user types, and the server checks it.
 */
public class SmsBean {

    private String sms;

    public String getSms() {
        return sms;
    }
}
