/*
 * ByteArrayOutputStream whose constructor sets the initial buffer capacity in bytes.
 */
package com.velnenix.net;

import java.io.ByteArrayOutputStream;

/**
 * 网络消息体的字节缓存
 */
public class ByteStream extends ByteArrayOutputStream {

    public ByteStream(int size) {
        super(size);
    }
}
