package stubserver;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * The stand-in server's store: named tables of rows, each row a field → value map whose field
 * names are those the app's beans take. Seeded from a text file, one row a line:
 * {@code table|field=value|field=value}; '#' starts a comment line.
 */
public final class Store {
    private final Map<String, List<Map<String, String>>> tables = new HashMap<>();

    public void load(InputStream in) throws IOException {
        BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        for (String line; (line = r.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            String[] parts = line.split("\\|");
            Map<String, String> row = new LinkedHashMap<>();
            for (int i = 1; i < parts.length; i++) {
                int p = parts[i].indexOf('=');
                row.put(parts[i].substring(0, p), parts[i].substring(p + 1));
            }
            insert(parts[0], row);
        }
    }

    public synchronized Map<String, String> insert(String table, Map<String, String> row) {
        tables.computeIfAbsent(table, k -> new ArrayList<>()).add(row);
        return row;
    }

    /** Copies of the matching rows, in insertion order. */
    public synchronized List<Map<String, String>> select(String table, Predicate<Map<String, String>> where) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> row : tables.getOrDefault(table, new ArrayList<>())) {
            if (where.test(row)) out.add(new LinkedHashMap<>(row));
        }
        return out;
    }

    /** The first matching row itself (changes stay), or null. */
    public synchronized Map<String, String> find(String table, Predicate<Map<String, String>> where) {
        for (Map<String, String> row : tables.getOrDefault(table, new ArrayList<>())) {
            if (where.test(row)) return row;
        }
        return null;
    }

    public synchronized int delete(String table, Predicate<Map<String, String>> where) {
        List<Map<String, String>> rows = tables.getOrDefault(table, new ArrayList<>());
        int n = rows.size();
        rows.removeIf(where);
        return n - rows.size();
    }

    /** A predicate: field equals value. */
    public static Predicate<Map<String, String>> eq(String field, Object value) {
        String v = String.valueOf(value);
        return row -> v.equals(row.get(field));
    }

    /** A predicate: the numeric field is greater than since. */
    public static Predicate<Map<String, String>> newer(String field, long since) {
        return row -> num(row.get(field)) > since;
    }

    public static long num(String v) {
        try {
            return Long.parseLong(v.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
