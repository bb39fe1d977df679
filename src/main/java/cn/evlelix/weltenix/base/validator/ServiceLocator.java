/*
 * Lazily creates one instance per class through its no-arg constructor and returns that cached
 * instance afterward.
 */
package cn.evlelix.weltenix.base.validator;

import java.util.HashMap;
import java.util.Map;

/**
 * 按类型取得共享实例，首次取时创建
 */
public class ServiceLocator {
    private static final Map<Class<?>, Object> services = new HashMap<>();

    /**
     * Synchronized, so concurrent first calls create only one instance; instantiation or access
     * errors become IllegalArgumentException naming the class.
     */
    public static synchronized <T> T get(Class<T> type) {
        Object service = services.get(type);
        if (service == null) {
            try {
                service = type.newInstance();
            } catch (InstantiationException | IllegalAccessException e) {
                throw new IllegalArgumentException(type.getName(), e);
            }
            services.put(type, service);
        }
        return type.cast(service);
    }
}
