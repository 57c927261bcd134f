/*
 * Carries only a version string, null until set, stored and read without parsing.
 */
package com.syvero.toon.common.toontnp.group;

/**
 * 增量取我的群组的入参
 */
public class TNPGetGroupByUserInput {

    private String version;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
