/*
 * A serializable pair of strings, both set to empty rather than null by the no-argument
 * constructor.
 */
package com.aldevia.trailcamgo.model;

import java.io.Serializable;

public class AiOssUploadInfo implements Serializable {
    public String AiName;
    public String photoPath;

    public AiOssUploadInfo() {
        AiName = "";
        photoPath = "";
    }
}
