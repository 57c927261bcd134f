/*
 * Wraps a domain's address list; getCurrentIp never moves past index 0, and a null or empty list
 * gives null.
 */
package com.syvero.toon.common.toontnp.common;

import java.util.List;

/**
 * 一个域名的地址列表，取第一个地址
 */
public class IPGroup {

    private final List<String> mIpList;

    public IPGroup(List<String> ipList) {
        mIpList = ipList;
    }

    public String getCurrentIp() {
        return mIpList == null || mIpList.isEmpty() ? null : mIpList.get(0);
    }
}
