/*
 * Downloads one file over a fresh socket to the server in Constant, resuming at the offset the
 * server returns. It sends request code 126 with the name and the local file's size and
 * modification time, then reads a status: 404 ends silently, 200 streams the body into the file
 * with progress callbacks, and any other status does nothing. Afterwards it notifies the
 * LoaderCallBack and, if one was given, the ImageBase; any exception reports onLoadError instead.
 * The socket is closed on every path.
 */
package com.velnenix.net;

import com.velnenix.bean.ImageBase;
import com.velnenix.constant.Constant;
import com.velnenix.util.LogUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.Socket;

/**
 * 单次下载文件线程
 */

public class NetRunner implements Runnable {
    public static String tag = "NetRunner";
    /**
     * Sent as is; NetLoader passes "filename=<name>" here.
     */
    private String fileName; //下载文件名
    private ImageBase img = null; //下载之后需要回调通知
    private File file = null; //下载之后文件保存路径
    private Boolean cut = false; //下载之后文件是否裁剪
    private long uid; //下载之后需要更新的数据rowId
    private NetLoader.LoaderCallBack call = null; //下载加载器回调

    public NetRunner(NetLoader.LoaderCallBack call, ImageBase img, File file, String fileName, Boolean cut, long uid) {
        this.call = call;
        this.img = img;
        this.file = file;
        this.cut = cut;
        this.fileName = fileName;
        this.uid = uid;
    }

    public NetRunner(ImageBase img, File file, String fileName, Boolean cut, long uid) {
        this(null, img, file, fileName, cut, uid);
    }

    @Override
    public void run() {
        final int maxLen = 4096;
        DataOutputStream dos = null;
        DataInputStream dis = null;
        RandomAccessFile raf = null;
        Socket socket = null;
        try {
            Thread.sleep(250);
            socket = new Socket(Constant.SERVER_IP, Constant.SERVER_PORT); //连接服务器
            dos = new DataOutputStream(new BufferedOutputStream(
                    socket.getOutputStream()));

            dis = new DataInputStream(new BufferedInputStream(socket
                    .getInputStream()));

            socket.setKeepAlive(true);
            dos.write(126); //写入下载协议码
            dos.flush();
            dos.writeUTF(fileName); //写入文件名
            // The request after byte 126 is: UTF name, int 1, local length (0 if the file does not
            // exist), long -1, then the local modification time.
            dos.writeInt(1);
            dos.writeLong(file.length()); //写入文件大小
            dos.writeLong(-1L);
            dos.writeLong(file.lastModified()); //写入文件修改时间
            dos.flush();

            // The reply is an ignored int, then the status; for 200, four longs follow: server
            // modification time, start position, an ignored long, and end.
            dis.readInt(); //读取并忽略
            int c = dis.readInt(); //读入响应码
            if (c == 404) {
                return;
            }

            if (c == 200) {
                long lm = dis.readLong();
                long position = dis.readLong(); //读入开始下载位置
                dis.readLong();
                long end = dis.readLong();
                // end is both the byte count still expected after seeking to position and the base
                // for percent.
                long newlen = end;
                int percent = 0;
                long all = 0;
                // A local file longer than end is emptied first so stale bytes do not stay past
                // the new data; failures here are ignored.
                if(end < file.length()){
                    try{
                        file.delete();
                        file.createNewFile();
                    }catch (Exception e){

                    }
                }
                /**
                 * 断点续传
                 */
                raf = new RandomAccessFile(file, "rw");
                try {
                    // Position 0 writes from the start; position 6000 writes the first received
                    // byte at offset 6000.
                    if (position > 0) {
                        raf.seek(position); //文件指针从position位置开始，续传
                    }


                    // With end 10000, reads of 4096 leave 5904 and then 1808; the read length
                    // shrinks to 1808 so no byte past end is consumed, and 0 left ends the loop.
                    // Short reads just repeat with the same length.
                    int k = maxLen;
                    byte[] bytes = new byte[maxLen];
                    for (; ; ) { //循环读入
                        int i = dis.read(bytes, 0, k);
                        if (i != -1) {
                            raf.write(bytes, 0, i);
                            all += i;
                            // Percent of end received so far: 2048 of 10000 gives 20.
                            int now = (int) ((double) (all * 100) / end);
                            if (now != percent) {
                                percent = now;
                                if(call != null){
                                    call.onLoading(file, percent);
                                }
                            }
                            newlen -= i;

                            if (newlen < maxLen) {
                                if (newlen > 0) { //最后分包，继续读入
                                    k = (int) newlen; //修改下次读取长度
                                    continue;
                                }
                            } else {
                                continue;
                            }
                        }

                        // Reached on end of stream or when newlen drops to 0; only a shortfall is
                        // an error.
                        if (newlen > 0) { //连接提前结束，数据未接收完整
                            throw new EOFException("stream ended, " + newlen + " bytes missing");
                        }
                        // Copies the server's modification time onto the finished file.
                        file.setLastModified(lm); // 下载完成后修改文件时间与服务器同步
                        break;
                    }
                } catch (Exception e) {
                    // Closes the file before rethrowing so the outer catch can report onLoadError.
                    raf.close();
                    throw e;
                }

                raf.close();
                //下载完成，进行后续操作
                if(call != null){
                    call.onLoadComplete(file);
                }
                if(img != null) {
                    // cut and uid are passed through unchanged.
                    img.setFile(uid, file, cut);
                }
            }
        } catch (Exception ex) {
            // Any failure, including connecting, a bad read or a short stream, reports the target
            // file.
            if(call != null) {
                call.onLoadError(file);
            }
            LogUtil.e(tag, "run(0) " + ex.toString());
        } finally {
            closeSocket(socket);
        }
    }

    /**
     * Shuts down each direction still open, then closes the socket; every IOException is ignored
     * so cleanup never throws. Null is accepted.
     */
    public static void closeSocket(Socket socket) {
        if (socket != null) {
            try {
                if (!socket.isInputShutdown())
                    socket.shutdownInput();
                if (!socket.isOutputShutdown())
                    socket.shutdownOutput();
            } catch (IOException e) {
            } finally {
                try {
                    if (!socket.isClosed()) {
                        socket.close();
                    }
                } catch (IOException e) {
                }
            }
        }
    }
}
