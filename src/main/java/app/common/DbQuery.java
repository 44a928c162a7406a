/*
 * Looks up the first LoginAccount row whose number column equals the given value through an xUtils
 * DbManager, returning null both when nothing matches and when the query throws.
 */
package app.common;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

import app.ui.base.LoginAccount;

public class DbQuery {

    /**
     * 根据 number 字段查询第一条记录
     */
    public static LoginAccount findByNumber(DbManager db, String number) {
        try {
            LoginAccount data = db.selector(LoginAccount.class)
                    .where("number", "=", number)
                    .findFirst();
            if (data != null) {
                return data;
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }
}
