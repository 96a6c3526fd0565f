/*
 * Reflection-based binder: for each annotated field it looks up the view with the annotation's id
 * and stores it in the field, failing as soon as any view is missing.
 */
package com.injection.views.annotation.binder;

import android.view.View;

import com.injection.views.annotation.InjectView;
import com.rensatec.buzz.commons.CommonsFeature;

import java.lang.reflect.Field;

/**
 * Fills the @InjectView fields of an object, its superclasses' too, with the views of their ids.
 */
public final class ViewInjector {

    private ViewInjector() {
    }

    /**
     * @param target the object whose fields are filled
     * @param root   where the views are looked up; a view target is searched itself when null
     * @throws IllegalStateException when a view is missing
     */
    public static void inject(Object target, CommonsFeature root) {
        // Walks from the object's class up to, but not including, Object, because
        // getDeclaredFields returns only each class's own fields, private ones included.
        for (Class<?> type = target.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                InjectView annotation = field.getAnnotation(InjectView.class);
                if (annotation == null) {
                    continue;
                }
                // A View target always searches itself, even when a root is given; any other
                // target needs a root, and without one the lookup yields null and the exception
                // below.
                View view = root != null && !(target instanceof View) ? root.findViewById(annotation.id())
                        : target instanceof View ? ((View) target).findViewById(annotation.id()) : null;
                if (view == null) {
                    throw new IllegalStateException("No view for " + type.getSimpleName() + "." + field.getName());
                }
                try {
                    // Needed so private fields can be written.
                    field.setAccessible(true);
                    field.set(target, view);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
