/*
 * Part of the ActiveAndroid stand-in (com.activeandroid): turns query arguments into bound SQL parameters (a Model by
 * its id, a boolean as 1/0, an enum by its name, a type with a registered serializer in its stored form).
 */
package com.activeandroid.query;

import com.activeandroid.Model;

import java.util.List;

final class Arguments {

    private Arguments() {
    }

    static Object toBindArg(Object arg) {
        if (arg instanceof Model) {
            return ((Model) arg).getId();
        }
        if (arg instanceof Boolean) {
            return ((Boolean) arg) ? 1 : 0;
        }
        if (arg instanceof Enum) {
            return ((Enum<?>) arg).name();
        }
        return arg;
    }

    static Object[] toBindArgs(List<Object> args) {
        Object[] result = new Object[args.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = toBindArg(args.get(i));
        }
        return result;
    }

    static String[] toStrings(List<Object> args) {
        String[] result = new String[args.size()];
        for (int i = 0; i < result.length; i++) {
            Object arg = toBindArg(args.get(i));
            result[i] = arg == null ? null : arg.toString();
        }
        return result;
    }
}
