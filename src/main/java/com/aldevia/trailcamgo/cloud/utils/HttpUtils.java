/*
 * Decides from an API method name whether a request must be encrypted, using two public lists of
 * names. needEncrypt is true when either isStaticEncrypt or isAutoEncrypt finds a match. Both
 * lookups scan linearly with exact, case-sensitive comparison, so a null or unlisted name returns
 * false.
 */
package com.aldevia.trailcamgo.cloud.utils;

public class HttpUtils {
    private static final String TAG = "HttpUtils";

    public static String[] STATIC_ENCRYPT_KEY = {
            "authorize",            //重新获取Token
            "user.regist_v2",       //用户注册
            "user.resetpwd"         //重置密码
    };

    /**
     * Both arrays are read again on every lookup, so a change made through these public fields
     * applies to the next check; a name listed twice, as "permission.query_ipc" is here, still
     * matches the same way.
     */
    public static String[] AUTO_ENCRYPT_KEY = {
            "user.get_user_info",                   //获取用户信息
            "user_ipc_setting_v2_0.add",            //添加用户的IPC
            "user_ipc_setting_v2_0.update",         //更新用户的IPC
            "user_ipc_setting_v2_0.list",           //获取用户的IPC
            "permission.query_ipc",                 //查询用户下设备的特殊权限
            "fcmall.app_purchase",                  //获取商品列表
            "fcmall.app_purchaseDoPay_result",      //获取订单状态
            "fcmall.queryOrder",                    //查询订单信息
            "fcmall.cancelOrder",                   //取消订单
            "fcmall.deleteOrder",                   //删除订单
            "fcmall.app_multi_purchase",            //多商品支付
            "fcmall.app_multi_pay",                 //多商品支付2
            "permission.active",                    //设备增值服务激活
            "permission.query_user_not_active",     //查询用户下设备的特殊权限（排除未激活）
            "permission.query_ipc",                 //查询用户下设备的特殊权限
            "permission.query_not_active"           //查询设备所有增值服务激活状态
    };

    public static boolean needEncrypt(String method) {
        return isStaticEncrypt(method) || isAutoEncrypt(method);
    }

    public static boolean isStaticEncrypt(String method) {
        String[] keys = STATIC_ENCRYPT_KEY;
        for (String key : keys) {
            if (key.equals(method)) {
                return true;
            }
        }

        return false;
    }

    public static boolean isAutoEncrypt(String method) {
        String[] keys = AUTO_ENCRYPT_KEY;
        for (String key : keys) {
            if (key.equals(method)) {
                return true;
            }
        }

        return false;
    }
}
