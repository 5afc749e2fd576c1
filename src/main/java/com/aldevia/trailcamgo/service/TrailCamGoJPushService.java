/*
 * Declares an empty JCommonService subclass that adds nothing to the JPush base service.
 */
package com.aldevia.trailcamgo.service;

import cn.jpush.android.service.JCommonService;

public class TrailCamGoJPushService extends JCommonService {

}
