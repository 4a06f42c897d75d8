/*
 * For http and https URIs that already have a disk-cached file, sends a GET with an
 * If-Modified-Since header built from the file's modification time. It follows up to five
 * redirects, and on a 2xx reply it evicts the memory and disk entries and runs a
 * LoadAndDisplayImageTask inline to fetch and show the image again. For socket URIs it checks
 * again only when the ".d" marker file beside the cached file is over 30 minutes old. It then
 * sends a binary request to the configured socket host and streams a 200 reply into a ".d.tmp"
 * file, which it renames over the cached file. Exceptions in both paths are printed and swallowed,
 * and other schemes do nothing.
 */
package com.nostra13.universalimageloader.core;

import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.nostra13.universalimageloader.utils.ImageSizeUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.SimpleTimeZone;

/**
 * Checks whether the cached image has been updated on the source and reloads it if so.
 * 
 * @see ImageLoadingInfo
 * @see Runnable
 */
final class CheckUPDAndDisplayImageTask implements Runnable {
	private static final String LOG_POSTPROCESS_IMAGE = "CheckUPD image after displaying [%s]";

	/**
	 * Supplies the configuration used here: disk and memory caches, socket endpoint and disk-cache
	 * size limits.
	 */
	private final ImageLoaderEngine engine;
	private final ImageLoadingInfo imageLoadingInfo;
	/**
	 * Not used directly; handed to each LoadAndDisplayImageTask this task creates.
	 */
	private final Handler handler;


	public CheckUPDAndDisplayImageTask(ImageLoaderEngine engine, ImageLoadingInfo imageLoadingInfo, Handler handler) {
		this.engine = engine;
		this.imageLoadingInfo = imageLoadingInfo;
		this.handler = handler;
	}

