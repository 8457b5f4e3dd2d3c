package com.caldavel.base;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * One shared Gson for the whole SDK.
 */
public class JsonFactory {

    private static JsonFactory instance;
    private final Gson gson;

    private JsonFactory() {
        gson = new Gson();
    }

    public static synchronized JsonFactory getInstance() {
        if (instance == null) {
            instance = new JsonFactory();
        }
        return instance;
    }

    /**
     * Parses the answer envelope, with its data parsed as clazz. For example
     * fromJson(json, RewardTipsBean.class).getData() is a RewardTipsBean.
     */
    public <T> BaseObj<T> fromJson(String json, Class<T> clazz) {
        Type type = TypeToken.getParameterized(BaseObj.class, clazz).getType();
        return gson.fromJson(json, type);
    }

    /**
     * Parses json as clazz itself. With the raw BaseObj.class the data stays a plain Gson map.
     */
    public <T> T jsonToObject(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }
}
