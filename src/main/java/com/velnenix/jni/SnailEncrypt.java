/*
 * Keeps one static 16-byte key shared by every caller and passes data with it to native routines
 * in the SnailEncrypt library, which is loaded when the class initializes. One of the
 * generateSecretKey overloads must run before Encrypt or Decrypt do anything, and each call
 * replaces the key for all users. PCKS5Expand pads data to a multiple of 16 bytes before
 * encryption, as NetStream.writeGAES does.
 */
package com.velnenix.jni;

import com.velnenix.util.LogUtil;
import com.velnenix.util.Md5;

public class SnailEncrypt {
	public static final String ZHZN_PREFEX = "ZHZN";
	public native void test();
	/**
	 * Null until generateSecretKey runs; Encrypt and Decrypt do nothing while it is null.
	 */
	private static byte[] keybytes = null;
	static {
		System.loadLibrary("SnailEncrypt");
	}
	
	public static void LogKey()
	{
		LogUtil.i(SnailEncrypt.class, "currtkey is set:" + (keybytes != null));
	}
	
	public static byte[] PCKS5Expand(byte[] data)
	{
		int originalLen = data.length;
		 // Rounds up to the next multiple of 16 and always adds at least one byte: 20 bytes become
		 // 32 with twelve bytes of value 12, and 32 bytes become 48 with sixteen bytes of value
		 // 16.
		 int srcExpandLen = (originalLen / 16 + 1) << 4;
		 byte[] srcExpand = new byte[srcExpandLen];
		 System.arraycopy(data, 0, srcExpand, 0, data.length);
		 // 填充数据，填充的值为缺少的字节数
		 int count = srcExpandLen - originalLen;
		 for (int i = originalLen; i < srcExpandLen; i++) 
		 {
			 srcExpand[i] = (byte) count;
		 }
		 
		 return srcExpand;
	}
	
	public static byte[] generateSecretKey(String key, long targetPosition) {
		// The key array is assigned before hashing, so if hashing or copying fails, a zero-filled
		// or partly filled 16-byte key is still installed and returned.
		keybytes = new byte[16];
		try {
			String md5 = Md5.MD5(key);
			
			LogUtil.i(SnailEncrypt.class, "key string md5 generated");
			// Copies 16 consecutive characters of the MD5 text, as bytes in the platform charset,
			// starting at targetPosition; targetPosition 4 copies characters 4 through 19.
			byte[] tempBytes = md5.getBytes();
			for(int i = 0; i < 16; i++)
			{
				keybytes[i] = tempBytes[(int)(i + targetPosition)];
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		
		LogUtil.i(SnailEncrypt.class, "key length is:" + keybytes.length);
		
		return keybytes;
	}
	
	public static byte[] generateSecretKey(int key) {
		byte[] b = new byte[4];
		b[3] = (byte) (key & 0xFF);
        b[2] = (byte) ((key >> 8) & 0xFF);
        b[1] = (byte) ((key >> 16) & 0xFF);
        b[0] = (byte) (key >>> 24);
		// The int is split into four big-endian bytes before hashing, and the copy starts at key %
		// 16; key 35 gives bytes 00 00 00 23 and start 3.
		int start = key % 16;
		keybytes = new byte[16];
		try {
			String md5 = Md5.MD5(b);
			
			LogUtil.i(SnailEncrypt.class, "key int md5 generated");
			byte[] tempBytes = md5.getBytes();
			for(int j = 0; j < 16; j++)
			{
				keybytes[j] = tempBytes[j + start];
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		
		LogUtil.i(SnailEncrypt.class, "key length is:" + keybytes.length);
		
		return keybytes;
	}
	
	public static void Encrypt(byte[] data)
	{
		// Leaves data untouched when no key exists; NetStream reads the result back from the same
		// array it passed in.
		if (keybytes != null) {
			doEncrypt(data, keybytes);
		}
	}
	
	public static void Decrypt(byte[] data)
	{
		if (keybytes != null) {
			doDecrypt(data, keybytes);
		}
	}

	public static native void doEncrypt(byte[] data, byte[] key);

	public static native void doDecrypt(byte[] data, byte[] key);
}
