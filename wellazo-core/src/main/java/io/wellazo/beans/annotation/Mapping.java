/*
 * Pairs a source string and a target string on a method or field, kept at runtime; an omitted
 * element reads back as the empty string.
 */
package io.wellazo.beans.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD, ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface Mapping {

    /**
     * source 属性
     */
    String source() default "";

    /**
     * target 属性
     */
    String target() default "";
}
