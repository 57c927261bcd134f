package com.solbeto.router.interfaces;

/**
 * 可经路由传递的对象的标记接口
 */
public interface IRouter {
}
