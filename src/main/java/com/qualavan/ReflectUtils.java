package com.qualavan;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class ReflectUtils {


    /**
     * Find a {@link java.lang.reflect.Method} by specifying the target class,
     * name and its parameters, failed to find out a target will throw out a
     * {@link java.lang.NoSuchMethodException}.
     *
     * @param clazz      the target class.
     * @param name       the target method's name.
     * @param paramTypes method's params list.
     * @return target method.
     * @throws NoSuchMethodException
     */
    public static Method findMethod(Class clazz, String name, Class... paramTypes) throws NoSuchMethodException {
        Preconditions.Checks.checkNotNull(name);
        Preconditions.Checks.checkNotNull(paramTypes);
        Class searchType = clazz;
        while (searchType != null) {
            try {
                return (searchType.getDeclaredMethod(name, paramTypes));
            } catch (Throwable e) {
                // Any failure, not just a missing method, moves the search on to the superclass.
                searchType = searchType.getSuperclass();
            }
        }
        // Also thrown when clazz is null, since the loop never runs.
        throw (new NoSuchMethodException());
    }


    /**
     * Get a class's public methods, including inherited ones.
     *
     * @param clazz the target class.
     * @return A list of methods, or null on failure.
     */
    public static List getMethods(Class clazz) {
        Preconditions.Checks.checkNotNull(clazz);
        try {
            return Arrays.asList(clazz.getMethods());
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Builds a method call step by step and invokes it by reflection.
     */
    public static class MethodInvoker {

        public final List paramTypes;
        public final List args;
        public final String methodName;
        public final Object target;
        public Class targetClass;
        public boolean isStatic;
        public boolean accessible;

        /**
         * Construct MethodInvoker by setting its target Object and method's name.
         *
         * @param target     target Object.
         * @param methodName target method's name.
         */
        public MethodInvoker(Object target, String methodName) {
            Preconditions.Checks.checkNotNull(methodName);
            this.target = target;
            this.methodName = methodName;
            this.paramTypes = new ArrayList();
            this.args = new ArrayList();
            // A null target leaves targetClass null, so invoke fails unless targetClass is set
            // before calling it.
            targetClass = target != null ? target.getClass() : null;
        }

        /**
         * This is for putting params to establish a Method's param list.
         *
         * @param type  param's class.
         * @param value param's value.
         * @return MethodInvoker instance.
         */
        public MethodInvoker addParam(Class type, Object value) {
            Preconditions.Checks.checkNotNull(type);
            paramTypes.add(type);
            args.add(value);
            return this;
        }

        /**
         * after using {@link #addParam(Class, Object)} to initialize
         * method param list. This function is used for executing method.
         *
         * @return target method's return value.
         * @throws IllegalAccessException
         * @throws NoSuchMethodException
         * @throws InvocationTargetException
         */
        public Object invoke() throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            final Class[] paramTypesArray = new Class[paramTypes.size()];
            paramTypes.toArray(paramTypesArray);
            final Method method = findMethod(targetClass, methodName, paramTypesArray);
            // Set accessible to reach private methods found by findMethod.
            if (accessible) {
                method.setAccessible(accessible);
            }
            final Object[] argsArray = args.toArray();
            // For static methods the target object is ignored and null is passed as the receiver.
            if (isStatic) {
                return method.invoke(null, argsArray);
            } else {
                return method.invoke(target, argsArray);
            }
        }
    }
}
