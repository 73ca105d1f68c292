/*
 * Caches one registry per identifier in a static map. It creates SdkInstanceImpl instances under a
 * shared lock, so concurrent callers get the same object.
 */
package app.registry;

import android.content.Context;

import sdk.SdkInstanceImpl;

import java.util.HashMap;

import provider.ContextProvider;

/**
 * SDK实例持有类
 * <p>
 * 该类已经废弃 不要使用它
 */
@Deprecated
public abstract class SdkInstanceRegistry implements ContextProvider {

    public static final Object lock = new Object();

    public static final HashMap<String, SdkInstanceRegistry> instances = new HashMap<>();

    public static SdkInstanceRegistry getInstance(Context baseContext) {
        // Prefers the application context, so the cached instance holds it rather than the
        // caller's context. It falls back to the given context when that is null and keys the
        // entry by package name.
        Context context = baseContext.getApplicationContext();
        if (context == null) {
            context = baseContext;
        }
        return getOrCreate(context, context.getPackageName());
    }

    public static SdkInstanceRegistry getOrCreate(Context context, String identifier) {
        synchronized (lock) {
            // 每个标识符只创建一个实例
            SdkInstanceRegistry registry = instances.get(identifier);
            // An existing entry is returned as it is, so later calls with another context still
            // get the first instance and its context.
            if (registry != null) {
                return registry;
            }

            registry = new SdkInstanceImpl(context, identifier);
            instances.put(identifier, registry);
            return registry;
        }
    }

    @Override
    public abstract Context getContext();

    @Override
    public abstract String getIdentifier();

}
