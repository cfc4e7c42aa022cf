/*
 * Reflection helpers for the tests. get and set find a declared field by name on the target's
 * class or the first superclass that has it, and make it accessible. call walks the same chain for
 * methods, matching by name and parameter count only. Reflection failures come out as unchecked
 * exceptions, so the test code needs no throws clauses.
 */
package com.mellaren.machine.royale.battle.epic.war.boom.frontline;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/** Reads, writes and calls the private members that the rule tests look at. */
final class Fields {

    private Fields() {
    }

    static Object get(Object target, String name) {
        try {
            // Access errors are unlikely after setAccessible(true) and are rewrapped unchecked.
            return field(target.getClass(), name).get(target);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static void set(Object target, String name, Object value) {
        try {
            field(target.getClass(), name).set(target, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Calls the method of that name and number of parameters. */
    static Object call(Object target, String name, Object... args) {
        // The first match wins, subclass before superclass. Overloads with the same number of
        // parameters are not told apart, and invoke unboxes boxed arguments for primitive
        // parameters.
        for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
            for (Method m : type.getDeclaredMethods()) {
                if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                    m.setAccessible(true);
                    try {
                        return m.invoke(target, args);
                    } catch (ReflectiveOperationException e) {
                        // An InvocationTargetException's cause is the exception the called method
                        // threw; passing it on shows the real failure in the test.
                        throw new IllegalStateException(e.getCause() != null ? e.getCause() : e);
                    }
                }
            }
        }
        throw new IllegalArgumentException("no method " + name + " with " + args.length + " parameters");
    }

    private static Field field(Class<?> type, String name) {
        // The walk ends when getSuperclass returns null past Object; a field of the same name in a
        // subclass hides the superclass one.
        for (; type != null; type = type.getSuperclass()) {
            try {
                Field f = type.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new IllegalArgumentException("no field " + name);
    }
}
