/*
 * Implements the company-card provider contract by forwarding calls to helpers. Each data request
 * goes to a new CompanyModel, and screen openings go to a new OpenCompanyAssist or the
 * TNAAOpenActivity singleton. The class has no fields, so calls share no state and may come in any
 * order. Most requests come in two shapes: a ToonModelListener variant that reports through the
 * callback, and an Observable variant handed back to the caller. One extra method, outside the
 * interface, subscribes by itself, caches the JSON it receives in shared preferences, and settles
 * a router promise.
 */
package com.syvero.toon.business.company.provider;

import android.app.Activity;
import android.content.Context;

import com.solbeto.router.VPromise;
import com.syvero.toon.business.company.model.CompanyModel;
import com.syvero.toon.business.company.mutual.OpenCompanyAssist;
import com.syvero.toon.common.disposal.utils.jump.TNAAOpenActivity;
import com.syvero.toon.common.toontnp.card.TNPCardServiceInfoBean;
import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.common.toontnp.company.CompanyDataEntity;
import com.syvero.toon.common.toontnp.company.CompanyInput;
import com.syvero.toon.common.toontnp.company.CompanyOutput;
import com.syvero.toon.common.toontnp.company.FeedEntity;
import com.syvero.toon.common.toontnp.company.GetCardInfoByNoListInput;
import com.syvero.toon.common.toontnp.company.OrgAdminEntity;
import com.syvero.toon.router.provider.company.OrgCardEntity;
import com.syvero.toon.common.toontnp.company.OrgGroupEntity;
import com.syvero.toon.common.toontnp.company.OrgGroupMemberOutput;
import com.syvero.toon.common.toontnp.company.OrgTagIconEntity;
import com.syvero.toon.common.toontnp.company.OrgTagInput;
import com.syvero.toon.router.provider.company.StaffCardEntity;
import com.syvero.toon.common.toontnp.company.StaffDetailEntity;
import com.syvero.toon.common.toontnp.company.TNPAddOrgCustomerForm;
import com.syvero.toon.common.toontnp.company.TNPFeedIdInputForm;
import com.syvero.toon.common.toontnp.company.TNPFeedIdStrInputForm;
import com.syvero.toon.common.toontnp.company.TNPGetOrgByComIdInput;
import com.syvero.toon.common.toontnp.company.TNPStaffByAdminForm;
import com.syvero.toon.common.toontnp.company.TNPUserIdAndFeedIdInputForm;
import com.syvero.toon.common.toontnp.company.TNPUserIdInputForm;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.router.provider.app.OpenAppInfo;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;

/**
 * Because there are no fields, one instance can serve any number of callers. Each helper object
 * lives only for the call that creates it.
 */
public class ComProvider implements IComProvider {

    @Override
    public void getListStaffCardByUserId(TNPUserIdInputForm input, ToonModelListener<CompanyDataEntity<FeedEntity>> toonModelListener) {
        // The listener is passed through unchanged, so when and on which thread it fires is
        // decided by CompanyModel.
        new CompanyModel().getListStaffCardByUserId(input, toonModelListener);
    }

    @Override
    public void getListOrgCard(TNPFeedIdStrInputForm form, ToonModelListener<OrgCardEntity> toonModelListener) {
        new CompanyModel().getListOrgCard(form, toonModelListener);
    }

    @Override
    public void getListOrgCards(TNPFeedIdStrInputForm form, ToonModelListener<List<OrgCardEntity>> toonModelListener) {
        new CompanyModel().getListOrgCards(form, toonModelListener);
    }

    /**
     * This overload shares its name with the listener variant above. It only returns the model's
     * Observable and never subscribes, so the caller must subscribe to get the OrgCardEntity.
     */
    @Override
    public Observable<OrgCardEntity> getListOrgCard(TNPFeedIdStrInputForm form) {
        return new CompanyModel().getListOrgCard(form);
    }

