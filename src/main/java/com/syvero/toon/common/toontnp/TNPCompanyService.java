/*
 * Single static wrapper that posts a user-id form as JSON to IPGroupMgr.TOON_DOMAIN_ORG and passes
 * the result, with the caller's callback, to ToonServiceRxWrapper.subscribe.
 */
package com.syvero.toon.common.toontnp;

import com.google.gson.reflect.TypeToken;
import com.syvero.toon.common.toontnp.common.IPGroupMgr;
import com.syvero.toon.common.toontnp.common.ToonCallback;
import com.syvero.toon.common.toontnp.common.ToonServiceRxWrapper;
import com.syvero.toon.common.toontnp.company.ColleagueEntity;
import com.syvero.toon.common.toontnp.company.CompanyDataEntity;
import com.syvero.toon.common.toontnp.company.TNPUserIdInputForm;

/**
 * 企业服务接口
 */
public class TNPCompanyService {

    private static final String URL_GET_LIST_STAFF_CONTACT_BY_USER_ID = "/user/getListStaffContactByUserId";

    /**
     * 增量取我各员工名片的同事；meta 原样带回
     */
    public static void getListStaffContactByUserId(TNPUserIdInputForm input, ToonCallback<CompanyDataEntity<ColleagueEntity>> callback) {
        // A TypeToken is needed because the result is the generic CompanyDataEntity of
        // ColleagueEntity; a class literal would lose the type argument to erasure.
        ToonServiceRxWrapper.subscribe(ToonServiceRxWrapper.getInstance().<CompanyDataEntity<ColleagueEntity>>addPostJsonRequest(
                IPGroupMgr.TOON_DOMAIN_ORG, URL_GET_LIST_STAFF_CONTACT_BY_USER_ID, input,
                new TypeToken<CompanyDataEntity<ColleagueEntity>>() {
                }.getType()), callback);
    }
}
