/*
 * Exports and imports a fixed set of the app's settings as a single text string. The constructor
 * lists the allowed int and boolean preference keys. serialize writes each key as "suffix:value"
 * with the shared prefix removed, joins the pairs with "_", then gzips, Base64-encodes and wraps
 * the result in square brackets. deserialize reverses these steps and writes the parsed values
 * back to the same preferences, ignoring keys outside the two sets. enableimage is imported only
 * when a background image already exists on this device.
 */
package com.zallario.borderlight;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class SettingsSerializer {
    /**
     * Removing this prefix leaves the dot in place, so "com.zallario.borderlight.bordersize" is
     * exported as ".bordersize".
     */
    private static final String COMMON_PREFIX = "com.zallario.borderlight";
    /**
     * Allow-lists of keys: only these keys are exported or accepted, and the set a key belongs to
     * decides how its value is encoded.
     */
    private Set<String> ints;
    private Set<String> booleans;
    private SharedPreferences prefs;
    private Context context;

    /**
     * ints must stay non-empty, because serializeUnencoded places the separator before every
     * boolean pair without checking.
     */
    public SettingsSerializer(Context context) {
        this.booleans = new HashSet<>();
        this.ints = new HashSet<>();
        this.context = context;
        this.prefs = context.getSharedPreferences("com.zallario.borderlight", Context.MODE_PRIVATE);
        this.ints.add("com.zallario.borderlight.bordersize");
        this.ints.add("com.zallario.borderlight.bordersizelockscreen");
        this.ints.add("com.zallario.borderlight.cyclespeed");
        this.ints.add("com.zallario.borderlight.imagedesaturationlocked");
        this.ints.add("com.zallario.borderlight.imagedesaturationunlocked");
        this.ints.add("com.zallario.borderlight.imagevisibilitylocked");
        this.ints.add("com.zallario.borderlight.imagevisibilityunlocked");
        this.ints.add("com.zallario.borderlight.notchfullnessbottom");
        this.ints.add("com.zallario.borderlight.notchwidth");
        this.ints.add("com.zallario.borderlight.notchheight");
        this.ints.add("com.zallario.borderlight.notchradiusbottom");
        this.ints.add("com.zallario.borderlight.notchradiustop");
        this.ints.add("com.zallario.borderlight.radiustop");
        this.ints.add("com.zallario.borderlight.radiusbottom");
        this.booleans.add("com.zallario.borderlight.enablenotch");
        this.booleans.add("com.zallario.borderlight.enableimage");
    }

    public String serialize() {
        return encode(serializeUnencoded());
    }

    // Reverses encode(): strips the brackets, decodes Base64 and gunzips
    private String decode(String data) throws IOException {
        String encoded = data.trim();
        if (encoded.startsWith("[") && encoded.endsWith("]")) {
            encoded = encoded.substring(1, encoded.length() - 1);
        }
        // Malformed Base64 or gzip data throws here; deserialize catches the exception and returns
        // false.
        byte[] compressed = Base64.decode(encoded, Base64.NO_WRAP);
        GZIPInputStream gis = new GZIPInputStream(new ByteArrayInputStream(compressed));
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int read;
        while ((read = gis.read(buffer)) != -1) {
            os.write(buffer, 0, read);
        }
        gis.close();
        // Uses the platform default charset, the same one encode uses in getBytes.
        return new String(os.toByteArray());
    }

    public boolean deserialize(String data) {
        try {
            String unencoded = decode(data);
            // Example: ".bordersize:12_.enablenotch:1" splits into two pairs, and the prefix is
            // added back to rebuild each full key.
            String[] settings = unencoded.split("_");
            // All pairs are collected in one editor that is applied only at the end, so a
            // malformed number or a pair missing its colon throws before anything is written.
            SharedPreferences.Editor editor = prefs.edit();
            for (String setting : settings) {
                String[] parts = setting.split(":");
                String key = SettingsSerializer.COMMON_PREFIX + parts[0];
                if (ints.contains(key)) {
                    int value = Integer.parseInt(parts[1]);
                    editor.putInt(key, value);
                } else if (booleans.contains(key)) {
                    // Any value other than "0" counts as true.
                    boolean value = !parts[1].equals("0");
                    if (key.equals("com.zallario.borderlight.enableimage")) {
                        // Without bg.png the pair is dropped entirely, whether its value is 0 or
                        // 1.
                        if (new ImageProvider().hasImage(context)) {
                            editor.putBoolean(key, value);
                        }
                    } else {
                        editor.putBoolean(key, value);
                    }
                }
            }
            // Returns true even when the string contained no recognised keys.
            editor.apply();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * HashSet iteration order is unspecified, so the order of pairs may vary between exports;
     * deserialize does not depend on order.
     */
    private String serializeUnencoded() {
        StringBuilder result = new StringBuilder();
        boolean first = true;
        for (String key : this.ints) {
            // The first flag is needed only for the int loop, because every boolean pair follows
            // at least one int pair.
            if (!first) result.append('_');
            first = false;
            result.append(this.serializeInt(key));
        }
        for (String key : this.booleans) {
            result.append('_');
            result.append(this.serializeBoolean(key));
        }
        return result.toString();
    }

    /**
     * Returns null if compression fails.
     */
    private String encode(String data) {
        try {
            ByteArrayOutputStream os = new ByteArrayOutputStream(data.length());
            GZIPOutputStream gos = new GZIPOutputStream(os);
            gos.write(data.getBytes());
            gos.close();
            byte[] compressed = os.toByteArray();
            os.close();
            // NO_WRAP keeps the Base64 on a single line, so the exported string has no line
            // breaks.
            return '[' + new String(Base64.encode(compressed, Base64.NO_WRAP)) + ']';
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    private String serializeInt(String key) {
        StringBuilder result = new StringBuilder();
        result.append(key.replace(COMMON_PREFIX, ""));
        result.append(':');
        // Keys that were never saved are exported as 0, and booleans as 0 (false).
        int value = prefs.getInt(key, 0);
        result.append(Integer.toString(value));
        return result.toString();
    }

    private String serializeBoolean(String key) {
        StringBuilder result = new StringBuilder();
        result.append(key.replace(COMMON_PREFIX, ""));
        result.append(':');
        boolean value = prefs.getBoolean(key, false);
        result.append(value ? '1' : '0');
        return result.toString();
    }
}
