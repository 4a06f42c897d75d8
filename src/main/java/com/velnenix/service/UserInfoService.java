/*
 * Declares account and profile storage: find an Account by uid or by mobile, save it, update
 * chosen fields, rename, set gender, register, and save user info.
 */
package com.velnenix.service;

import com.velnenix.bean.Account;
import com.velnenix.bean.UserInfo;

/**
 * 账号信息service
 *
 */
public interface UserInfoService {

    public Account findAccountByUid(long uid);
    
    public Account findAccountByMobile(String mobile);
    
    public void saveAccount(Account account);
    
    /**
     * fields names the columns to write, as in updateAccount(acc, "Mb", "Mk") from ACommission.
     */
    public void updateAccount(Account account,String... fields);
    
    public void updateName(long uid, long accountId, String name);

    public void updateGender(long uid, long accountId, int i);
    
    public void register(UserInfo info);

    public void saveUserInfo(UserInfo userInfo);
}
