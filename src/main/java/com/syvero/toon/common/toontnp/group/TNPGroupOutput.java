/*
 * Response with a list of TNPGroupOutputForm groups and a Long version. The version is boxed and
 * may be null, and each form also carries its own version field.
 */
package com.syvero.toon.common.toontnp.group;

import java.util.List;

/**
 * 群组列表的返回
 */
public class TNPGroupOutput {

    private List<TNPGroupOutputForm> list;
    private Long version;

    public List<TNPGroupOutputForm> getList() {
        return list;
    }

    public void setList(List<TNPGroupOutputForm> list) {
        this.list = list;
    }

    public Long getVersion() {
        return version;
    }

    public void setVersion(Long version) {
        this.version = version;
    }
}
