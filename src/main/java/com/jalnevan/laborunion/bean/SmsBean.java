package com.jalnevan.laborunion.bean;

/**
 * Reply to an SMS code request. sms is the hash of the code that was sent (HashUtils.hash), which
 * the screens compare with the hash of the code the user types.
 */
public class SmsBean {

    private String sms;

    public String getSms() {
        return sms;
    }
}
