/*
 * Declares interest rate storage: the last update time, rates by int id, and a bulk update.
 */
package com.velnenix.service;

import com.velnenix.bean.RateInfo;

import java.util.List;

/**
 * 利率Service
 *
 */
public interface RateService {

    public long getLastTime();

    public List<RateInfo> getRate(int id);
    
    public void updateRate(List<RateInfo> list);
    
}
