// Stand-in for the cocos2d-x engine's reflection helper.
package org.cocos2dx.lib;

import java.lang.reflect.InvocationTargetException;

public class Cocos2dxReflectionHelper {
    /** The value of a static field, or null where the field is missing. */
    @SuppressWarnings("unchecked")
    public static <T> T getConstantValue(Class<?> aClass, String constantName) {
        try {
            return (T) aClass.getDeclaredField(constantName).get(null);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> T invokeInstanceMethod(Object instance, String methodName, Class<?>[] parameterTypes, Object[] parameters) {
        try {
            return (T) instance.getClass().getMethod(methodName, parameterTypes).invoke(instance, parameters);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            return null;
        }
    }
}
