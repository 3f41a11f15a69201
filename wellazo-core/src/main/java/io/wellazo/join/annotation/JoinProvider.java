/*
 * Records a single class on a type for reflective lookup at runtime, defaulting to Object.class
 * when omitted.
 */
package io.wellazo.join.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 定义多表查询提供者
 */
@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface JoinProvider {
    Class model() default Object.class;
}
