/*
 * Annotation for types that carries a table name and stays readable through reflection at runtime.
 */
package io.wellazo.dss.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * ClassName: Document
 * Description: 表名注解
 */

@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface Document {
	// Left empty when the annotated type gives no name.
	String name() default "";//表名
}
