// Part of the stand-in for the app's REST backend, which can't be had (see Backend). Small pieces
// the areas share for their records (JSON objects with the keys of the app's beans) and the lists
// they answer with: the time stamps records carry, finding a record by id, a user's list in a map,
// and the page of a list an answer holds.
package backend;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class Records {

    private Records() {
    }

    /**
     * The time as records and answers carry it, "yyyy-MM-dd HH:mm:ss".
     */
    public static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(millis));
    }

    public static String now() {
        return time(System.currentTimeMillis());
    }

    /**
     * Today plus plusDays as "yyyy-MM-dd".
     */
    public static String today(int plusDays) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(System.currentTimeMillis()
                + plusDays * 24L * 3600 * 1000));
    }

    /**
     * The record whose "id" is id, or null.
     */
    public static JSONObject byId(List<JSONObject> records, String id) {
        for (JSONObject record : records) {
            if (record.getString("id").equals(id)) {
                return record;
            }
        }
        return null;
    }

    /**
     * The list kept under key, made empty on first use.
     */
    public static <T> List<T> listIn(Map<String, List<T>> lists, String key) {
        List<T> list = lists.get(key);
        if (list == null) {
            list = new ArrayList<>();
            lists.put(key, list);
        }
        return list;
    }

    /**
     * The index-th (from 0; a negative index is the first) run of size items.
     */
    public static <T> List<T> page(List<T> all, int index, int size) {
        return slice(all, Math.max(0, index) * size, size);
    }

    /**
     * count items from the from-th on; empty when there are none there.
     */
    public static <T> List<T> slice(List<T> all, int from, int count) {
        int to = Math.min(all.size(), from + count);
        return from < 0 || from >= to ? new ArrayList<T>() : new ArrayList<>(all.subList(from, to));
    }

    /**
     * {"total": the number of all the rows, "list": the rows shown}.
     */
    public static JSONObject listBody(List<?> all, List<?> shown) {
        JSONObject body = new JSONObject(true);
        body.put("total", all.size());
        body.put("list", shown);
        return body;
    }

    /**
     * The value, or "" for null.
     */
    public static String text(String value) {
        return value == null ? "" : value;
    }
}
