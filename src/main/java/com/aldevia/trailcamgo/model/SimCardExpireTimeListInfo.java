package com.aldevia.trailcamgo.model;

import java.io.Serializable;

/**
 * Expiry of one SIM card of a device and the price to renew it, parsed with Gson from the
 * getDataCardExpirationTime reply. Dates are "yyyy-MM-dd"; currency is a code such as EUR.
 */
public class SimCardExpireTimeListInfo implements Serializable {

    private String iccid;
    private String expirationTime;
    private String newExpirationTime;
    private String price;
    private String currency;

    public String getIccid() {
        return iccid;
    }

    public String getExpirationTime() {
        return expirationTime;
    }

    public String getNewExpirationTime() {
        return newExpirationTime;
    }

    public String getPrice() {
        return price;
    }

    public String getCurrency() {
        return currency;
    }
}
