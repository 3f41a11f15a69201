package io.wellazo.postin.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 方法注解
 *
 */
@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface ApiMethod {

    /**
     * 方法名
     * @return
     */
    String name() default "";

    /**
     * 方法描述
     * @return
     */
    String desc() default "";

}
