/*
 * Describes one keyboard theme and loads its files from a folder on disk. Pictures are decoded on
 * demand, while metadata and colours come from theme.json: readFiles reads that file and passes
 * the parsed object to fromJson, and toJson writes the same fields back. load and readFiles both
 * open files through open, so a subclass can change where files come from by overriding that one
 * method. Every lookup returns null or false, rather than throwing, when dir is null or a file
 * cannot be read.
 */
package setup;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A keyboard theme ("setup"). A stored theme keeps its files in one folder: theme.json, the
 * preview images named by key (keyboard_preview.png) and icon.png.
 */
public class SetupInfo implements Serializable {
    /** Colours every theme starts with; theme.json overrides them by key. */
    public static final Map<String, Integer> DEFAULT_COLORS = new HashMap<>();

    static {
        // Each new instance copies these defaults into its colors when it is created, so later
        // changes to this map reach only themes made afterwards.
        DEFAULT_COLORS.put("colorSuggested", 0xFF1565C0);
        DEFAULT_COLORS.put("emojiBaseContainerColor", 0xFF263238);
    }

    /**
     * Empty until a caller sets it; fromJson falls back to it when theme.json has no name.
     */
    public String packageName = "";
    public String name;
    public String title;
    public String description;
    /** The theme's keyboard sound; null for none. */
    public String sound;
    /**
     * A per-instance copy of the defaults. fromJson adds or replaces keys but never removes one,
     * so the default keys are always present unless a caller removes them.
     */
    public final HashMap<String, Integer> colors = new HashMap<>(DEFAULT_COLORS);
    /** The folder holding the theme's files; null when it has none. */
    public String dir;

    public Drawable getPreviewDrawable(String key) {
        // The key names the file: keyboard_preview reads keyboard_preview.png from dir.
        return load(key + ".png");
    }

    public Drawable getDefaultIcon() {
        return load("icon.png");
    }

    public boolean isSoundEnabled() {
        // An empty string counts as no sound, the same as null.
        return sound != null && !sound.isEmpty();
    }

    /** The theme's picture: its keyboard preview, else its icon. */
    public Drawable getDrawable() {
        // Falls back to the icon only when the preview is missing or cannot be decoded; the result
        // is null when both fail.
        Drawable drawable = getPreviewDrawable("keyboard_preview");
        return drawable != null ? drawable : getDefaultIcon();
    }

    protected InputStream open(String file) throws IOException {
        // Resolved against dir; load and readFiles check dir for null before they call this.
        return new FileInputStream(new File(dir, file));
    }

    protected Drawable load(String file) {
        // With no folder there is no picture, and the file system is never touched.
        if (dir == null) return null;
        try (InputStream in = open(file)) {
            // createFromStream returns null for bytes it cannot decode, so callers get the same
            // null for a bad file as for a missing one.
            return Drawable.createFromStream(in, file);
        } catch (IOException e) {
            return null;
        }
    }

    /** Reads theme.json from the theme's folder; false when it is missing or unreadable. */
    public boolean readFiles() {
        if (dir == null) return false;
        // The whole file is read into memory before it is parsed; try-with-resources closes the
        // stream on every path.
        try (InputStream in = open("theme.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read blocks until it has at least one byte or reaches the end, so the loop stops
            // exactly when read returns -1.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            fromJson(new JSONObject(out.toString("UTF-8")));
            return true;
        } catch (IOException | JSONException e) {
            return false;
        }
    }

    /** Reads the fields that theme.json holds. Colours are "#RRGGBB" strings or ints. */
    public void fromJson(JSONObject json) throws JSONException {
        // The defaults chain: a missing name takes packageName, and a missing title takes that
        // name. With neither key and package a.b, both become a.b.
        name = json.optString("name", packageName);
        title = json.optString("title", name);
        description = json.optString("description", "");
        // isNull is true for a missing key and for an explicit JSON null, and both give null; any
        // other value is read as its string form.
        sound = json.isNull("sound") ? null : json.optString("sound", null);
        JSONObject colorJson = json.optJSONObject("colors");
        if (colorJson != null) {
            for (Iterator<String> keys = colorJson.keys(); keys.hasNext(); ) {
                String key = keys.next();
                Object value = colorJson.get(key);
                // Numbers are used directly as ARGB ints. Anything else is parsed as a colour
                // string, so #FF0000 gives 0xFFFF0000, with alpha filled in as opaque.
                colors.put(key, value instanceof Number ? ((Number) value).intValue() : Color.parseColor(value.toString()));
            }
        }
    }

    /**
     * Writes the same fields that fromJson reads. A null value removes its key from the object, so
     * a null sound is left out and reads back as null.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("name", name);
        json.put("title", title);
        json.put("description", description);
        json.put("sound", sound);
        // Every colour is written, defaults included, as one nested object.
        json.put("colors", new JSONObject(colors));
        return json;
    }
}
