/*
 * Reads server frames from the connection's input in a loop and hands each one to a RunWorker on
 * the shared pool. A normal end of the loop leads to reconnect, and any exception leads to
 * shutdown.
 */
package com.velnenix.net;

import com.velnenix.bean.SystemInfo;
import com.velnenix.constant.Constant;
import com.velnenix.jni.SnailEncrypt;
import com.velnenix.service.APP;
import com.velnenix.service.PoolService;
import com.velnenix.util.CUtils;
import com.velnenix.util.LogUtil;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * 接收消息路由，接收到的服务消息都由此处分发
 */
public class RecWorker extends Thread {

	private GetService service;
	private DataInputStream dis;
	private SystemInfo sys;

	public RecWorker(final GetService service, final DataInputStream dis,
			final SystemInfo sys) {
		this.service = service;
		this.dis = dis;
		this.sys = sys;
	}

	public GetService getService() {
		return service;
	}

	@Override
	public void run() {
		try {
			while (true) {
				if (!reader())
					break;
			}
			getService().reconnect();
		} catch (Exception ex) {
			ex.printStackTrace();
			SnailEncrypt.LogKey();
			getService().shutdown();
		}
	}

	private boolean reader() throws IOException {
		final int code = dis.readInt();
		// This code only carries a new key value; nothing else is read for it.
		if (code == -88888) {
			SnailEncrypt.generateSecretKey(dis.readInt());
			return true;
		}
		final int c = Math.abs(code);
		LogUtil.i(RecWorker.class, "rec code is:" + c);
		// Codes with absolute value of at least 1 000 000, e.g. -1 000 000, stop the loop after a
		// 2 s pause, so run reconnects.
		if (c >= 1000000) {
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {
			}
			return false;
		}
		NetMessager mgr = NetMessager.get(service);// pool 中的对象
		try {
			mgr.setClass(code, dis.readInt());
			String body = NetStream.readGAES(dis);
			mgr.setBody(body);
			// Negative codes carry a file after the body; only positive codes are passed to
			// NetNoder.cancel.
			if (code < 0) {
				NetStream.readFile(dis, mgr.makeFile(Constant.ROOT));
			} else {
				NetNoder.cancel(code);
			}
			LogUtil.d("ReveiveMessage",
					String.format("code is %d, message is %s", c, body));
			if (mgr.getAck() >= service.getSyn()) {
				service.setRtime(System.currentTimeMillis());
			}
			// Message codes of -100 or lower, and -10, also end the loop and so cause a reconnect;
			// -10 first clears the stored login and password.
			if (mgr.getCode() <= -100) {
				// filter the exception of service
				return false;
			} else if (mgr.getCode() == -10) {
				try {
					APP.bLogin = false;
					Constant.ACCOUNT.clean();
					CUtils.setLogin(APP.getInstance(), false);
					CUtils.setPreString(APP.getInstance(), "password", "");
					APP.getInstance().getSystemInfo().getUIService()
							.showOfflineNoty(mgr.getMessage());
				} catch (Exception e) {
					LogUtil.e(RecWorker.class, e);
				}
				return false;
			}

			// mgr is destroyed in finally on every path, so only the object returned by add()
			// reaches the RunWorker.
			RunWorker run = new RunWorker(sys, mgr.add(), c);
			PoolService.getService().execute(run);
		} finally {
			mgr.destroy();
		}
		return true;
	}
}
