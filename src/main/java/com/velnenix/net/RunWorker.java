/*
 * Delivers one received message on a pool thread, first to the service found under code / 10 (e.g.
 * 3051 gives 305). Then, when a UI service exists, it goes to that service if its code equals this
 * code, or else to Constant.main, and the message is destroyed in every case.
 */
package com.velnenix.net;

import com.velnenix.bean.SystemInfo;
import com.velnenix.constant.Constant;
import com.velnenix.service.CallService;

/**
 * 前端功能路由
 */
public class RunWorker implements Runnable {

	private SystemInfo sys;

	private NetMessager mgr;
	// 功能号
	private int code;

	public RunWorker(SystemInfo sys, NetMessager mgr, int code) {
		this.sys = sys;
		this.mgr = mgr;
		this.code = -1;
		this.code = code;
	}

	public int getCode() {
		return code;
	}

	public NetMessager getMessager() {
		return mgr;
	}

	@Override
	public void run() {
		final NetMessager mgr = getMessager();
		try {
			CallService service = sys.getService(code / 10);
			if (service != null)
				service.doExt(mgr);
			service = sys.getUIService();
			if (service != null) {
				if (code == service.getCode())
					service.doExt(mgr);
				else
					Constant.main.doExt(mgr);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			mgr.destroy();
		}
	}
}
