/*
 * Declares check-in storage: one SignDat per uid, the SignInfo rows for a given user, year and
 * month, and saves for a list or a single entry.
 */
package com.velnenix.service;

import com.velnenix.bean.SignDat;
import com.velnenix.bean.SignInfo;

import java.util.List;

/**
 * 签到service
 *
 */
public interface SignService {

    public void saveSignDat(SignDat sign);
    
    public SignDat getSignDat(long uid);

    public List<SignInfo> getCurrentMonthSign(long uid, int year, int month);
    
    public void saveSignList(List<SignInfo> list);

    public void saveSign(SignInfo signInfo);
    
}
