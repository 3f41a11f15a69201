/*
 * Carries an array of Mapping entries on one method or field, visible through reflection at
 * runtime.
 */
package io.wellazo.beans.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD, ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface Mappings {

    Mapping[] value();


}
