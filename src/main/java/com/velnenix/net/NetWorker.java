/*
 * Holds the one server socket and writes request frames on it, while the RecWorker that connect
 * starts reads replies from the same socket. connect sends a handshake byte, then reads a server
 * long that seeds the key and the GMTime offset. Requests are either queued in the NetNoder or
 * written at once by sends under the SystemInfo monitor. sends reconnects when the stream is
 * missing or a write fails, and reconnect may first replay a relog request.
 */
package com.velnenix.net;

import com.velnenix.bean.Account;
import com.velnenix.bean.Status;
import com.velnenix.bean.SystemInfo;
import com.velnenix.constant.Constant;
import com.velnenix.jni.SnailEncrypt;
import com.velnenix.service.CallService;
import com.velnenix.util.AUtils;
import com.velnenix.util.CUtils;
import com.velnenix.util.GMTime;
import com.velnenix.util.LogUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;

/**
 * 与服务器的收发通道，发送过程在sys上同步
 */
public class NetWorker implements GetService {

	/** send message pool node **/
	private NetNoder noder;
	/** socket of send message **/
	private Socket socket;
	/** last send timer **/
	private long time;
	/** send timer of current message **/
	private long stime;
	/** receive timer of current message **/
	private long rtime;
	/** the number of current message **/
	private int syn;
	/** system info **/
	private SystemInfo sys;

	/**
	 * Null until connect first creates it; sends reconnects before writing while it is still null.
	 */
	private DataOutputStream dos;

	public NetWorker(final SystemInfo sys) {
		noder = new NetNoder(NetWorker.this);
		time = 0;
		stime = 0;
		rtime = 0;
		syn = 0;
		this.sys = sys;
		// Replaces the zero above, so the first heartbeat in sends(int) waits 30 seconds from
		// construction.
		time = System.currentTimeMillis();
	}

	@Override
	public void setRtime(long rtime) {
		this.rtime = rtime;
	}

	@Override
	public int getSyn() {
		return syn;
	}

	/**
	 * reconnect the server
	 */
	@Override
	public boolean reconnect() {
		return reconnect(0, null);
	}

	private boolean connect(final String ip, final int port) {
		try {
			Thread.sleep(200);
			socket = new Socket(ip, port);
			dos = new DataOutputStream(new BufferedOutputStream(
					socket.getOutputStream()));
			dos.write(53);
			dos.flush();
			DataInputStream in = new DataInputStream(new BufferedInputStream(
					socket.getInputStream()));
			// The server long feeds the key generation, with its remainder modulo 16 as the second
			// argument, and the clock offset, which is also stored in preferences.
			long t = in.readLong();
			SnailEncrypt.generateSecretKey("ZHZN"+t,t % 16L);
			GMTime.offset(t);
			CUtils.setPreInt(Constant.CONTEXT, "offset", GMTime.OFFSET);
			new RecWorker(this, in, sys).start();
			Constant.STATUS = Status.STARTED;
		} catch (final Exception e) {
			// Any failure here, including an interrupted sleep or a stream closed during the
			// handshake, marks the status SHUTTING_DOWN.
			Constant.STATUS = Status.SHUTTING_DOWN;
			return false;
		}
		return true;
	}

	public boolean reconnect(int code, Map<String, Object> map) {
		Constant.STATUS = Status.STARTING;
		shutdown();
		if (!connect(Constant.SERVER_IP, Constant.SERVER_PORT)) {
			showInfo("\u7f51\u7edc\u8fde\u63a5\u9519\u8bef\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\uff01", map);
			return false;
		}
		// Unless NetNoder.isLogin accepts the code, the saved account is replayed as a relog
		// request on the new socket; a null account or one under 10 characters skips this.
		if (!NetNoder.isLogin(code)) {
			// 重新登陆
			Account a = Constant.ACCOUNT;
			final String account = a.getAccount();
			if (account != null && account.length() >= 10) {
				Map<String, Object> m = new HashMap<String, Object>(8);
				m.put("device", sys.getDevice());
				m.put("account", a.getAccount());
				m.put("password", a.getPassword());
				String header = AUtils.toHeader(sys.getHeader(), "relog",
						"reset");
				try {
					sender(1200, header, AUtils.toString(m), null);
				} catch (IOException e) {
				}
			}
		}

		return true;
	}

