/*
 * In-memory data of the society server stand-in: seed.json's top-level keys are tables
 * (arrays of JSON objects with string fields); each area reads and writes its own tables here.
 */
package societyserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class Data {

    /** Dates as the answers show them. */
    static final DateTimeFormatter SHOWN = DateTimeFormatter.ofPattern("dd-MM-yyyy");

    private final File seed;
    private JsonObject root;

    Data(File seed) throws IOException {
        this.seed = seed;
        reload();
    }

    void reload() throws IOException {
        try (Reader r = Files.newBufferedReader(seed.toPath(), StandardCharsets.UTF_8)) {
            root = new Gson().fromJson(r, JsonObject.class);
        }
    }

    /** The table's rows (live); an unknown table starts empty. */
    public JsonArray table(String name) {
        if (!root.has(name)) root.add(name, new JsonArray());
        return root.getAsJsonArray(name);
    }

    public List<JsonObject> rows(String table) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : table(table)) out.add(e.getAsJsonObject());
        return out;
    }

    /** Rows whose `field` equals `value`. */
    public List<JsonObject> where(String table, String field, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : rows(table)) {
            if (str(row, field).equals(value)) out.add(row);
        }
        return out;
    }

    /** The first row whose `field` equals `value`, or null. */
    public JsonObject find(String table, String field, String value) {
        List<JsonObject> found = where(table, field, value);
        return found.isEmpty() ? null : found.get(0);
    }

    /** Adds `row`, giving it the next numeric id in `idField` when it has none; returns the row. */
    public JsonObject insert(String table, String idField, JsonObject row) {
        if (str(row, idField).isEmpty() || str(row, idField).equals("0")) {
            long max = 0;
            for (JsonObject r : rows(table)) {
                try {
                    max = Math.max(max, Long.parseLong(str(r, idField)));
                } catch (NumberFormatException ignored) {
                }
            }
            row.addProperty(idField, String.valueOf(max + 1));
        }
        table(table).add(row);
        return row;
    }

    /** Removes the rows whose `field` equals `value`; true when any was removed. */
    public boolean delete(String table, String field, String value) {
        boolean any = false;
        for (Iterator<JsonElement> it = table(table).iterator(); it.hasNext(); ) {
            if (str(it.next().getAsJsonObject(), field).equals(value)) {
                it.remove();
                any = true;
            }
        }
        return any;
    }

    /** Copies of the rows, as a JSON list. */
    public static JsonArray copies(List<JsonObject> rows) {
        JsonArray out = new JsonArray();
        for (JsonObject row : rows) out.add(row.deepCopy());
        return out;
    }

    /** A new object with the row's `keys` as strings. */
    public static JsonObject copy(JsonObject row, String... keys) {
        return copy(row, new JsonObject(), keys);
    }

    /** Sets the row's `keys` as strings on `into`; returns `into`. */
    public static JsonObject copy(JsonObject row, JsonObject into, String... keys) {
        for (String k : keys) into.addProperty(k, str(row, k));
        return into;
    }

    /** The field as a string, "" when absent or null. */
    public static String str(JsonObject row, String field) {
        JsonElement e = row == null ? null : row.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
