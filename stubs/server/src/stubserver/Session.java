// Part of the stand-in for the app's backend (stubs/server): one app's message session.
package stubserver;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.Socket;
import java.util.Collections;
import java.util.Map;

/**
 * One app's message session: the handshake, request frames in, reply frames and pushes out.
 * Request: int code | int syn | long clientMs | UTF header | body | [code<0: long len | bytes].
 * Reply: int code (negated when a file follows) | int ack=syn | body | [long len | bytes].
 * A lone byte 0x80 between frames is the heartbeat.
 */
public final class Session {
    private final StubServer server;
    private final Socket socket;
    private final DataInputStream in;
    private final DataOutputStream out;
    private byte[] key;
    /** The signed-in user's id on this connection, 0 before a login. */
    public volatile long uid;

    Session(StubServer server, Socket socket, DataInputStream in, DataOutputStream out) {
        this.server = server;
        this.socket = socket;
        this.in = in;
        this.out = out;
    }

    void run() throws IOException {
        long t = System.currentTimeMillis();
        synchronized (out) {
            out.writeLong(t);
            out.flush();
            key = Wire.handshakeKey(t);
        }
        try {
            for (;;) {
                int first = in.read();
                if (first == -1) return;
                if (first == 0x80) continue;
                int code = (first << 24) | (in.readUnsignedByte() << 16) | (in.readUnsignedByte() << 8) | in.readUnsignedByte();
                int syn = in.readInt();
                in.readLong();
                Map<String, String> header = Text.parse(in.readUTF());
                String body = Wire.readBody(in, key);
                byte[] upload = null;
                if (code < 0) {
                    upload = new byte[(int) in.readLong()];
                    in.readFully(upload);
                }
                Map<String, String> params = body.isEmpty() ? Collections.<String, String>emptyMap() : Text.parse(body);
                Exchange ex = new Exchange(this, Math.abs(code), syn, header, params, upload);
                server.dispatch(ex);
                reply(ex);
            }
        } catch (EOFException e) {
            // the app closed the connection
        } finally {
            server.closed(this);
            socket.close();
        }
    }

    private void reply(Exchange ex) throws IOException {
        synchronized (out) {
            out.writeInt(ex.attachment == null ? ex.code : -ex.code);
            out.writeInt(ex.syn);
            Wire.writeBody(out, ex.body(), key);
            if (ex.attachment != null) {
                out.writeLong(ex.attachment.length);
                out.write(ex.attachment);
            }
            out.flush();
        }
    }

    /** Sends a new key k and switches to it both ways. */
    public void rekey(int k) throws IOException {
        synchronized (out) {
            out.writeInt(-88888);
            out.writeInt(k);
            out.flush();
            key = Wire.rekeyKey(k);
        }
    }

    /** Pushes body code -10: the app signs out and shows the message. */
    public void kick(int frameCode, String message) throws IOException {
        Exchange ex = new Exchange(this, frameCode, 0, Collections.<String, String>emptyMap(),
                Collections.<String, String>emptyMap(), null);
        reply(ex.fail(-10, message));
    }
}
