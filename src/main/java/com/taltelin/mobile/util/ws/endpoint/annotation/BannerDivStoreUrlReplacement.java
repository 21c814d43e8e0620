package com.taltelin.mobile.util.ws.endpoint.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks the banner, division and store url replacements.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.ANNOTATION_TYPE, ElementType.TYPE })
@UrlReplacements(
		{ "banner", "division", "store" })
public @interface BannerDivStoreUrlReplacement
{

}
