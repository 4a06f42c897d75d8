// Part of the stand-in for the app's backend (stubs/server): the body text format the app's AUtils writes and reads.
package stubserver;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The body text the app's AUtils writes and reads: key:value pairs joined by \u0001, list items
 * by \u0002, an object's field:value pairs by \u0003. Values lose any separator character.
 */
public final class Text {
    static final String TOP = "\u0001", ITEM = "\u0002", FIELD = "\u0003";

    private Text() {
    }

    /** A value with every separator character taken out. */
    public static String clean(Object v) {
        return v == null ? "" : String.valueOf(v).replaceAll("[\u0001\u0002\u0003]", "");
    }

    /** Parses top-level pairs; each pair splits at its first ':'. */
    public static Map<String, String> parse(String s) {
        Map<String, String> m = new LinkedHashMap<>();
        for (String pair : s.split(TOP)) {
            int p = pair.indexOf(':');
            if (p > 0) {
                m.put(pair.substring(0, p), pair.substring(p + 1));
            }
        }
        return m;
    }

    /** An object value: field:value pairs. */
    public static String obj(Map<String, ?> fields) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, ?> e : fields.entrySet()) {
            if (sb.length() > 0) sb.append(FIELD);
            sb.append(e.getKey()).append(':').append(clean(e.getValue()));
        }
        return sb.toString();
    }

    /** A list value: object texts or scalars. */
    public static String list(List<?> items) {
        StringBuilder sb = new StringBuilder();
        for (Object o : items) {
            if (sb.length() > 0) sb.append(ITEM);
            sb.append(o instanceof Map ? obj((Map<String, ?>) o) : clean(o));
        }
        return sb.toString();
    }

    static String join(Map<String, String> pairs) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : pairs.entrySet()) {
            if (sb.length() > 0) sb.append(TOP);
            sb.append(e.getKey()).append(':').append(e.getValue());
        }
        return sb.toString();
    }
}
