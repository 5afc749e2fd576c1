/*
 * Lists the two cloud regions, each tied to a lowercase name. toString returns that name, which
 * Account persists, and getZoneOf turns text back into a region regardless of case.
 */
package com.aldevia.trailcamgo.cloud.entity;

import java.util.Locale;

public enum EFosCloudZone {
    CN("cn"),
    COM("com");

    private String _zoneName;

    EFosCloudZone(String zoneName) {
        this._zoneName = zoneName;
    }

    /**
     * 根据大小写英文地址值，获取指定地址，无匹配时返回null
     */
    public static EFosCloudZone getZoneOf(String zoneName) {
        // A null argument throws NullPointerException here. Locale.US makes lowercasing
        // independent of the device locale, so "COM" becomes "com" and matches COM.
        zoneName = zoneName.toLowerCase(Locale.US);
        switch (zoneName) {
            case "cn":
                return EFosCloudZone.CN;
            case "com":
                return EFosCloudZone.COM;
        }

        return null;
    }


    @Override
    public String toString() {
        return String.valueOf(_zoneName);
    }
}
