// Stand-in for ARouter's launcher (its provider lookup needs the APK's dex files or its Gradle plugin, neither of which exists under Robolectric): finds a service's provider.
package com.alibaba.android.arouter.launcher;

import android.app.Application;
import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.ServiceLoader;

/**
 * A service's provider is the class named in the resource {@code META-INF/services/<service's
 * class name>} (java.util.ServiceLoader's registry), made once and initialised with the context
 * given to {@link #init}.
 */
public final class ARouter {
    private static final ARouter INSTANCE = new ARouter();
    private static Context context;
    private final Map<Class<?>, Object> providers = new HashMap<>();

    private ARouter() {
    }

    public static void init(Application application) {
        context = application;
    }

    public static ARouter getInstance() {
        return INSTANCE;
    }

    /** The provider of {@code service}, or null when none is registered. */
    public synchronized <T> T navigation(Class<? extends T> service) {
        Object p = providers.get(service);
        if (p == null) {
            Iterator<? extends T> found = ServiceLoader.load(service, service.getClassLoader()).iterator();
            if (!found.hasNext()) return null;
            p = found.next();
            if (p instanceof IProvider) ((IProvider) p).init(context);
            providers.put(service, p);
        }
        return service.cast(p);
    }
}
