/*
 * Retained at runtime on methods; code and path have no defaults, so every use must give both.
 */
package com.syvero.toon.common.jump;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标出模块中按跳转协议的路径（及其编号）打开的方法
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ToonPathAnnotation {

    int code();

    String path();
}
