/*
 * Manual entry point that prints the GMTime range from now to two hours later, then runs one
 * NetRunner on a local file.
 */
package com.velnenix.net;

import com.velnenix.util.GMTime;

import java.io.File;

public class Tester {
	
	public static void main(String[] args) {
		long time = GMTime.currentTimeMillis();
		System.out.println(GMTime.format(time,
				time + 2 * 60 * 60000L));
		File file = new File("E:\\33.apk");
		NetRunner net = new NetRunner(null, file, "filename=app-release.apk", false, 0);
		net.run();
	}
}
