package com.syvero.toon.business.company.provider;

import android.app.Activity;
import android.content.Context;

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

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * 企业名片对外提供接口
 */

public interface IComProvider {

    /**
     * 获取用户所属的所有员工名片
     *
     * @param form          用户userId
     * @param modelListener
     */
    void getListStaffCardByUserId(TNPUserIdInputForm form, ToonModelListener<CompanyDataEntity<FeedEntity>> modelListener);

    /**
     * 获取单个企业名片信息
     *
     * @param form          输入feedId集合
     * @param modelListener
     */
    void getListOrgCard(TNPFeedIdStrInputForm form, ToonModelListener<OrgCardEntity> modelListener);

    /**
     * 获取多个企业名片信息列表
     *
     * @param form
     * @param modelListener
     */
    void getListOrgCards(TNPFeedIdStrInputForm form, ToonModelListener<List<OrgCardEntity>> modelListener);

    /**
     * 获取多个企业名片信息
     *
     * @param form
     */
    Observable<OrgCardEntity> getListOrgCard(TNPFeedIdStrInputForm form);

    /**
     * 获取员工详细
     *
     * @param input         feedId
     * @param modelListener
     */
    void getListStaffCard(TNPFeedIdStrInputForm input, ToonModelListener<StaffCardEntity> modelListener);

    /**
     * 获取员工详细
     *
     * @param input         feedId
     * @param modelListener
     */
    void getListStaffCards(TNPFeedIdStrInputForm input, ToonModelListener<List<StaffCardEntity>> modelListener);

    /**
     * 获取员工名片详细
     *
     * @param input
     */
    Observable<StaffCardEntity> getListStaffCard(TNPFeedIdStrInputForm input);
    /**
     * 获取用户所有企业名片
     *
     * @param input         用户userId
     * @param modelListener
     */
    void getListOrgCardByUserId(TNPUserIdInputForm input, ToonModelListener<CompanyDataEntity<FeedEntity>> modelListener);

    /**
     * 拒绝员工名片
     *
     * @param form
     * @param modelListener
     */
    void refuseStaffCard(TNPUserIdAndFeedIdInputForm form, ToonModelListener<Object> modelListener);

    /**
     * 接受员工名片
     *
     * @param form
     * @param modelListener
     */
    void acceptStaffCard(TNPUserIdAndFeedIdInputForm form, ToonModelListener<Object> modelListener);

    /**
     * 查询名片员工
     *
     * @param form
     * @param modelListener
     */
    void getListStaffContact(TNPFeedIdInputForm form, ToonModelListener<List<StaffCardEntity>> modelListener);

    /**
     * 开通企业名片
     * @param activity
     */
    void openCreateCompanyCard(Activity activity);

    /**
     * 打开创建企业名片
     *
     * @param activity
     */
    void openCreateCompanyCard(Activity activity, OrgAdminEntity entity, int requestCode);

    /**
     * 修改企业信息
     *
     * @param activity
     * @param entity
     */
    void openModifyCompanyInfo(Activity activity, OrgAdminEntity entity);

    /**
     * 打开添加授权人员员工view
     *
     * @param activity
     * @param title
     * @param feedId
     * @param orgId
     * @param alSelStaffIds
     * @param entity
     */
    void openAuthedStaffView(Activity activity, String title, String feedId, String orgId, ArrayList<String> alSelStaffIds, OrgAdminEntity entity, int requestCode);

    /**
     * 根据orgTag获取对应的icon
     *
     * @param form
     */
    Observable<OrgTagIconEntity> getIconUrlByOrgTag(OrgTagInput form);

    /**
     * 根据comId获取获取企业详细信息
     *
     * @param input
     */
    Observable<CompanyOutput> getCompanyInfoByComId_User(CompanyInput input);

    /**
     * 添加机构对客户的组关系
     *
     * @param form
     * @param modelListener
     */
    void addOrgCustomerRelation(TNPAddOrgCustomerForm form, ToonModelListener<Object> modelListener);

    /**
     * 添加机构对客户的组关系
     *
     * @param form
     */
    Observable<Object> addOrgCustomerRelation(TNPAddOrgCustomerForm form);

    /**
     * 拒绝机构对客户的组关系企业名片
     *
     * @param form
     * @param modelListener
     */
    void doRefuseOrgCard(TNPFeedIdInputForm form, ToonModelListener<Object> modelListener);

    /**
     * 接受与客户关系企业名片
     *
     * @param form
     * @param modelListener
     */
    void doAcceptOrgCard(TNPFeedIdInputForm form, ToonModelListener<Object> modelListener);

    /**
     * 根据comIdcode获取企业下所有名片
     *
     * @param form
     * @param modelListener
     */
    void getListOrgByComId(TNPGetOrgByComIdInput form, ToonModelListener<List<OrgCardEntity>> modelListener);

    /**
     * 根据管理员feedId检索员工名片
     *
     * @param form
     * @param modelListener
     */
    void getListStaffByAdmin(TNPStaffByAdminForm form, ToonModelListener<List<StaffDetailEntity>> modelListener);

    /**
     * 根据cardNoList获取团体名片信息
     *
     * @param input
     * @param modelListener
     */
    void getListOrgCardByCardNoList(GetCardInfoByNoListInput input, ToonModelListener<OrgCardEntity> modelListener);

    /**
     * 根据cardNoList获取员工名片信息
     *
     * @param input
     * @param modelListener
     */
    void getListStaffCardByCardNoList(GetCardInfoByNoListInput input, ToonModelListener<StaffCardEntity> modelListener);
    /**
     * 打开外部联系人界面
     *
     * @param context
     */
    void openExternalContact(Context context, OrgAdminEntity entity, String visiterId, long comId);

    /**
     * 获取所有的 组
     * @return
     */
    Observable<CompanyDataEntity<OrgGroupEntity>> getOrgGroupList();

    /**
     * 获取多个团体名片对应的多个组
     * @return
     */
    Observable<CompanyDataEntity<OrgGroupMemberOutput>> getListGroupContactByUserId();
}
