package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for React Native's ReactContext (com.facebook.react.bridge), with no JavaScript
 * behind it. It holds the native modules the host made, tells LifecycleEventListeners of the host
 * Activity's resume, pause and destroy, and stands for the JavaScript side: a call on
 * getJSModule(type) (for example RCTDeviceEventEmitter.emit) reaches every listener registered
 * for that type with addJSModuleListener, at once and on the calling thread.
 */
public class ReactContext extends ContextWrapper {

    private final Map<Class<?>, List<Object>> jsModuleListeners = new HashMap<>();
    private final List<LifecycleEventListener> lifecycleEventListeners = new CopyOnWriteArrayList<>();
    private final List<NativeModule> nativeModules = new ArrayList<>();
    private WeakReference<Activity> currentActivity = new WeakReference<>(null);
    private boolean resumed;

    public ReactContext(Context base) {
        super(base);
    }

    /**
     * What the JavaScript side would do with the calls made on moduleInterface: listener receives
     * each of them.
     */
    public synchronized <T> void addJSModuleListener(Class<T> moduleInterface, T listener) {
        List<Object> listeners = jsModuleListeners.get(moduleInterface);
        if (listeners == null) {
            listeners = new CopyOnWriteArrayList<>();
            jsModuleListeners.put(moduleInterface, listeners);
        }
        listeners.add(listener);
    }

    public synchronized <T> T getJSModule(Class<T> moduleInterface) {
        List<Object> listeners = jsModuleListeners.get(moduleInterface);
        if (listeners == null) {
            listeners = new CopyOnWriteArrayList<>();
            jsModuleListeners.put(moduleInterface, listeners);
        }
        final List<Object> receivers = listeners;
        return moduleInterface.cast(Proxy.newProxyInstance(moduleInterface.getClassLoader(),
                new Class<?>[]{moduleInterface}, (proxy, method, args) -> {
                    if (method.getDeclaringClass() == Object.class) {
                        return method.invoke(receivers, args);
                    }
                    for (Object receiver : receivers) {
                        invoke(method, receiver, args);
                    }
                    return null;
                }));
    }

    private static void invoke(Method method, Object receiver, Object[] args) throws Throwable {
        try {
            method.invoke(receiver, args);
        } catch (InvocationTargetException e) {
            // A listener's exception is rethrown to the Java caller of the module method; in React
            // Native the call is queued for JavaScript and returns at once.
            throw e.getCause();
        }
    }

    /**
     * A listener added while the host is resumed is told so at once.
     */
    public void addLifecycleEventListener(LifecycleEventListener listener) {
        lifecycleEventListeners.add(listener);
        if (resumed) {
            listener.onHostResume();
        }
    }

    public Activity getCurrentActivity() {
        return currentActivity.get();
    }

    /**
     * The module of that class the host made from its packages, or null.
     */
    public <T extends NativeModule> T getNativeModule(Class<T> moduleInterface) {
        for (NativeModule module : nativeModules) {
            if (moduleInterface.isInstance(module)) {
                return moduleInterface.cast(module);
            }
        }
        return null;
    }

    public void setNativeModules(List<NativeModule> modules) {
        nativeModules.clear();
        nativeModules.addAll(modules);
    }

    public void onHostResume(Activity activity) {
        currentActivity = new WeakReference<>(activity);
        resumed = true;
        for (LifecycleEventListener listener : lifecycleEventListeners) {
            listener.onHostResume();
        }
    }

    public void onHostPause() {
        resumed = false;
        for (LifecycleEventListener listener : lifecycleEventListeners) {
            listener.onHostPause();
        }
    }

    public void onHostDestroy() {
        resumed = false;
        currentActivity = new WeakReference<>(null);
        for (LifecycleEventListener listener : lifecycleEventListeners) {
            listener.onHostDestroy();
        }
    }
}
