package io.wellazo.dss.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * ClassName: DocumentField
 * Description: 表属性名注解
 */
@Target({ElementType.METHOD, ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface DocumentField {
	/**
	 * 列的名称
	 * @return
	 */
	String name() default "";

	/**
	 * 是否非空
	 * @return
	 */
	boolean notNull() default false;

	/**
	 * 长度
	 * @return
	 */
	int length() default 0;

	/**
	 * 是否为查询字段
	 * @return
	 */
	boolean queryField() default false;
}
