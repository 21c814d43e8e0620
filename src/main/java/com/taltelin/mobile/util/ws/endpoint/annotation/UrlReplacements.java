package com.taltelin.mobile.util.ws.endpoint.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Lists the names of the url replacements.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.ANNOTATION_TYPE, ElementType.TYPE })
public @interface UrlReplacements
{

	// Names of the url replacements that apply to the annotated endpoint type or annotation, for
	// example "banner", "division" and "store".
	String[] value();

}
