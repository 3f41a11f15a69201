/*
 * Gives each thread its own map, created empty on first use. Values put on one thread are not seen
 * by get on another, and a missing key gives null.
 */
package io.wellazo.core.context;

import java.util.HashMap;
import java.util.Map;

/**
 * 线程本地上下文
 */
public class LocalContext {

    private static ThreadLocal<Map<String, Object>> threadLocal = ThreadLocal.withInitial(HashMap::new);

    public static void put(String key, Object value) {
        threadLocal.get().put(key, value);
    }

    public static Object get(String key) {
        return threadLocal.get().get(key);
    }

    public static void remove(String key) {
        threadLocal.get().remove(key);
    }
}
