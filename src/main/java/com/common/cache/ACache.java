package com.common.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.common.utils.MD5Utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * The app's key-value store: one folder per cache name under the app's cache dir, one file per
 * key. Each file holds a header line with the time the entry runs out ("-1" for never), then the
 * value's bytes: UTF-8 text, a serialized object or a PNG. A value past its time reads as missing
 * and its file is deleted. Putting a null value removes the key.
 */
public class ACache {

    private static final String DEFAULT_NAME = "ACache";
    private static final String CHARSET = "UTF-8";
    private static final long NEVER = -1;

    private static final Map<String, ACache> mInstanceMap = new HashMap<>();

    private final File mCacheDir;

    private ACache(File cacheDir) {
        mCacheDir = cacheDir;
    }

    public static ACache get(Context ctx) {
        return get(ctx, DEFAULT_NAME);
    }

    public static ACache get(Context ctx, String cacheName) {
        File dir = new File(ctx.getCacheDir(), cacheName);
        synchronized (mInstanceMap) {
            String path = dir.getAbsolutePath();
            ACache cache = mInstanceMap.get(path);
            if (cache == null) {
                cache = new ACache(dir);
                mInstanceMap.put(path, cache);
            }
            return cache;
        }
    }

    // ---------------- String ----------------

    public void put(String key, String value) {
        putString(key, value, NEVER);
    }

    /**
     * @param saveTime seconds the value stays readable
     */
    public void put(String key, String value, int saveTime) {
        putString(key, value, expiry(saveTime));
    }

    private void putString(String key, String value, long expireAt) {
        if (value == null) {
            remove(key);
            return;
        }
        try {
            write(key, value.getBytes(CHARSET), expireAt);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when the key is missing or has run out.
     */
    public String getAsString(String key) {
        byte[] data = read(key);
        if (data == null) {
            return null;
        }
        try {
            return new String(data, CHARSET);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reads the switches the start page stores from the system controller reply (app_call_phone,
     * activity_adv_url ...); they are plain strings, so this is null when the key is missing.
     */
    public String getControllerString(String key) {
        return getAsString(key);
    }

    // ---------------- boolean ----------------

    /**
     * Stored as a serialized Boolean, so getAsObject reads it back as a Boolean too.
     */
    public void put(String key, boolean value) {
        put(key, Boolean.valueOf(value));
    }

    /**
     * False when the key is missing, has run out or does not hold a Boolean.
     */
    public boolean getAsBoolean(String key) {
        Object value = getAsObject(key);
        return value instanceof Boolean && (Boolean) value;
    }

    // ---------------- Serializable ----------------

    public void put(String key, Serializable value) {
        if (value == null) {
            remove(key);
            return;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(bytes);
            out.writeObject(value);
            out.flush();
            write(key, bytes.toByteArray(), NEVER);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            close(out);
        }
    }

    /**
     * Returns null when the key is missing, has run out or cannot be read back as an object.
     */
    public Object getAsObject(String key) {
        byte[] data = read(key);
        if (data == null) {
            return null;
        }
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new ByteArrayInputStream(data));
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            close(in);
        }
    }

    // ---------------- Bitmap ----------------

    public Bitmap getAsBitmap(String key) {
        byte[] data = read(key);
        if (data == null || data.length == 0) {
            return null;
        }
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    // ---------------- housekeeping ----------------

    public synchronized void remove(String key) {
        File file = fileFor(key);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Deletes every entry of this cache name.
     */
    public synchronized void clear() {
        File[] files = mCacheDir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    /**
     * Bytes used on disk by this cache name.
     */
    public synchronized long getCacheSize() {
        long size = 0;
        File[] files = mCacheDir.listFiles();
        if (files != null) {
            for (File file : files) {
                size += file.length();
            }
        }
        return size;
    }

    private static long expiry(int saveTime) {
        return System.currentTimeMillis() + saveTime * 1000L;
    }

    private File fileFor(String key) {
        return new File(mCacheDir, MD5Utils.MD5Encode(key));
    }

    private synchronized void write(String key, byte[] data, long expireAt) {
        if (!mCacheDir.exists()) {
            mCacheDir.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(fileFor(key));
            out.write((expireAt + "\n").getBytes(CHARSET));
            out.write(data);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            close(out);
        }
    }

    /**
     * The value's bytes without the header, or null when missing or run out.
     */
    private synchronized byte[] read(String key) {
        File file = fileFor(key);
        if (!file.exists()) {
            return null;
        }
        byte[] all;
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            all = bytes.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            close(in);
        }
        int lineEnd = -1;
        for (int i = 0; i < all.length; i++) {
            if (all[i] == '\n') {
                lineEnd = i;
                break;
            }
        }
        if (lineEnd < 0) {
            return null;
        }
        long expireAt;
        try {
            expireAt = Long.parseLong(new String(all, 0, lineEnd, CHARSET));
        } catch (Exception e) {
            return null;
        }
        if (expireAt != NEVER && System.currentTimeMillis() > expireAt) {
            file.delete();
            return null;
        }
        byte[] data = new byte[all.length - lineEnd - 1];
        System.arraycopy(all, lineEnd + 1, data, 0, data.length);
        return data;
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
