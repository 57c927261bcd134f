/*
 * Calls companyProvider through AndroidRouter. Each public method builds a TNP form, puts it in a
 * param map, opens a path and casts the result to an Observable. open logs failures through the
 * Reject callback, and filterNull turns a missing result into an error Observable.
 */
package com.syvero.card.router;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.syvero.toon.common.toontnp.company.TNPAddOrgCustomerForm;
import com.syvero.toon.common.toontnp.company.TNPFeedIdStrInputForm;
import com.syvero.toon.router.provider.company.OrgCardEntity;
import com.syvero.toon.router.provider.company.StaffCardEntity;

import java.util.HashMap;

import rx.Observable;

/**
 * 到 companyProvider 的路由：组织名片、员工名片，与机构的客户关系
 */
public class ComModuleRouter extends BaseModuleRouter {

    public static final String scheme = "toon";
    public static final String host = "companyProvider";

    public Observable<OrgCardEntity> getListOrgCard(String feedId) {
        TNPFeedIdStrInputForm form = new TNPFeedIdStrInputForm();
        form.setFeedIdStr(feedId);
        HashMap<String, Object> param = new HashMap<>();
        // The map key differs by path: "form" is used here and in addOrgCustomerRelation, while
        // getListStaffCard uses "input".
        param.put("form", form);
        return filterNull((Observable<OrgCardEntity>) open("/getListOrgCard", param));
    }

    public Observable<StaffCardEntity> getListStaffCard(String feedId) {
        TNPFeedIdStrInputForm input = new TNPFeedIdStrInputForm();
        input.setFeedIdStr(feedId);
        HashMap<String, Object> param = new HashMap<>();
        param.put("input", input);
        return filterNull((Observable<StaffCardEntity>) open("/getListStaffCard", param));
    }

    /**
     * 与机构交换名片后，记下我的名片与对方名片的客户关系
     */
    public Observable<Object> addOrgCustomerRelation(String feedId, String friendFeedId) {
        TNPAddOrgCustomerForm form = new TNPAddOrgCustomerForm();
        form.setFeedId(feedId);
        form.setFriendFeedId(friendFeedId);
        HashMap<String, Object> param = new HashMap<>();
        param.put("form", form);
        return filterNull((Observable<Object>) open("/addOrgCustomerRelation", param));
    }

    private Object open(final String path, HashMap<String, Object> param) {
        // On a routing failure the Reject logs the URI. Whatever getValue returns goes through
        // filterNull in the caller, so a null becomes an error Observable rather than a crash on
        // subscribe.
        return AndroidRouter.open(scheme, host, path, param).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, path);
            }
        });
    }
}
