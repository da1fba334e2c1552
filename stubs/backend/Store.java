// Stand-in for the app's backend database (the server behind https://www.app.example/wechat/api/): an
// in-memory store of tables (users, articles, diaries, ...), each a list of JSON records whose field names are
// the ones the app's beans read through Gson. It is seeded from data.json. A string value "@table/id" in a
// record stands for the record of that id in that table; expand() puts the record in its place when an answer
// is built, so a changed record shows in every answer that names it.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class Store {

    private final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
    private long nextId = 1;

    /**
     * Reads a data file: one JSON object whose members are tables, each an array of records.
     */
    public static Store load(InputStream in) throws IOException {
        return new Store().add(in);
    }

    /**
     * Adds the records of another data file to the tables.
     */
    public Store add(InputStream in) throws IOException {
        Store store = this;
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            JsonObject root = JsonParser.parseReader(reader).getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : root.entrySet()) {
                if (!entry.getValue().isJsonArray()) {
                    continue;
                }
                List<JsonObject> rows = store.table(entry.getKey());
                for (JsonElement row : entry.getValue().getAsJsonArray()) {
                    rows.add(row.getAsJsonObject());
                }
            }
        }
        return store;
    }

    /**
     * The records of a table, in data-file and insertion order; an unknown table starts empty.
     */
    public synchronized List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, key -> new ArrayList<>());
    }

    public synchronized JsonObject find(String table, String id) {
        if (id == null) {
            return null;
        }
        for (JsonObject row : table(table)) {
            if (id.equals(str(row, "id"))) {
                return row;
            }
        }
        return null;
    }

    public synchronized List<JsonObject> where(String table, Predicate<JsonObject> filter) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject row : table(table)) {
            if (filter.test(row)) {
                result.add(row);
            }
        }
        return result;
    }

    public synchronized int count(String table, Predicate<JsonObject> filter) {
        return where(table, filter).size();
    }

    /**
     * Adds a record, giving it a fresh id when it has none, and returns it.
     */
    public synchronized JsonObject insert(String table, JsonObject row) {
        if (!row.has("id")) {
            row.addProperty("id", newId(table));
        }
        table(table).add(row);
        return row;
    }

    public synchronized boolean remove(String table, Predicate<JsonObject> filter) {
        return table(table).removeIf(filter);
    }

    public synchronized String newId(String table) {
        String id;
        do {
            id = table + "-new-" + nextId++;
        } while (find(table, id) != null);
        return id;
    }

    /**
     * A copy of the element in which every "@table/id" string is replaced by a copy of that record, itself
     * expanded, down to depth levels; below that a reference becomes {"id": id}.
     */
    public synchronized JsonElement expand(JsonElement element, int depth) {
        if (element == null || element.isJsonNull()) {
            return element;
        }
        if (element.isJsonPrimitive()) {
            String[] ref = ref(element);
            if (ref == null) {
                return element;
            }
            JsonObject target = find(ref[0], ref[1]);
            if (target == null || depth <= 0) {
                JsonObject stub = new JsonObject();
                stub.addProperty("id", ref[1]);
                return stub;
            }
            return expand(target, depth - 1);
        }
        if (element.isJsonArray()) {
            JsonArray copy = new JsonArray();
            for (JsonElement item : element.getAsJsonArray()) {
                copy.add(expand(item, depth));
            }
            return copy;
        }
        JsonObject copy = new JsonObject();
        for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
            copy.add(entry.getKey(), expand(entry.getValue(), depth));
        }
        return copy;
    }

    public JsonObject expandRecord(JsonObject record, int depth) {
        return expand(record, depth).getAsJsonObject();
    }

    /**
     * {table, id} of a "@table/id" string, or null for any other value.
     */
    public static String[] ref(JsonElement element) {
        if (element == null || !element.isJsonPrimitive() || !element.getAsJsonPrimitive().isString()) {
            return null;
        }
        String value = element.getAsString();
        int slash = value.indexOf('/');
        if (!value.startsWith("@") || slash < 2 || slash == value.length() - 1) {
            return null;
        }
        return new String[]{value.substring(1, slash), value.substring(slash + 1)};
    }

    public static JsonPrimitive refTo(String table, String id) {
        return new JsonPrimitive("@" + table + "/" + id);
    }

    /**
     * The id a field names: the id of a "@table/id" reference, the "id" of an embedded record, or the plain
     * string itself.
     */
    public static String idOf(JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return null;
        }
        String[] ref = ref(element);
        if (ref != null) {
            return ref[1];
        }
        if (element.isJsonObject()) {
            return str(element.getAsJsonObject(), "id");
        }
        return element.isJsonPrimitive() ? element.getAsString() : null;
    }

    /**
     * The ids of a field holding a list of references or records, or one reference.
     */
    public static List<String> idsOf(JsonElement element) {
        List<String> ids = new ArrayList<>();
        if (element == null || element.isJsonNull()) {
            return ids;
        }
        if (element.isJsonArray()) {
            for (JsonElement item : element.getAsJsonArray()) {
                String id = idOf(item);
                if (id != null) {
                    ids.add(id);
                }
            }
        } else {
            String id = idOf(element);
            if (id != null) {
                ids.add(id);
            }
        }
        return ids;
    }

    public static String str(JsonObject row, String key) {
        JsonElement value = row == null ? null : row.get(key);
        return value == null || value.isJsonNull() || !value.isJsonPrimitive() ? null : value.getAsString();
    }

    public static double num(JsonObject row, String key) {
        JsonElement value = row == null ? null : row.get(key);
        if (value == null || !value.isJsonPrimitive()) {
            return 0;
        }
        try {
            return value.getAsDouble();
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static boolean bool(JsonObject row, String key) {
        JsonElement value = row == null ? null : row.get(key);
        return value != null && value.isJsonPrimitive() && value.getAsJsonPrimitive().isBoolean() && value.getAsBoolean();
    }
}
