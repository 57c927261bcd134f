/*
 * Holds a staff member's app plugins in two lists. Both start as empty lists, so the getters
 * return non-null until a setter stores null. The setters keep the caller's list instead of
 * copying it.
 */
package com.syvero.toon.business.frame.bean;

import com.syvero.toon.router.provider.app.TNPGetListRegisterAppOutput;

import java.util.ArrayList;
import java.util.List;

/**
 * 员工的应用分成两组：员工自己的应用，和组织给员工的应用
 */
public class WorkBenchStaffAppBean {

    private List<TNPGetListRegisterAppOutput> staffAppPlugin = new ArrayList<>();

    private List<TNPGetListRegisterAppOutput> orgForStaffAppPlugin = new ArrayList<>();

    public List<TNPGetListRegisterAppOutput> getStaffAppPlugin() {
        return staffAppPlugin;
    }

    public void setStaffAppPlugin(List<TNPGetListRegisterAppOutput> staffAppPlugin) {
        this.staffAppPlugin = staffAppPlugin;
    }

    public List<TNPGetListRegisterAppOutput> getOrgForStaffAppPlugin() {
        return orgForStaffAppPlugin;
    }

    public void setOrgForStaffAppPlugin(List<TNPGetListRegisterAppOutput> orgForStaffAppPlugin) {
        this.orgForStaffAppPlugin = orgForStaffAppPlugin;
    }
}
