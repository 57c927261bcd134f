/*
 * Retained at runtime on parameters; paramsName is required, and cardType is 0 when it is omitted.
 */
package com.syvero.toon.common.jump;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标出跳转协议中给这个参数的值的名称
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface ToonParamsAnnotation {

    String paramsName();

    int cardType() default 0;
}
