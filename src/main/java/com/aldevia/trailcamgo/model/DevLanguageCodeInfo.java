/*
 * Pairs a device language code with the resource id of that language's display name.
 */
package com.aldevia.trailcamgo.model;

public class DevLanguageCodeInfo {
    public String mLanguageCode;
    public int mLanguageNameResId;

    public DevLanguageCodeInfo(String languageCode, int languageNameStrId) {
        mLanguageCode = languageCode;
        mLanguageNameResId = languageNameStrId;
    }
}
