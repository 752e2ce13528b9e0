/*
 * Wraps one shared Gson and org.json parsing in static helpers that print any parse failure and
 * return null, or 0 for ints, instead of throwing.
 */
package com.calmeno.websocket.connect;

import com.google.gson.Gson;
import com.google.gson.JsonNull;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

import org.json.JSONObject;

/**
 * jsonUtils
 */
public class JsonUtils {
    private static Gson gson = new Gson();

    private JsonUtils() {
    }

    public static String toJson(Object src) {
        String json = null;
        if (src == null) {
            // A null source becomes the JSON text null rather than a null result.
            json = gson.toJson(JsonNull.INSTANCE);
        } else {
            try {
                json = gson.toJson(src);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        return json;
    }

    /**
     * Returns Object, so callers must cast. The result is null on malformed JSON, and Gson also
     * returns null for null or empty input.
     */
    public static <T> Object fromJson(String json, Class<T> classOfT) {
        T t = null;
        try {
            t = gson.fromJson(json, (Type) classOfT);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return t;
    }

    public static Object fromJson(String json, Type typeOfT) {
        Object o = null;
        try {
            o = gson.fromJson(json, typeOfT);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return o;
    }

    public static String getValue(String json, String key) {
        String value = null;
        try {
            // org.json turns non-string values into text, so a number 5 yields 5 as a string; a
            // missing key or bad JSON yields null.
            JSONObject object = new JSONObject(json);
            value = object.getString(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    public static String getListValue(String json) {
        String value = null;
        try {
            JSONObject object = new JSONObject(json);
            // Works like getValue with the key fixed to list.
            value = object.getString("list");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }


    public static Double getDoubleValue(String json, String key) {
        Double value = null;
        try {
            JSONObject object = new JSONObject(json);
            value = object.getDouble(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    public static int getIntValue(String json, String key) {
        // 0 is returned on any failure, so a stored 0 and a missing key look the same.
        int value = 0;
        try {
            JSONObject object = new JSONObject(json);
            value = object.getInt(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }
}
