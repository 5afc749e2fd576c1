/*
 * Serializable holder for a single device's wakeup response text.
 */
package com.aldevia.trailcamgo.model;

import java.io.Serializable;

public class CellularSingleDevInfo  implements Serializable {
    public String wakeupResp;
}
