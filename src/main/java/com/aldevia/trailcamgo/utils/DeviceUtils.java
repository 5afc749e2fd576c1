/*
 * Reports whether the phone is a Motorola device, based on its build manufacturer or brand string.
 */
package com.aldevia.trailcamgo.utils;

import android.os.Build;

public class DeviceUtils {
   /**
    * Lowercases both Build strings and looks for "motorola" as a substring, so a match in either
    * field is enough.
    */
   public static boolean isMotorolaDevice() {
       String manufacturer = Build.MANUFACTURER.toLowerCase();
       String brand = Build.BRAND.toLowerCase();
       return manufacturer.contains("motorola") || brand.contains("motorola");
   }
}
