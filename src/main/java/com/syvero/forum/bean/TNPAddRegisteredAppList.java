/*
 * Wraps a list of TNPRegisterAppInput so several registrations travel in one request; the list is
 * null until it is set.
 */
package com.syvero.forum.bean;

import com.syvero.toon.router.provider.app.TNPRegisterAppInput;

import java.util.List;

/**
 * 一次注册多个应用（如把群聊链接到论坛）的请求
 */
public class TNPAddRegisteredAppList {

    private List<TNPRegisterAppInput> registeredAppList;

    public List<TNPRegisterAppInput> getRegisteredAppList() {
        return registeredAppList;
    }

    public void setRegisteredAppList(List<TNPRegisterAppInput> registeredAppList) {
        this.registeredAppList = registeredAppList;
    }
}
