/*
 * Stand-in for ButterKnife's runtime entry class (butterknife.ButterKnife). The tree's generated
 * `$$ViewInjector` classes have the static inject(Finder, target, source) / reset(target) form,
 * which the served 6.1.0 jar no longer looks up (it wants instances of its Injector interface);
 * this class finds those static methods by reflection, walking up from the target's class, and
 * keeps the jar's other classes (annotations, internal.DebouncingOnClickListener).
 */
package butterknife;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ButterKnife {
    private static final Map<Class<?>, Class<?>> INJECTORS = new LinkedHashMap<>();
    private static final Class<?> NONE = Void.class;

    private ButterKnife() {
    }

    /** Where the views are looked up: in a view, an activity or a dialog. */
    public enum Finder {
        VIEW {
            @Override
            protected View findView(Object source, int id) {
                return ((View) source).findViewById(id);
            }

            @Override
            public Context getContext(Object source) {
                return ((View) source).getContext();
            }
        },
        ACTIVITY {
            @Override
            protected View findView(Object source, int id) {
                return ((Activity) source).findViewById(id);
            }

            @Override
            public Context getContext(Object source) {
                return (Activity) source;
            }
        },
        DIALOG {
            @Override
            protected View findView(Object source, int id) {
                return ((Dialog) source).findViewById(id);
            }

            @Override
            public Context getContext(Object source) {
                return ((Dialog) source).getContext();
            }
        };

        protected abstract View findView(Object source, int id);

        public abstract Context getContext(Object source);

        @SafeVarargs
        public static <T extends View> T[] arrayOf(T... views) {
            return views;
        }

        @SafeVarargs
        public static <T extends View> List<T> listOf(T... views) {
            return new ArrayList<>(Arrays.asList(views));
        }

        @SuppressWarnings("unchecked")
        public <T> T findRequiredView(Object source, int id, String who) {
            T view = findOptionalView(source, id, who);
            if (view == null) {
                String name = getContext(source).getResources().getResourceEntryName(id);
                throw new IllegalStateException("Required view '" + name + "' with ID " + id + " for " + who
                        + " was not found. If this view is optional add '@Optional' annotation.");
            }
            return view;
        }

        @SuppressWarnings("unchecked")
        public <T> T findOptionalView(Object source, int id, String who) {
            return (T) findView(source, id);
        }

        @SuppressWarnings("unchecked")
        public <T> T castView(View view, int id, String who) {
            return (T) view;
        }
    }

    public static void inject(Activity target) {
        inject(target, target, Finder.ACTIVITY);
    }

    public static void inject(View target) {
        inject(target, target, Finder.VIEW);
    }

    public static void inject(Dialog target) {
        inject(target, target, Finder.DIALOG);
    }

    public static void inject(Object target, Activity source) {
        inject(target, source, Finder.ACTIVITY);
    }

    public static void inject(Object target, View source) {
        inject(target, source, Finder.VIEW);
    }

    public static void inject(Object target, Dialog source) {
        inject(target, source, Finder.DIALOG);
    }

    public static void reset(Object target) {
        Class<?> injector = findInjector(target.getClass());
        if (injector == null) {
            return;
        }
        invoke(findStatic(injector, "reset", 1), target);
    }

    static void inject(Object target, Object source, Finder finder) {
        Class<?> injector = findInjector(target.getClass());
        if (injector == null) {
            return;
        }
        invoke(findStatic(injector, "inject", 3), finder, target, source);
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T findById(View view, int id) {
        return (T) view.findViewById(id);
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T findById(Activity activity, int id) {
        return (T) activity.findViewById(id);
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T findById(Dialog dialog, int id) {
        return (T) dialog.findViewById(id);
    }

    /** The `$$ViewInjector` of the class or of its nearest superclass that has one. */
    private static synchronized Class<?> findInjector(Class<?> cls) {
        Class<?> found = INJECTORS.get(cls);
        if (found != null) {
            return found == NONE ? null : found;
        }
        String name = cls.getName();
        if (name.startsWith("android.") || name.startsWith("java.")) {
            return null;
        }
        try {
            found = Class.forName(name + "$$ViewInjector", true, cls.getClassLoader());
        } catch (ClassNotFoundException e) {
            found = cls.getSuperclass() == null ? null : findInjector(cls.getSuperclass());
        }
        INJECTORS.put(cls, found == null ? NONE : found);
        return found;
    }

    private static Method findStatic(Class<?> injector, String name, int arity) {
        for (Method method : injector.getMethods()) {
            if (method.getName().equals(name) && method.getParameterTypes().length == arity) {
                return method;
            }
        }
        throw new IllegalStateException(injector.getName() + " has no " + name);
    }

    private static void invoke(Method method, Object... args) {
        try {
            method.invoke(null, args);
        } catch (IllegalAccessException e) {
            throw new RuntimeException("Unable to inject views for " + args[args.length == 1 ? 0 : 1], e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new RuntimeException("Unable to inject views for " + args[args.length == 1 ? 0 : 1], cause);
        }
    }
}
