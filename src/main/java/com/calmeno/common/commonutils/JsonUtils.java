/*
 * Wraps Gson for converting objects to and from JSON and org.json for reading single fields, with
 * one Gson instance shared by all methods. Each method catches parse failures, prints the stack
 * trace and returns null (0 for getIntValue), so callers must check the result rather than expect
 * an exception.
 */
package com.calmeno.common.commonutils;

import com.google.gson.Gson;
import com.google.gson.JsonNull;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

import org.json.JSONObject;

public class JsonUtils {

    private static Gson gson = new Gson();

    private  JsonUtils() {
    }

    /**
     * 将任何Object转成json
     *
     * @param src
     * @return
     */
    public static String toJson(Object src) {
        String json = null;

        // A null source serializes as the JSON literal null.
        if (src == null) {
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
     * 将json转成普通类型的实体
     *
     * @param json
     * @param tClass
     * @param <T>
     * @return
     */
    public static <T> Object fromJson(String json, Class<T> tClass) {
        Object t = null;

        try {
            // Returns Object rather than T, so callers cast; malformed JSON yields null, and other
            // Gson exceptions are not caught.
            t = gson.fromJson(json, (Type) tClass);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

        return t;
    }

    /**
     * 将json转成普通类型的实体
     *
     * @param json
     * @param type
     * @return
     */
    public static Object fromJson(String json, Type type) {
        Object result = null;

        try {
            // Takes a full Type so generic targets such as a list of some class can be
            // deserialized.
            result = gson.fromJson(json, type);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 获取json中指定key的值
     *
     * @param json
     * @param key
     * @return
     */
    public static String getValue(String json, String key) {
        String value = null;

        try {
            JSONObject jsonObject = new JSONObject(json);

            // A missing key or non-object input throws inside the try and gives null.
            value = jsonObject.getString(key);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return value;
    }

    /**
     * 获取json中list的值
     *
     * @param json
     * @return
     */
    public static String getListValue(String json) {
        String value = null;

        try {
            JSONObject jsonObject = new JSONObject(json);

            // Same as getValue with the key fixed to list.
            value = jsonObject.getString("list");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return value;
    }

    /**
     * 获取json中指定key的Double值
     *
     * @param json
     * @param key
     * @return
     */
    public static Double getDoubleValue(String json, String key) {
        Double value = null;

        try {
            JSONObject jsonObject = new JSONObject(json);

            value = jsonObject.getDouble(key);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return value;
    }

    /**
     * 获取json中指定key的int值
     *
     * @param json
     * @param key
     * @return
     */
    public static int getIntValue(String json, String key) {
        // The default 0 is also returned for a missing key or bad JSON, so it cannot be told apart
        // from a stored 0.
        int value = 0;

        try {
            JSONObject jsonObject = new JSONObject(json);

            value = jsonObject.getInt(key);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return value;
    }
}
