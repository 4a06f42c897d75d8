package stubserver;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The stand-in server's side of the app's wire format: the session key, the AES-128/ECB cipher
 * (javax.crypto), and the 24-bit length-prefixed body, gzipped and padded to whole blocks when
 * it is long enough to be encrypted.
 */
final class Wire {
    private Wire() {
    }

    static String md5(byte[] b) {
        try {
            StringBuilder sb = new StringBuilder(32);
            for (byte x : MessageDigest.getInstance("MD5").digest(b)) {
                sb.append(String.format("%02x", x & 0xFF));
            }
            return sb.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    static String md5(String s) {
        return md5(s.getBytes(StandardCharsets.UTF_8));
    }

    /** The key after the handshake: 16 characters of MD5("ZHZN"+t) from t%16. */
    static byte[] handshakeKey(long t) {
        int start = (int) (t % 16);
        return md5("ZHZN" + t).substring(start, start + 16).getBytes(StandardCharsets.US_ASCII);
    }

    /** The key after a rekey push of k: 16 characters of MD5(big-endian k) from k%16. */
    static byte[] rekeyKey(int k) {
        byte[] b = {(byte) (k >>> 24), (byte) (k >>> 16), (byte) (k >>> 8), (byte) k};
        int start = k % 16;
        return md5(b).substring(start, start + 16).getBytes(StandardCharsets.US_ASCII);
    }

    static byte[] crypt(int mode, byte[] key, byte[] data) throws IOException {
        try {
            Cipher c = Cipher.getInstance("AES/ECB/NoPadding");
            c.init(mode, new SecretKeySpec(key, "AES"));
            return c.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    /** Reads a body: u24 length, then plain UTF-8 under 20 bytes, else decrypt and gunzip. */
    static String readBody(DataInputStream in, byte[] key) throws IOException {
        int len = (in.readUnsignedByte() << 16) | (in.readUnsignedByte() << 8) | in.readUnsignedByte();
        byte[] b = new byte[len];
        in.readFully(b);
        if (len < 20) {
            return new String(b, StandardCharsets.UTF_8);
        }
        try (GZIPInputStream gz = new GZIPInputStream(new ByteArrayInputStream(crypt(Cipher.DECRYPT_MODE, key, b)))) {
            return new String(gz.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Writes a body: under 20 bytes plain, else gzip, pad to the next 16 (1-16 bytes), encrypt. */
    static void writeBody(DataOutputStream out, String body, byte[] key) throws IOException {
        byte[] b = body.getBytes(StandardCharsets.UTF_8);
        if (b.length >= 20) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            try (GZIPOutputStream gz = new GZIPOutputStream(bos)) {
                gz.write(b);
            }
            byte[] z = bos.toByteArray();
            int pad = 16 - z.length % 16;
            b = Arrays.copyOf(z, z.length + pad);
            Arrays.fill(b, z.length, b.length, (byte) pad);
            b = crypt(Cipher.ENCRYPT_MODE, key, b);
        }
        out.write(b.length >>> 16);
        out.write(b.length >>> 8);
        out.write(b.length);
        out.write(b);
    }
}
