package stubserver;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadLocalRandom;

/**
 * Stand-in for the app's backend, for running and testing the app on this machine only.
 * One port, three kinds of connection told apart by the first byte: 0x35 the message session
 * (Session), 0x7E a file session (config.xml, the apk, images), 'G' an HTTP GET for the images
 * the app's image loader fetches. Requests are dispatched by (code, action) to handlers.
 */
public class StubServer {

    /** Answers one request by filling its reply. */
    public interface Handler {
        void handle(Exchange ex) throws Exception;
    }

    /** A file served over the file session or HTTP. */
    public static final class Served {
        final byte[] bytes;
        final long mtime;

        public Served(byte[] bytes, long mtime) {
            this.bytes = bytes;
            this.mtime = mtime;
        }
    }

    /** Finds a file by the name the app asks for ("filename=x" or an image path), or null. */
    public interface Files {
        Served find(String name);
    }

    private final ServerSocket socket;
    private final Map<String, Handler> handlers = new HashMap<>();
    private final Set<Session> sessions = ConcurrentHashMap.newKeySet();
    private volatile Files files = name -> null;

    public StubServer(String host, int port) throws IOException {
        socket = new ServerSocket(port, 50, InetAddress.getByName(host));
    }

    public int port() {
        return socket.getLocalPort();
    }

    public StubServer on(int code, String action, Handler h) {
        handlers.put(code + "/" + action, h);
        return this;
    }

    public StubServer files(Files files) {
        this.files = files;
        return this;
    }

    public Set<Session> sessions() {
        return sessions;
    }

    void dispatch(Exchange ex) {
        Handler h = handlers.get(ex.code + "/" + ex.action);
        if (h == null) {
            log("no handler for " + ex.code + "/" + ex.action);
            ex.fail(-1, "unknown request");
            return;
        }
        try {
            h.handle(ex);
        } catch (Accounts.SignedOut e) {
            ex.fail(-10, "登录已失效，请重新登录");
        } catch (Exception e) {
            log("handler " + ex.code + "/" + ex.action + " failed: " + e);
            ex.fail(-1, "server error");
        }
    }

    void closed(Session s) {
        sessions.remove(s);
    }

    /** Accepts connections on a daemon thread until close(). */
    public StubServer start() {
        Thread t = new Thread(() -> {
            while (!socket.isClosed()) {
                try {
                    Socket s = socket.accept();
                    Thread c = new Thread(() -> serve(s), "stub-conn");
                    c.setDaemon(true);
                    c.start();
                } catch (IOException e) {
                    // closed
                }
            }
        }, "stub-accept");
        t.setDaemon(true);
        t.start();
        log("listening on " + socket.getInetAddress().getHostAddress() + ":" + port());
        return this;
    }

    public void close() throws IOException {
        socket.close();
    }

    private void serve(Socket s) {
        try {
            DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
            DataOutputStream out = new DataOutputStream(new BufferedOutputStream(s.getOutputStream()));
            int first = in.read();
            if (first == 0x35) {
                Session session = new Session(this, s, in, out);
                sessions.add(session);
                session.run();
            } else if (first == 0x7E) {
                fileSession(in, out);
            } else if (first == 'G') {
                httpGet(in, s.getOutputStream());
            }
        } catch (IOException e) {
            // the peer went away
        } finally {
            try {
                s.close();
            } catch (IOException e) {
                // ignore
            }
        }
    }

    /** name, int 1, long localLen, long -1, long localMtime; 200 with the whole file, 304 or 404. */
    private void fileSession(DataInputStream in, DataOutputStream out) throws IOException {
        String name = in.readUTF();
        in.readInt();
        long localLen = in.readLong();
        in.readLong();
        long localMtime = in.readLong();
        Served f = files.find(name);
        out.writeInt(0);
        if (f == null) {
            out.writeInt(404);
        } else if (!name.startsWith("filename=") && localLen == f.bytes.length && localMtime == f.mtime) {
            out.writeInt(304);
        } else {
            out.writeInt(200);
            out.writeLong(f.mtime);
            out.writeLong(0);
            out.writeLong(0);
            out.writeLong(f.bytes.length);
            out.write(f.bytes);
        }
        out.flush();
    }

    private void httpGet(DataInputStream in, OutputStream out) throws IOException {
        StringBuilder line = new StringBuilder("G");
        for (int c; (c = in.read()) != -1 && c != '\n'; ) line.append((char) c);
        String[] parts = line.toString().trim().split(" ");
        Served f = parts.length > 1 ? files.find(parts[1]) : null;
        String head = f == null ? "HTTP/1.0 404 Not Found\r\nContent-Length: 0\r\n\r\n"
                : "HTTP/1.0 200 OK\r\nContent-Type: image/png\r\nContent-Length: " + f.bytes.length + "\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.US_ASCII));
        if (f != null) out.write(f.bytes);
        out.flush();
    }

    static void log(String s) {
        System.out.println("[stub-server] " + s);
    }

    /** A new 6-digit SMS code; the SMS gateway is a stand-in: it logs the code it "sends". */
    static String sms(String to) {
        String code = String.format("%06d", ThreadLocalRandom.current().nextInt(1000000));
        log("SMS to " + to + ": " + code);
        return code;
    }
}
