package com.taltelin.mobile.util.ws.endpoint.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a gateway endpoint as called with HTTP GET and gives its path (e.g. "/mobileproduct/api/v1/...").
 * It may be put on the endpoint's class or on an annotation that the class carries.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.ANNOTATION_TYPE, ElementType.TYPE })
public @interface GET {

    /**
     * @return the endpoint's path
     */
    String value();
}
