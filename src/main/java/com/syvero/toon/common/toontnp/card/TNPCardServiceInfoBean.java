/*
 * Holds two string fields that are passed to an app when a service card is opened. It is
 * Serializable so it can travel wherever Java serialization is used, and both fields stay null
 * until they are set.
 */
package com.syvero.toon.common.toontnp.card;

import java.io.Serializable;

/**
 * 开通服务名片时带给应用的信息
 */
public class TNPCardServiceInfoBean implements Serializable {

    private String useLicense;

    private String companySignFlag;

    public String getUseLicense() {
        return useLicense;
    }

    public void setUseLicense(String useLicense) {
        this.useLicense = useLicense;
    }

    public String getCompanySignFlag() {
        return companySignFlag;
    }

    public void setCompanySignFlag(String companySignFlag) {
        this.companySignFlag = companySignFlag;
    }
}
