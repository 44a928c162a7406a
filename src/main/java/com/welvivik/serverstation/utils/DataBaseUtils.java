package com.welvivik.serverstation.utils;

import com.welvivik.serverstation.framework.base.User;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

/**
 * 本地保存的登录账号
 */
public class DataBaseUtils {

    /** 按账号查找；没有或出错时为 null */
    public static User getData(DbManager db, String number) {
        try {
            return db.selector(User.class).where("number", "=", number).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** 把账号保存的密码改为 password（加密后保存） */
    public static void upData(DbManager db, String number, String password) {
        User user = getData(db, number);
        if (user == null) {
            return;
        }
        user.setPassword(AesAddPassword.setEncrypt(password));
        try {
            db.update(user, "password");
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
