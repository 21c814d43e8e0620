package com.taltelin.mobile.dagger;

import com.taltelin.mobile.context.TaltelinComponent;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import dagger.MapKey;

/**
 * Map key of the TaltelinComponent map that {@link TaltelinComponentModule} fills: the class under
 * which a component is looked up.
 */
@MapKey
@Documented
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface TaltelinComponentKey {
    Class<? extends TaltelinComponent> value();
}
