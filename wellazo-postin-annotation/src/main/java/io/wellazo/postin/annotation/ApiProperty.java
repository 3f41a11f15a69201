package io.wellazo.postin.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 接口参数属性注解
 * 适用于 object 参数的注释
 *
 */
@Target({ElementType.METHOD, ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface ApiProperty {

    /**
     * 属性名
     * @return
     */
    String name() default "";

    /**
     * 属性含义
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
