package com.aldevia.trailcamgo.model;

//更新账户信息事件
public class UpdateAccountsEvent {
}
