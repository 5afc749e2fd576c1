package com.aldevia.trailcamgo.model;

//更新分享账户信息事件
public class UpdateShareInfo {
}
