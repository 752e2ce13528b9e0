package com.calmeno.common.commonutils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 类转换初始化
 */
public class TUtil {

    private TUtil() {
    }

    /**
     * Instantiates the i-th type argument of o's generic superclass with its no-arg constructor.
     * Returns null when the superclass is raw, the argument is not a concrete class, or the
     * instance cannot be created.
     */
    @SuppressWarnings("unchecked")
    public static <T> T getT(Object o, int i) {
        try {
            Type superclass = o.getClass().getGenericSuperclass();
            // Only the direct superclass is read. A subclass of a concrete fragment gets its
            // parent's arguments, or null when the parent is not generic.
            if (!(superclass instanceof ParameterizedType)) {
                return null;
            }
            Type[] arguments = ((ParameterizedType) superclass).getActualTypeArguments();
            // Type variables and wildcards are not Class instances and give null.
            if (i < 0 || i >= arguments.length || !(arguments[i] instanceof Class)) {
                return null;
            }
            return ((Class<T>) arguments[i]).newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        return null;
    }
}
