/*
 * Holds a country's code, display name and zone as final fields set once in the constructor.
 * Serializable allows Java serialization; the zone stays raw text rather than an EFosCloudZone.
 */
package com.aldevia.trailcamgo.cloud.entity;

import java.io.Serializable;

public class RegisterCountry implements Serializable {

    private final String code;
    private final String countryName;
    private final String zone;

    public RegisterCountry(String code, String countryName, String zone) {
        this.code = code;
        this.countryName = countryName;
        this.zone = zone;
    }

    public String getCode() {
        return code;
    }


    public String getCountryName() {
        return countryName;
    }

    public String getZone() {
        return zone;
    }

}
