/*
 * A plain holder of two public strings, an image URL and a landing-page URL, with no behaviour.
 */
package com.aldevia.trailcamgo.model;

public class BannerAdInfo {

    public String mImgUrl;
    public String mLandPageUrl;
}
