/*
 * Frames messages on socket streams. Each message is a 3-byte big-endian length followed by the
 * body; short bodies go out as plain UTF-8, while longer ones are gzipped, padded by PCKS5Expand
 * and encrypted with SnailEncrypt's current key, and readGAES reverses these steps. Files travel
 * as an 8-byte length followed by the raw bytes. Encryption and decryption both use the key set
 * earlier through SnailEncrypt.generateSecretKey.
 */
package com.velnenix.net;

import com.velnenix.jni.SnailEncrypt;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * 网络消息Stream
 */

public final class NetStream {
    public static final String UTF8 = "UTF-8";
    public static final Charset CHARSET = Charset.forName(UTF8); //设置网络流读写字符集
    public static final int SIZE = 4096;

    private static int read(final DataInputStream in,
                            final OutputStream out, int total)
            throws IOException {
        // Copies exactly total bytes in chunks of up to 4096, shrinking the last read so nothing
        // past total is consumed; total 10000 reads 4096, 4096 and then 1808. Throws EOFException
        // if the stream ends early, and returns total.
        int k = total >= SIZE ? SIZE : total;
        final byte[] b = new byte[k];
        int newlen = total;
        for (;;) {
            int i = in.read(b, 0, k);
            if (i != -1) {
                out.write(b, 0, i);
                newlen -= i;
                if (newlen < SIZE) {
                    if (newlen > 0) {
                        k = newlen;
                        continue;
                    }
                } else {
                    continue;
                }
            }
            if (newlen > 0) { //连接提前结束，数据未接收完整
                throw new EOFException("stream ended, " + newlen + " bytes missing");
            }
            out.flush();
            break;
        }

        return total;
    }

    public static int readCls(final DataInputStream in) throws IOException { //读取消息头：请求接口码
        // Unsigned 24-bit big-endian value: bytes 01 02 03 give 66051, and the range is 0 to
        // 16777215.
        final int i = (in.readByte() & 0xFF);
        final int j = (in.readByte() & 0xFF);
        final int k = (in.readByte() & 0xFF);
        return (i << 16) + (j << 8) + (k << 0);
    }

    public static void readFile(final DataInputStream in, final File file) //读取文件
            throws IOException {
        final FileOutputStream fos = new FileOutputStream(file);
        try {
            int read = 0;
            // The file is created or truncated first and closed on every path; total 0 does one
            // read of length 0 and stops.
            final long total = in.readLong(); //读入消息部分：文件总大小
            final byte[] b = new byte[SIZE];
            do {
                final int i = in.read(b, 0, (int) Math.min(SIZE, total - read));
                if (i != -1) {
                    fos.write(b, 0, i);
                    read += i;
                } else throw new EOFException("stream ended, " + (total - read) + " bytes missing");
            } while (read < total);
            fos.flush();
        } finally {
            fos.close();
        }
    }

    public static String readGAES(final DataInputStream in) //读取加密的网络消息
            throws IOException {
        String result = "";
        final int temp = readCls(in); //读入数据内容长度，及数据body缓存字节数组
        // Length 0 returns an empty string without reading further.
        if (temp > 0) {
            final ByteStream byteStream = new ByteStream(temp); //构造ByteStream
            try {
                final int total = read(in, byteStream, temp); //获取数据内容body
                // Bodies under 20 bytes are plain UTF-8. writeGAES sends plain text only for 10
                // bytes or fewer, and gzip's 18-byte header and trailer pad to at least 32 bytes,
                // so both sides agree on which bodies are encrypted.
                if (total < 20) { //小于20的一律是明文数据
                    result = byteStream.toString(UTF8);
                } else {
                    final byte[] buf = byteStream.toByteArray(); //要进行解密
                    // Decrypts buf, which is then gunzipped, so the result must match the bytes
                    // writeGAES compressed; with no key set, buf is passed on unchanged.
                    SnailEncrypt.Decrypt(buf);
                    final ByteArrayInputStream bais = new ByteArrayInputStream(buf, 0, buf.length);
                    try {
                        // byteStream is reused for the decompressed output because its bytes were
                        // already copied into buf.
                        byteStream.reset(); //清空ByteStream缓存byte
                        final byte[] b = new byte[SIZE]; //构造body缓存字节数组
                        final GZIPInputStream gis = new GZIPInputStream(bais);
                        try {
                            int k = 0;
                            while ((k = gis.read(b)) != -1) { //读入解密后的数据内容body
                                byteStream.write(b, 0, k);
                            }
                        } finally {
                            gis.close();
                        }
                        result = byteStream.toString(UTF8);
                    } finally {
                        bais.close();
                    }
                }
            } finally {
                byteStream.close();
            }
        }
        return result;
    }

    public static void writeCls(final DataOutputStream out, final int v) //写入消息头标志码
            throws IOException {
        // Keeps only the low 24 bits: 66051 writes 01 02 03, and larger values lose their high
        // byte, so lengths must stay below 16777216.
        out.write((v >>> 16) & 0xFF);
        out.write((v >>> 8) & 0xFF);
        out.write((v >>> 0) & 0xFF);
    }

    public static void writeFile(final DataOutputStream out, final File file) //写入文件
            throws IOException {
        final byte[] b = new byte[SIZE];
        final FileInputStream in = new FileInputStream(file);
        final BufferedInputStream bis = new BufferedInputStream(in);
        try {
            // The length is taken before copying, and readFile expects exactly that many bytes.
            out.writeLong(file.length());
            int k;
            while ((k = bis.read(b)) != -1) {
                out.write(b, 0, k);
            }
        } finally {
            bis.close();
        }
    }

    public static void writeGAES(final DataOutputStream out, final byte[] bs) //写入加密的网络消息
            throws IOException {
        // Sizes the buffer to the input; the overload closes it.
        writeGAES(out, bs, new ByteStream(bs.length));
    }

    public static void writeGAES(final DataOutputStream out, final byte[] bs,
                                 final ByteStream byteStream) throws IOException {
        // A reused byteStream is emptied first, and it is closed on every path.
        if (byteStream.size() > 0) {
            byteStream.reset();
        }

        // Ten bytes or fewer go out unencrypted; readGAES treats anything under 20 bytes as plain
        // text.
        if (bs.length <= 10) {
            try {
                writeCls(out, bs.length);
                out.write(bs, 0, bs.length);
            } finally {
                byteStream.close();
            }
        } else {
            final GZIPOutputStream gos = new GZIPOutputStream(byteStream, SIZE);
            try {
                gos.write(bs); //将body写入gos，等待压缩到byteStream
                // Closing gos writes the gzip trailer, which must happen before toByteArray or the
                // compressed data would be incomplete.
                gos.close();
                byte[] bt = byteStream.toByteArray(); //获取压缩后的数据，准备进行加密
                // Pads to a multiple of 16 before encrypting, and the header carries the padded
                // length: 45 compressed bytes go out as 48.
                bt = SnailEncrypt.PCKS5Expand(bt);
                SnailEncrypt.Encrypt(bt);
                writeCls(out, bt.length); //写入数据头标志码
                // out is not flushed here.
                out.write(bt, 0, bt.length); //写入加密后的数据
            } finally {
                byteStream.close();
            }
        }
    }

    public static void writeGAES(final DataOutputStream out, final String str) //写入加密的网络消息
            throws IOException {
        // Encoded as UTF-8 so readGAES can decode it with the same charset.
        final byte[] bs = str.getBytes(CHARSET);
        writeGAES(out, bs);
    }
}
