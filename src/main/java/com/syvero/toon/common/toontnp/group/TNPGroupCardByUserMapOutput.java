/*
 * Pairs a version string with a TNPMyCreateGroups, whose two lists of TNPGroupIds hold created and
 * joined groups; the two fields are set independently and either may be null.
 */
package com.syvero.toon.common.toontnp.group;

/**
 * 我的群组及其新版本
 */
public class TNPGroupCardByUserMapOutput {

    private String version;
    private TNPMyCreateGroups map;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public TNPMyCreateGroups getMap() {
        return map;
    }

    public void setMap(TNPMyCreateGroups map) {
        this.map = map;
    }
}
