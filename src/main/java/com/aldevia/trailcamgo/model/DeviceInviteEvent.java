package com.aldevia.trailcamgo.model;

//邀请消息
public class DeviceInviteEvent {
}
