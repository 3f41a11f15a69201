package io.wellazo.rpc.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 引用远程服务
 */
@Target({ElementType.FIELD, ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface Reference {

    /**
     * 代理 bean 名称，为空时使用接口简单类名
     */
    String name() default "";

    /**
     * 服务地址，支持 ${...}
     */
    String address() default "";

    /**
     * 应用及地址：appName@ip:port,ip:port;appName2@ip:port，支持 ${...}
     */
    String application() default "";

    /**
     * 读超时(ms)，0 使用默认值
     */
    int timeout() default 0;

    /**
     * ${...} 在环境中不存在时是否启动失败
     */
    boolean check() default true;
}
