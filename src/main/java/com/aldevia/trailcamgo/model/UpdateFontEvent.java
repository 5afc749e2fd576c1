package com.aldevia.trailcamgo.model;

//更新字体事件
public class UpdateFontEvent {
}
