/*
 * Serializable pair of a photo URL and its file name.
 */
package com.aldevia.trailcamgo.model;

import java.io.Serializable;

public class PhotoViewMode implements Serializable {
    public String mPhotoUrl;
    public String mFileName;
}
