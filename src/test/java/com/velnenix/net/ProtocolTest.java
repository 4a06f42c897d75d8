package com.velnenix.net;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.velnenix.jni.SnailEncrypt;
import com.velnenix.util.AUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/** The app's own frame and body code (NetStream, SnailEncrypt, AUtils, NetMessager) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProtocolTest {
    private StubServer server;
    private Socket socket;
    private DataOutputStream out;
    private DataInputStream in;

    @Before
    public void connect() throws Exception {
        // Port 0 leaves the choice of a free port to the system; the socket below asks the server
        // which port it got.
        server = new StubServer("127.0.0.1", 0).start();
        // The echo handler returns the request's text as got, plus a fixed three-item list that
        // the first test reads back with getList.
        server.on(1201, "echo", ex -> ex.put("got", ex.param("text"))
                .putList("list", Arrays.asList("alpha", "beta", "gamma")));
        socket = new Socket("127.0.0.1", server.port());
        out = new DataOutputStream(socket.getOutputStream());
        in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
        out.write(0x35);
        out.flush();
        long t = in.readLong();
        SnailEncrypt.generateSecretKey("ZHZN" + t, t % 16L);
    }

    @After
    public void close() throws Exception {
        socket.close();
        server.close();
    }

    private NetMessager roundTrip(int syn, String body) throws Exception {
        out.writeInt(1201);
        out.writeInt(syn);
        out.writeLong(System.currentTimeMillis());
        out.writeUTF(AUtils.toHeader(new HashMap<String, String>(), "echo", "onEcho"));
        NetStream.writeGAES(out, body);
        out.flush();
        NetMessager mgr = NetMessager.get(null);
        // The reply's first two ints are its code and the request's syn sent back, for example
        // 1201 and 7 in the first test.
        mgr.setClass(in.readInt(), in.readInt());
        mgr.setBody(NetStream.readGAES(in));
        return mgr;
    }

    @Test
    public void encryptedRequestAndReplyParseIntoNetMessager() throws Exception {
        Map<String, Object> m = new HashMap<String, Object>();
        m.put("text", "a body long enough to be gzipped, padded and encrypted");
        NetMessager mgr = roundTrip(7, AUtils.toString(m));
        assertEquals(1201, mgr.getCls());
        assertEquals(7, mgr.getAck());
        assertEquals(0, mgr.getCode());
        assertEquals("onEcho", mgr.getAction());
        assertEquals("a body long enough to be gzipped, padded and encrypted", mgr.getString("got"));
        assertEquals(Arrays.asList("alpha", "beta", "gamma"), mgr.getList(String.class));
    }

    @Test
    public void shortBodiesGoPlainBothWays() throws Exception {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        NetStream.writeGAES(new DataOutputStream(buf), "text:hi");
        byte[] plain = "text:hi".getBytes(StandardCharsets.UTF_8);
        byte[] framed = buf.toByteArray();
        // With the 7-byte body text:hi, index 2 of the frame holds 7 and the text follows
        // unchanged from index 3.
        assertEquals(plain.length, framed[2]);
        assertEquals("text:hi", new String(framed, 3, framed.length - 3, StandardCharsets.UTF_8));
        assertEquals("hi", roundTrip(8, "text:hi").getString("got"));

        // The hand-built reply follows the same layout: 6 at index 2, then the six bytes of
        // code:3.
        byte[] reply = {0, 0, 6, 'c', 'o', 'd', 'e', ':', '3'};
        assertEquals("code:3", NetStream.readGAES(new DataInputStream(new ByteArrayInputStream(reply))));
    }
}
