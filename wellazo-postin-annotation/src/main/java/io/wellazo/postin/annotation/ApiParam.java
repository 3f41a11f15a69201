package io.wellazo.postin.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 接口参数注解
 *
 */
@Target({ElementType.PARAMETER, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface ApiParam {

    /**
     * 参数名
     * @return
     */
    String name() default "";

    /**
     * 参数含义
     * @return
     */
    String desc() default "";

    /**
     * 是否必填
     * @return
     */
    boolean required() default false;


    /**
     * 参数举例
     * @return
     */
    String eg() default "";



}
