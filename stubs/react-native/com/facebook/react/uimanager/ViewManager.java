package com.facebook.react.uimanager;

import android.view.View;

import com.facebook.react.bridge.Dynamic;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for React Native's ViewManager (com.facebook.react.uimanager): makes the native view
 * of a JavaScript component and sets its properties through the manager's @ReactProp methods.
 * Without JavaScript, whoever stands for it calls createView and updateProperties.
 */
public abstract class ViewManager<T extends View> {

    public abstract String getName();

    protected abstract T createViewInstance(ThemedReactContext reactContext);

    /**
     * The view events the manager sends, by name; none unless the manager gives them.
     */
    public Map<String, Object> getExportedCustomBubblingEventTypeConstants() {
        return null;
    }

    /**
     * Makes the view; its id is the React tag, as the managers key their state by view id.
     */
    public T createView(int reactTag, ThemedReactContext reactContext) {
        T view = createViewInstance(reactContext);
        view.setId(reactTag);
        return view;
    }

    /**
     * Gives each property to the @ReactProp method of its name, read as that method's second
     * parameter type; properties without a method are skipped.
     */
    public void updateProperties(T view, ReadableMap props) {
        Map<String, Method> setters = new HashMap<>();
        for (Method method : getClass().getMethods()) {
            ReactProp prop = method.getAnnotation(ReactProp.class);
            if (prop != null) {
                setters.put(prop.name(), method);
            }
        }
        for (String name : props.toHashMap().keySet()) {
            Method setter = setters.get(name);
            if (setter == null) {
                continue;
            }
            try {
                setter.invoke(this, view, readProp(props, name, setter.getParameterTypes()[1]));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            } catch (InvocationTargetException e) {
                IllegalViewOperationException error = new IllegalViewOperationException("Error setting property " + name);
                error.initCause(e.getCause());
                throw error;
            }
        }
    }

    private static Object readProp(ReadableMap props, String name, Class<?> type) {
        if (type == ReadableMap.class) {
            return props.getMap(name);
        } else if (type == ReadableArray.class) {
            return props.getArray(name);
        } else if (type == Dynamic.class) {
            return props.getDynamic(name);
        } else if (type == String.class) {
            return props.getString(name);
        } else if (props.getDynamic(name).isNull()) {
            // null for a boxed parameter, the primitive's zero otherwise
            return type.isPrimitive() ? Array.get(Array.newInstance(type, 1), 0) : null;
        } else if (type == int.class || type == Integer.class) {
            return props.getInt(name);
        } else if (type == float.class || type == Float.class) {
            return (float) props.getDouble(name);
        } else if (type == double.class || type == Double.class) {
            return props.getDouble(name);
        } else if (type == boolean.class || type == Boolean.class) {
            return props.getBoolean(name);
        }
        throw new IllegalArgumentException("Unsupported property type " + type + " for " + name);
    }
}
