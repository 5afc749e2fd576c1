package com.aldevia.trailcamgo.utils;

import android.text.TextUtils;

import com.aldevia.trailcamgo.model.CacheUserAccountBean;
import com.aldevia.trailcamgo.utils.prefs.PrefsMethod;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Accounts remembered on this phone, kept as a JSON list of CacheUserAccountBean in the
 * user_name_password_list preference. One entry per user name.
 */
public class UserAccountCacheUtils {

    /**
     * Adds the account, or replaces the password of an entry with the same user name.
     */
    public static void saveUpdateUserAccount(String userName, String password) {
        List<CacheUserAccountBean> accounts = readAccounts();
        CacheUserAccountBean found = null;
        for (CacheUserAccountBean bean : accounts) {
            if (bean.userName != null && bean.userName.equals(userName)) {
                found = bean;
                break;
            }
        }
        if (found == null) {
            found = new CacheUserAccountBean();
            found.userName = userName;
            accounts.add(found);
        }
        found.password = password;
        writeAccounts(accounts);
    }

    /**
     * Forgets the account with this user name; nothing happens when there is none.
     */
    public static void deleteUserAccount(String userName) {
        List<CacheUserAccountBean> accounts = readAccounts();
        Iterator<CacheUserAccountBean> iterator = accounts.iterator();
        while (iterator.hasNext()) {
            CacheUserAccountBean bean = iterator.next();
            if (bean.userName != null && bean.userName.equals(userName)) {
                iterator.remove();
            }
        }
        writeAccounts(accounts);
    }

    private static List<CacheUserAccountBean> readAccounts() {
        String json = PrefsMethod.getInstance().getUserNamePasswordInfo();
        List<CacheUserAccountBean> accounts = null;
        if (!TextUtils.isEmpty(json)) {
            Type type = new TypeToken<List<CacheUserAccountBean>>() {
            }.getType();
            accounts = new Gson().fromJson(json, type);
        }
        return accounts != null ? accounts : new ArrayList<>();
    }

    private static void writeAccounts(List<CacheUserAccountBean> accounts) {
        PrefsMethod.getInstance().setUserNamePasswordInfo(new Gson().toJson(accounts));
    }
}
