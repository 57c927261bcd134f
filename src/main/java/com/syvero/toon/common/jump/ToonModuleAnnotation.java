/*
 * Retained at runtime and allowed only on types, so the module string can be read by reflection
 * from the annotated class.
 */
package com.syvero.toon.common.jump;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标出一个可按跳转协议打开的模块
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ToonModuleAnnotation {

    String module();
}
