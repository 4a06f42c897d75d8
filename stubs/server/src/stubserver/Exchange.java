// Part of the stand-in for the app's backend (stubs/server): one request and its reply.
package stubserver;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One request the app sent and the reply a handler fills: the reply echoes the request's code
 * and syn, and carries code (0 = ok), act (the request's call) and message.
 */
public final class Exchange {
    public final Session session;
    public int code; // the reply frame code: the request's, or a rev the handler sets
    public final int syn;
    public final String action;
    public final String call;
    public final Map<String, String> params;
    /** The file the request carries (code < 0), or null. */
    public final byte[] upload;

    int result;
    String message = "";
    final Map<String, String> fields = new LinkedHashMap<>();
    byte[] attachment;

    Exchange(Session session, int code, int syn, Map<String, String> header, Map<String, String> params, byte[] upload) {
        this.session = session;
        this.code = code;
        this.syn = syn;
        this.action = header.get("action");
        this.call = header.get("call");
        this.params = params;
        this.upload = upload;
    }

    public String param(String key) {
        String v = params.get(key);
        return v == null ? "" : v;
    }

    public long paramLong(String key) {
        try {
            return Long.parseLong(param(key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Ends the request with a failure code and the message the app shows. */
    public Exchange fail(int code, String message) {
        this.result = code;
        this.message = message;
        return this;
    }

    public Exchange message(String message) {
        this.message = message;
        return this;
    }

    public Exchange put(String key, Object value) {
        fields.put(key, Text.clean(value));
        return this;
    }

    public Exchange putObj(String key, Map<String, ?> obj) {
        fields.put(key, Text.obj(obj));
        return this;
    }

    public Exchange putList(String key, List<?> items) {
        fields.put(key, Text.list(items));
        return this;
    }

    /** A file sent after the body; the frame code goes negative. */
    public Exchange attach(byte[] file) {
        this.attachment = file;
        return this;
    }

    String body() {
        Map<String, String> all = new LinkedHashMap<>();
        all.put("code", String.valueOf(result));
        all.put("act", call == null ? "index" : call);
        all.put("message", Text.clean(message));
        all.putAll(fields);
        return Text.join(all);
    }
}
