package com.aldevia.trailcamgo.model;

//唤醒设备成功事件
public class WakeSuccessEvent {
}
