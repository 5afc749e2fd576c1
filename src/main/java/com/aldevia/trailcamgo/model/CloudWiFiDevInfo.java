/*
 * Serializable pair of a Wi-Fi device's id and model name.
 */
package com.aldevia.trailcamgo.model;

import java.io.Serializable;

public class CloudWiFiDevInfo  implements Serializable {
    public String mDevId;
    public String mModelName;
}
