/*
 * Two callbacks for choosing a map position: one signals the start, and the other delivers
 * latitude, longitude and a MapPoiBean list.
 */
package com.aldevia.trailcamgo.listener;

import com.aldevia.trailcamgo.model.MapPoiBean;

import java.util.List;

public interface OnMapPositionChooseListener {

    void onPositionChoose(List<MapPoiBean> mapPoiBeanList,double latitude,double longitude);

    void onStartChoosePosition();
}
