/*
 * Stores a rate list the server sends. The reply's result code is not checked.
 */
package com.velnenix.service.app;

import com.velnenix.bean.Config;
import com.velnenix.bean.Messager;
import com.velnenix.bean.RateInfo;
import com.velnenix.service.RateService;
import com.velnenix.service.SystemService;

import java.util.List;

public class Rate extends AConfig {
    private RateService rateService;

    public RateService getRateService() {
        return rateService;
    }

    public void setRateService(RateService rateService) {
        this.rateService = rateService;
    }

    public void recRate(Messager mgr) {
        if (mgr.isList()) {
            // The rate config stamp is saved before the list is stored, so a failure in updateRate
            // still leaves the stamp advanced.
            Config cfg = SystemService.getRate();
            cfg.save();
            List<RateInfo> rec = mgr.getList(RateInfo.class);
            getRateService().updateRate(rec);
        }
    }
}
