/*
 * Attaches a source class, a target class and two name strings to a type, all readable through
 * reflection at runtime.
 */
package io.wellazo.beans.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface Mapper {

    Class source() default Object.class;

    Class target() default  Object.class;

    String targetName() default "";

    String targetAlias() default "";

}
