/*
 * Stand-in for ActiveAndroid's @Column (com.activeandroid, not served by any registry): marks a stored field; the
 * column takes the field's name unless one is given, and index = true adds an index on it.
 */
package com.activeandroid.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {
    String name() default "";

    boolean index() default false;
}