    @Override
    public void getListStaffCard(TNPFeedIdStrInputForm input, ToonModelListener<StaffCardEntity> toonModelListener) {
        new CompanyModel().getListStaffCard(input, toonModelListener);
    }

    @Override
    public void getListStaffCards(TNPFeedIdStrInputForm input, ToonModelListener<List<StaffCardEntity>> toonModelListener) {
        new CompanyModel().getListStaffCards(input, toonModelListener);
    }

    /**
     * As with getListOrgCard, the StaffCardEntity reaches the caller only once the caller
     * subscribes to the returned Observable.
     */
    @Override
    public Observable<StaffCardEntity> getListStaffCard(TNPFeedIdStrInputForm input) {
        return new CompanyModel().getListStaffCard(input);
    }

    @Override
    public void getListOrgCardByUserId(TNPUserIdInputForm input, ToonModelListener<CompanyDataEntity<FeedEntity>> toonModelListener) {
        new CompanyModel().getListOrgCardByUserId(input, toonModelListener);
    }

    @Override
    public void refuseStaffCard(TNPUserIdAndFeedIdInputForm form, ToonModelListener<Object> toonModelListener) {
        new CompanyModel().refuseStaffCard(form, toonModelListener);
    }

    @Override
    public void acceptStaffCard(TNPUserIdAndFeedIdInputForm form, ToonModelListener<Object> toonModelListener) {
        new CompanyModel().acceptStaffCard(form, toonModelListener);
    }

    @Override
    public void getListStaffContact(TNPFeedIdInputForm form, ToonModelListener<List<StaffCardEntity>> toonModelListener) {
        new CompanyModel().getListStaffContact(form, toonModelListener);
    }

    @Override
    public void openCreateCompanyCard(Activity activity) {

        // This overload builds its own launch data instead of using a helper. The bean's license
        // and sign flags are fixed strings, so any change to them changes every launch from here.
        TNPCardServiceInfoBean serviceCardInfo = new TNPCardServiceInfoBean();
        serviceCardInfo.setUseLicense("0");
        serviceCardInfo.setCompanySignFlag("3");
        // The bean travels inside OpenAppInfo with a fixed app identifier and the page
        // apply_form.html. The other string arguments are empty and the boolean is false.
        OpenAppInfo info = new OpenAppInfo("", "", "toonApps.organizeCard.dev.example", "apply_form.html", serviceCardInfo, "", false);
        // The request code is fixed at 104 here. The overload below lets the caller choose it, so
        // code handling the result must match whichever path opened the screen.
        TNAAOpenActivity.getInstance().openCreateAccountActivity(activity, info, 104);
    }

    @Override
    public void openCreateCompanyCard(Activity activity, OrgAdminEntity entity, int requestCode) {
        // Unlike the no-argument overload, this one passes the caller's OrgAdminEntity and request
        // code on to OpenCompanyAssist.
        new OpenCompanyAssist().openCreateCompanyActivity(activity, entity, requestCode);
    }

    @Override
    public void openModifyCompanyInfo(Activity activity, OrgAdminEntity entity) {
        new OpenCompanyAssist().openModifyCompanyInfo(activity, entity);
    }

    @Override
    public void openAuthedStaffView(Activity activity, String title, String feedId, String orgId, ArrayList<String> alSelStaffIds, OrgAdminEntity entity, int requestCode) {
        // Every argument, including the selected staff id list, goes to the shared
        // TNAAOpenActivity instance unchanged.
        TNAAOpenActivity.getInstance().openEditAuthStaff(activity, title, feedId, orgId, alSelStaffIds, entity, requestCode);
    }

    @Override
    public Observable<OrgTagIconEntity> getIconUrlByOrgTag(OrgTagInput form) {
        return new CompanyModel().getIconUrlByOrgTag(form);
    }

    @Override
    public Observable<CompanyOutput> getCompanyInfoByComId_User(CompanyInput input) {
        return new CompanyModel().getCompanyInfoByComId_User(input);
    }

