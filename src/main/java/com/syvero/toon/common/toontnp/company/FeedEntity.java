package com.syvero.toon.common.toontnp.company;

/**
 * 用户的组织或员工名片
 */
public class FeedEntity {
}
