/*
 * Stores string maps in one private SharedPreferences file, each map serialized to JSON by
 * fastjson under its own key. Maps are read back with a TypeReference, so the values come back as
 * a typed HashMap.
 */
package com.lanvovia.appdlg.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.HashMap;
import java.util.Map;

/**
 * SharedPreferences工具类：Map以JSON文本保存在一个键下
 */
public class SpUtils {

    private static final String SP_NAME = "dlg_sp_data";

    private SpUtils() {
    }

    private static SharedPreferences getSp(Context context) {
        // Using the application context means every caller reaches the same preferences file
        // whatever context it passes.
        return context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 保存Map，整体替换该键下原有的内容
     */
    public static void putHashMapData(Context context, String key, Map<String, String> datas) {
        // apply writes to disk in the background, but a read right after in the same process
        // already sees the new value.
        getSp(context).edit().putString(key, JSON.toJSONString(datas)).apply();
    }

    /**
     * 取出Map，没有保存过时返回空Map（可直接put后再保存）
     */
    public static Map<String, String> getHashMapData(Context context, String key) {
        // A missing key yields "", which the next check turns into a new empty HashMap.
        String json = getSp(context).getString(key, "");
        if (TextUtils.isEmpty(json)) {
            return new HashMap<>();
        }
        // The anonymous TypeReference subclass keeps the generic type, so values are parsed as
        // String.
        return JSON.parseObject(json, new TypeReference<HashMap<String, String>>() {
        });
    }
}