    @Override
    public void addOrgCustomerRelation(TNPAddOrgCustomerForm form, ToonModelListener<Object> modelListener) {
        new CompanyModel().addOrgCustomerRelation(form, modelListener);
    }

    /**
     * This twin of the listener overload returns the Observable<Object> without subscribing.
     */
    @Override
    public Observable<Object> addOrgCustomerRelation(TNPAddOrgCustomerForm form) {
        return new CompanyModel().addOrgCustomerRelation(form);
    }

    @Override
    public void doRefuseOrgCard(TNPFeedIdInputForm form, ToonModelListener<Object> modelListener) {
        new CompanyModel().doRefuseOrgCard(form, modelListener);
    }

    @Override
    public void doAcceptOrgCard(TNPFeedIdInputForm form, ToonModelListener<Object> modelListener) {
        new CompanyModel().doAcceptOrgCard(form, modelListener);
    }

    @Override
    public void getListOrgByComId(TNPGetOrgByComIdInput form, ToonModelListener<List<OrgCardEntity>> modelListener) {
        // The comId-based form is forwarded as is, and the list arrives through the listener.
        new CompanyModel().getListOrgByComId(form, modelListener);
    }

    @Override
    public void getListStaffByAdmin(TNPStaffByAdminForm form, ToonModelListener<List<StaffDetailEntity>> modelListener) {
        new CompanyModel().getListStaffByAdmin(form, modelListener);
    }

    /**
     * 根据cardNoList获取团体名片信息
     *
     * @param input
     * @param modelListener
     */
    @Override
    public void getListOrgCardByCardNoList(GetCardInfoByNoListInput input, ToonModelListener<OrgCardEntity> modelListener) {
        new CompanyModel().getListOrgCardByCardNoList(input, modelListener);
    }

    /**
     * 根据cardNoList获取员工名片信息
     *
     * @param input
     * @param modelListener
     */
    @Override
    public void getListStaffCardByCardNoList(GetCardInfoByNoListInput input, ToonModelListener<StaffCardEntity> modelListener) {
        new CompanyModel().getListStaffCardByCardNoList(input, modelListener);
    }

    @Override
    public void openExternalContact(Context context, OrgAdminEntity entity, String visiterId, long comId) {
        // A Context is enough here, unlike the Activity-based openers above. The long comId is
        // passed through without any conversion.
        new OpenCompanyAssist().openExternalContact(context, entity, visiterId, comId);
    }

    @Override
    public Observable<CompanyDataEntity<OrgGroupEntity>> getOrgGroupList() {
        // There is no input, so any user or request parameters must come from CompanyModel itself.
        return new CompanyModel().getOrgGroupList();
    }

    @Override
    public Observable<CompanyDataEntity<OrgGroupMemberOutput>> getListGroupContactByUserId() {
        return new CompanyModel().getListGroupContactByUserId();
    }

    /**
     * 路由 companyProvider 的同步任务：取组织介绍的标签与兴趣存到本地
     */
    public void getOrgIntroductionTagAndInterests(final VPromise promise) {
        // The subscription is not stored, so this method cannot cancel it. The promise is settled
        // by exactly one of the two actions below.
        new CompanyModel().getOrgIntroductionTagAndInterests().subscribe(new Action1<String>() {
            @Override
            public void call(String json) {
                // The JSON is saved under the key orgIntroductionTagAndInterests before resolving.
                // That way, code reacting to the resolved promise can already read the cached
                // copy.
                SharedPreferencesUtil.getInstance().setObject("orgIntroductionTagAndInterests", json);
                promise.resolve(json);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // reject takes an Exception. An Exception is passed as it is, while any other
                // Throwable (an Error, for example) is wrapped in a new Exception that keeps it as
                // the cause.
                promise.reject(throwable instanceof Exception ? (Exception) throwable : new Exception(throwable));
            }
        });
    }
}