	private void showInfo(String msg, Map<String, Object> map) {
		CallService call = sys.getUIService();
		if (call != null) {
			call.shrowInfo(msg);
			if (map != null) {
				call.shrowError(map);
			}
		}
	}

	/**
	 * 关闭
	 */
	@Override
	public void shutdown() {
		// Sets STARTING rather than SHUTDOWN, so send keeps accepting requests after a close.
		Constant.STATUS = Status.STARTING;
		if (socket != null)
			try {
				if (!socket.isInputShutdown())
					socket.shutdownInput();
				if (!socket.isOutputShutdown())
					socket.shutdownOutput();
			} catch (final IOException e) {
				LogUtil.d("NetWorker", "shutdown error: " + e);
			} finally {
				try {
					if (!socket.isClosed())
						socket.close();
				} catch (final IOException e) {
				}
			}
	}

	@Override
	public void send(boolean isLoop, int code, String action, String call,
			Map<String, Object> map) {
		send(isLoop, code, action, call, map, null);
	}

	@Override
	public void send(boolean isLoop, int code, String action, String call,
			Map<String, Object> map, File file) {
		// Requests made while SHUTDOWN are dropped without notice; isLoop queues the frame in the
		// noder, otherwise it is written on the calling thread.
		if (Constant.STATUS != Status.SHUTDOWN) {
			if (isLoop)
				noder.addNode(code,
						AUtils.toHeader(sys.getHeader(), action, call),
						AUtils.toString(map), map, file);
			else
				sends(code, AUtils.toHeader(sys.getHeader(), action, call),
						AUtils.toString(map), map, file);
		}
	}

	@Override
	public void send(int code, String action, String call,
			Map<String, Object> map) {
		send(true, code, action, call, map, null);
	}

	@Override
	public void send(int code, String action, String call,
			Map<String, Object> map, File file) {
		send(true, code, action, call, map, file);
	}

	/**
	 * 发送数据
	 * 
	 * @param code
	 * @param header
	 * @param msg
	 * @param map
	 * @param file
	 */
	public void sends(int code, String header, String msg,
			Map<String, Object> map, File file) {
		synchronized (sys) {
			try {
				if (Constant.STATUS == Status.SHUTDOWN)
					showInfo("\u5f53\u524d\u7f51\u7edc\u5df2\u65ad\u5f00\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\uff01", map);
				else {
					// A missing stream triggers reconnect(code, map) first; if that fails nothing
					// is sent.
					if (null != dos || reconnect(code, map)) {
						stime = 0;
						rtime = 0;
						sender(code, header, msg, file);
					}
				}
			} catch (final IOException e) {
				// After a write failure the request is queued again only if reconnecting succeeds;
				// otherwise it is lost.
				if (reconnect(code, map))
					noder.addNode(code, header, msg, map, file);
			}
		}
	}

	/**
	 * 发送心跳
	 */
	public boolean sends(int code) {
		synchronized (sys) {
			long t = System.currentTimeMillis();
			// Heartbeat only after 30 000 ms without a write: with the last write at 100 000, a
			// call at 125 000 does nothing and returns true, while a call at 130 000 writes the
			// byte 0x80.
			if (null != dos && t - time >= 30000) {
				try {
					dos.write(0XFF & 0X80);// 心跳检测
					dos.flush();
					time = t;
				} catch (IOException e) {
					return false;
				}
			}
			return true;
		}
	}

	private void sender(int code, final String header, final String msg,
			File file) throws IOException {
		// A real file attachment turns the code negative, e.g. 305 becomes -305, so the file bytes
		// follow the body.
		if (file != null && file.isFile())
			code = 0 - code;
		LogUtil.d("SendMessage", String.format(
				"code is:%d, time is:%d, header is:%s",
				code, time, header));
		time = System.currentTimeMillis();
		stime = time;
		if (rtime == 0)
			rtime = time;
		// The 10 000 ms timeout lasts only for this frame and is reset to 0 in finally, even when
		// a write throws.
		socket.setSoTimeout(10000);
		int seen = NetNoder.replies();
		try {
			dos.writeInt(code);
			syn = noder.getCount();
			dos.writeInt(syn);
			dos.writeLong(time);
			dos.writeUTF(header);
			NetStream.writeGAES(dos, msg);
			if (code < 0)
				NetStream.writeFile(dos, file);
			dos.flush();
			if (NetNoder.isLogin(code)) {
				noder.sleep(1000 * 80, seen);
			}
		} finally {
			socket.setSoTimeout(0);
		}
	}
}
