/*
 * Changes the Account value of the Account row with the given Uid and returns what SQLite.update
 * reports.
 */
package com.velnenix.service.imp;

import com.velnenix.db.SQLite;
import com.velnenix.service.MobileService;

public class MobileServiceImp extends AConfig implements MobileService {
    @Override
    public long updateAccount(String account,long uid) {
        String sql = "UPDATE Account SET Account=? WHERE Uid=?";
        return SQLite.update(sql, account,uid);
    }
}