	@Override
	public void run() {
		switch (ImageDownloader.Scheme.ofUri(imageLoadingInfo.uri)) {
		case HTTP:
		case HTTPS:
			// Set only when the final response is 2xx, meaning the source has a newer image than
			// the cached file.
			boolean flag = false;
			
			try {
				File file = engine.configuration.diskCache.get(imageLoadingInfo.uri);
				
				if (file.exists()) { // 判断本地，缓存图片是否存在。
					// Characters in the allowed set stay unescaped, so an already valid URL keeps
					// its separators and existing %-escapes.
					String url = Uri.encode(imageLoadingInfo.uri, "@#&=*+-_.,:!?()/~'%");// 对特殊字符进行编码
					long timeStamp = file.lastModified(); // 取得文件最后修改时间，如果中间修改了，会有变化。
					
					URL httpUrl = new URL(url);
					HttpURLConnection conn = (HttpURLConnection) httpUrl.openConnection(); // 打开连接
					
					// HTTP dates need English day and month names in GMT, hence the fixed UK
					// locale and zero-offset time zone.
					SimpleDateFormat sdf = new SimpleDateFormat("E, dd MMM yyyy HH:mm:ss z", Locale.UK);
				    sdf.setTimeZone(new SimpleTimeZone(0, "GMT"));
					String modifyDate = sdf.format(new Date(timeStamp)); // 按 HTTP 日期格式（GMT）格式化
					conn.setRequestProperty("If-Modified-Since", modifyDate);// 设置请求头
					
					conn.setConnectTimeout(5 * 1000);
					conn.setReadTimeout(20 * 1000);
					
					// 如果状态码为3xx（304除外）需要跳转
					int total = 0;// 总共跳转次数防止服务器端错误影响
					int code = conn.getResponseCode();
					// Each 3xx other than 304 is followed through its Location header, capped at
					// five hops. For example 302, 302, 200 ends with total 2 and code 200. A sixth
					// 3xx leaves code in the 300s, so neither branch below sets flag.
					while (((code / 100) == 3) && (code != 304) && (total < 5)) {// 此处判断需要跳转
						total++;
						URL redirectUrl = new URL(conn.getHeaderField("Location"));
						conn.disconnect();
						conn = (HttpURLConnection) redirectUrl.openConnection();
						code = conn.getResponseCode();
					}
					
					if (conn.getResponseCode() == 304) { // 未修改
						Log.d("ImageLoader", imageLoadingInfo.uri + " 文件未修改"); // debug
					} else if ((code / 100) == 2) {
						flag = true;
					}
					conn.disconnect();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			if (flag) {
				try {
					// The size must match the one used when the image was cached, because the
					// memory key combines URI and size; only the entry for this size is removed.
					ImageSize imageSize = ImageSizeUtils.defineTargetSizeForView(imageLoadingInfo.imageAware, engine.configuration.getMaxImageSize());
					
					String memoryCacheKey = MemoryCacheUtils.generateKey(imageLoadingInfo.uri, imageSize); // 取得任务key
					engine.configuration.memoryCache.remove(memoryCacheKey); // 从内存中删除缓存
					// Deletes the stale cached file before the reload is started.
					engine.configuration.diskCache.get(imageLoadingInfo.uri).delete(); // 从此地址入读取本地文件，并删除
					Log.d("ImageLoader", imageLoadingInfo.uri + " 重新载入最新的文件"); // debug
					
					engine.prepareDisplayTaskFor(imageLoadingInfo.imageAware, memoryCacheKey); // 记录当前ImageView对应的任务key
					LoadAndDisplayImageTask task = new LoadAndDisplayImageTask(engine, imageLoadingInfo, handler);
					// Runs on the current thread, so this task returns only after the reload
					// attempt finishes.
					task.run(); // 重新加载并显示当前ImageView对应的图片
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			break;
			
		case SOCKET:
			Socket socket = null;
			
			try {
				String d = ".d";
				String tmpPostfix = ".tmp";
				
				// File names derive from the cache file. For cache file /c/abc the marker is
				// /c/abc.d and the download goes to /c/abc.d.tmp.
				File saveAs = engine.configuration.diskCache.get(imageLoadingInfo.uri);
				File dSaveAs = new File(saveAs.getAbsolutePath() + d);
				File tmpSaveAs = new File(dSaveAs.getAbsolutePath() + tmpPostfix);

				long timeStamp = System.currentTimeMillis();
				long timeStamp0 = dSaveAs.lastModified();
				
				// A missing marker reports lastModified 0, so the first check for a URI always
				// contacts the server.
				if ((timeStamp - timeStamp0) > 30 * 60 * 1000) {
					socket = new Socket(engine.configuration.socketip, engine.configuration.socketport);
					
					DataOutputStream out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
					DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));

					socket.setSoTimeout(20 * 1000);

					// Request layout: one '~' byte, the URI as modified UTF-8, the int 1, the
					// cached length, -1, then the cached modification time.
					out.write('~'); // 0x7E
					out.flush();
					out.writeUTF(imageLoadingInfo.uri);
					out.writeInt(0x01);
					out.writeLong(saveAs.length());
					out.writeLong(-1L);
					out.writeLong(saveAs.lastModified());
					out.flush();

					// The first int of the reply is ignored; the second is the status compared
					// with 200.
					in.readInt();
					int code = in.readInt();

					if (code == HttpURLConnection.HTTP_OK) {
						// Recreating the marker resets its timestamp, which restarts the 30-minute
						// window; the else branch does the same.
						if (dSaveAs.exists()) {
							dSaveAs.delete();
						}
						dSaveAs.createNewFile();

						// Reply header: source modification time, resume offset, one ignored long,
						// then the number of body bytes still to come.
						long lastModified = in.readLong();
						long range0 = in.readLong();
						in.readLong();
						long total = in.readLong();

						RandomAccessFile fileWriter = new RandomAccessFile(tmpSaveAs, "rw"); // 将文件内容写出到指定文件
						
						try {
							// A positive offset resumes writing inside the existing temp file
							// rather than at its start.
							if (range0 > 0) { // 断点续传
								fileWriter.seek(range0);// 指定从文件的某处开始写数据
							}
							
							byte[] buffer = new byte[4096];

							int read;
							int limit = buffer.length;
							// The read size shrinks to the bytes left so no data past the body is
							// consumed. For total 10000: 4096 leaves 5904, then 4096 leaves 1808,
							// so limit becomes 1808, and a full last read brings total to 0 and
							// breaks.
							while ((read = in.read(buffer, 0, limit)) != -1) { // 读服务器返回的流信息，直到读取完毕
								fileWriter.write(buffer, 0, read);// 将文件内容写到指定文件
								total -= read;

								if (total < limit) { // 判断是否到最后一点了
									if (total > 0) {
										limit = (int) total; // 设置最后一点
									} else {
										break;
									}
								}
							} 
						} finally {
							fileWriter.close();
						}

						// An early end of stream leaves the temp file in place and the cached file
						// untouched.
						if (total > 0) {
							throw new IOException("Stream ended before the whole file was received");
						}
						// Both files take the server's modification time, which the next request
						// sends back as the cached file's time.
						tmpSaveAs.setLastModified(lastModified);
						boolean toOriginalName = tmpSaveAs.renameTo(saveAs);
						if (toOriginalName) {
							saveAs.setLastModified(lastModified);

							int maxWidth = engine.configuration.maxImageWidthForDiskCache;
							int maxHeight = engine.configuration.maxImageHeightForDiskCache;
							// Resizing runs only when at least one disk-cache dimension limit is
							// configured.
							if (maxWidth > 0 || maxHeight > 0) {
								LoadAndDisplayImageTask task = new LoadAndDisplayImageTask(engine, imageLoadingInfo, handler);
								task.resizeAndSaveImage(maxWidth, maxHeight);
							}
						}
					} else { // 未修改
						// Every non-200 code is treated as unmodified and only refreshes the
						// marker.
						if (dSaveAs.exists()) {
							dSaveAs.delete();
						}
						dSaveAs.createNewFile();
						
						Log.d("ImageLoader", imageLoadingInfo.uri + " 文件未修改"); // debug
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Closing errors are ignored so the task always reaches break.
				try {
					socket.close();
				} catch (Exception e) {
				}
			}
			
			break;
			
		default:
			break;
		}
		
		
	}
}
