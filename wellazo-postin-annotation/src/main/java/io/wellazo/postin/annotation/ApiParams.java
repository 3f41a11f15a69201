package io.wellazo.postin.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 接口参数注解
 * 适用于为同一方法添加多个 @ApiParam 注解
 *
 */
@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface ApiParams {

    /**
     * 参数类
     * @return
     */
    ApiParam[] value();

}
