/*
 * One implementation per module; invoke runs the provider method bound to a path.
 */
package com.solbeto.router.interfaces;

import com.solbeto.router.ParamsWrapper;

/**
 * 一个模块（scheme + host）的路由表，由 com.solbeto.router.module.Mirror_&lt;scheme&gt;_&lt;host&gt; 实现
 */
public interface IMirror {

    void invoke(String path, ParamsWrapper params) throws Exception;
}
