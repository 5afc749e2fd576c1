package com.aldevia.trailcamgo.model;

//设备断开链接事件
public class DeviceDisConnectEvent {
}
