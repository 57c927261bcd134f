/*
 * Sends the organisation-domain requests for org and staff cards, company info, customer relations
 * and colleague groups, all as GET string requests through ToonServiceRxWrapper. Every call passes
 * through requestWithMeta, which parses the raw data into the requested Gson type and keeps the
 * response meta beside it. request drops the meta for callers that take an Observable, and
 * subscribe turns a meta/data pair into ToonModelListener callbacks. Single-card variants keep
 * only the first entry of the server list. The two group-list calls also write what they receive
 * into local tables. No scheduler is chosen here, so work runs on whatever thread the wrapper's
 * observable uses.
 */
package com.syvero.toon.business.company.model;

import android.support.v4.util.Pair;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.toon.business.contact.model.ColleagueGroupDBModel;
import com.syvero.toon.business.contact.model.ColleagueGroupRelationDBModel;
import com.syvero.toon.common.dao.entity.ColleagueGroupRelation;
import com.syvero.toon.common.toontnp.common.IPGroupMgr;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.common.toontnp.common.ToonServiceRxWrapper;
import com.syvero.toon.common.toontnp.company.CompanyDataEntity;
import com.syvero.toon.common.toontnp.company.CompanyInput;
import com.syvero.toon.common.toontnp.company.CompanyOutput;
import com.syvero.toon.common.toontnp.company.FeedEntity;
import com.syvero.toon.common.toontnp.company.GetCardInfoByNoListInput;
import com.syvero.toon.common.toontnp.company.OrgGroupEntity;
import com.syvero.toon.common.toontnp.company.OrgGroupMemberOutput;
import com.syvero.toon.common.toontnp.company.OrgTagIconEntity;
import com.syvero.toon.common.toontnp.company.OrgTagInput;
import com.syvero.toon.common.toontnp.company.StaffDetailEntity;
import com.syvero.toon.common.toontnp.company.TNPAddOrgCustomerForm;
import com.syvero.toon.common.toontnp.company.TNPFeedIdInputForm;
import com.syvero.toon.common.toontnp.company.TNPFeedIdStrInputForm;
import com.syvero.toon.common.toontnp.company.TNPGetOrgByComIdInput;
import com.syvero.toon.common.toontnp.company.TNPStaffByAdminForm;
import com.syvero.toon.common.toontnp.company.TNPUserIdAndFeedIdInputForm;
import com.syvero.toon.common.toontnp.company.TNPUserIdInputForm;
import com.syvero.toon.router.provider.company.OrgCardEntity;
import com.syvero.toon.router.provider.company.StaffCardEntity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 组织与员工名片的网络请求（组织域名）；列表接口按 feedIdStr 一次取多张，取单张的接口返回列表里的第一张
 */
public class CompanyModel {

    /**
     * Paths are relative to IPGroupMgr.TOON_DOMAIN_ORG, which every request passes along with
     * them.
     */
    private static final String URL_GET_LIST_STAFF_CARD_BY_USER_ID = "/user/getListStaffCardByUserId";
    private static final String URL_GET_LIST_ORG_CARD_BY_USER_ID = "/user/getListOrgCardByUserId";
    private static final String URL_GET_LIST_ORG_CARD = "/user/getListOrgCard";
    private static final String URL_GET_LIST_STAFF_CARD = "/user/getListStaffCard";
    private static final String URL_REFUSE_STAFF_CARD = "/user/refuseStaffCard";
    private static final String URL_ACCEPT_STAFF_CARD = "/user/acceptStaffCard";
    private static final String URL_GET_LIST_STAFF_CONTACT = "/user/getListStaffContact";
    private static final String URL_GET_ICON_URL_BY_ORG_TAG = "/user/getIconUrlByOrgTag";
    private static final String URL_GET_COMPANY_INFO_BY_COM_ID = "/user/getCompanyInfoByComId";
    private static final String URL_ADD_ORG_CUSTOMER_RELATION = "/user/addOrgCustomerRelation";
    private static final String URL_REFUSE_ORG_CARD = "/user/refuseOrgCard";
    private static final String URL_ACCEPT_ORG_CARD = "/user/acceptOrgCard";
    private static final String URL_GET_LIST_ORG_BY_COM_ID = "/user/getListOrgByComId";
    private static final String URL_GET_LIST_STAFF_BY_ADMIN = "/user/getListStaffByAdmin";
    private static final String URL_GET_LIST_ORG_CARD_BY_CARD_NO = "/user/getListOrgCardByCardNoList";
    private static final String URL_GET_LIST_STAFF_CARD_BY_CARD_NO = "/user/getListStaffCardByCardNoList";
    private static final String URL_GET_ORG_GROUP_LIST = "/user/getOrgGroupList";
    private static final String URL_GET_LIST_GROUP_CONTACT_BY_USER_ID = "/user/getListGroupContactByUserId";
    private static final String URL_GET_ORG_INTRODUCTION_TAG = "/user/getOrgIntroductionTagAndInterests";

    public void getListStaffCardByUserId(TNPUserIdInputForm input, ToonModelListener<CompanyDataEntity<FeedEntity>> listener) {
        request(URL_GET_LIST_STAFF_CARD_BY_USER_ID, input, new TypeToken<CompanyDataEntity<FeedEntity>>() {
        }.getType(), listener);
    }

    public void getListOrgCardByUserId(TNPUserIdInputForm input, ToonModelListener<CompanyDataEntity<FeedEntity>> listener) {
        request(URL_GET_LIST_ORG_CARD_BY_USER_ID, input, new TypeToken<CompanyDataEntity<FeedEntity>>() {
        }.getType(), listener);
    }

    /**
     * Goes through subscribeData, so the listener's meta is always null; an empty or null list
     * reaches the listener as a null card.
     */
    public void getListOrgCard(TNPFeedIdStrInputForm form, ToonModelListener<OrgCardEntity> listener) {
        subscribeData(getListOrgCard(form), listener);
    }

    /**
     * Same endpoint as getListOrgCard, but the whole list and the real response meta reach the
     * listener.
     */
    public void getListOrgCards(TNPFeedIdStrInputForm form, ToonModelListener<List<OrgCardEntity>> listener) {
        request(URL_GET_LIST_ORG_CARD, form, new TypeToken<List<OrgCardEntity>>() {
        }.getType(), listener);
    }

    public Observable<OrgCardEntity> getListOrgCard(TNPFeedIdStrInputForm form) {
        Observable<List<OrgCardEntity>> list = request(URL_GET_LIST_ORG_CARD, form, new TypeToken<List<OrgCardEntity>>() {
        }.getType());
        return list.map(new Func1<List<OrgCardEntity>, OrgCardEntity>() {
            @Override
            public OrgCardEntity call(List<OrgCardEntity> cards) {
                // Null or empty data gives null, so subscribers must accept a null card; every
                // card after the first is dropped.
                return cards == null || cards.isEmpty() ? null : cards.get(0);
            }
        });
    }

    /**
     * As with the org card, the meta reaches the listener as null here.
     */
    public void getListStaffCard(TNPFeedIdStrInputForm input, ToonModelListener<StaffCardEntity> listener) {
        subscribeData(getListStaffCard(input), listener);
    }

    public void getListStaffCards(TNPFeedIdStrInputForm input, ToonModelListener<List<StaffCardEntity>> listener) {
        request(URL_GET_LIST_STAFF_CARD, input, new TypeToken<List<StaffCardEntity>>() {
        }.getType(), listener);
    }

    public Observable<StaffCardEntity> getListStaffCard(TNPFeedIdStrInputForm input) {
        Observable<List<StaffCardEntity>> list = request(URL_GET_LIST_STAFF_CARD, input, new TypeToken<List<StaffCardEntity>>() {
        }.getType());
        return list.map(new Func1<List<StaffCardEntity>, StaffCardEntity>() {
            @Override
            public StaffCardEntity call(List<StaffCardEntity> cards) {
                return cards == null || cards.isEmpty() ? null : cards.get(0);
            }
        });
    }

    public void refuseStaffCard(TNPUserIdAndFeedIdInputForm form, ToonModelListener<Object> listener) {
        // The data is parsed as a plain Object, so the payload carries no typed fields; the
        // listener does get the real meta.
        request(URL_REFUSE_STAFF_CARD, form, Object.class, listener);
    }

    public void acceptStaffCard(TNPUserIdAndFeedIdInputForm form, ToonModelListener<Object> listener) {
        request(URL_ACCEPT_STAFF_CARD, form, Object.class, listener);
    }

    public void getListStaffContact(TNPFeedIdInputForm form, ToonModelListener<List<StaffCardEntity>> listener) {
        request(URL_GET_LIST_STAFF_CONTACT, form, new TypeToken<List<StaffCardEntity>>() {
        }.getType(), listener);
    }

    public Observable<OrgTagIconEntity> getIconUrlByOrgTag(OrgTagInput form) {
        return request(URL_GET_ICON_URL_BY_ORG_TAG, form, OrgTagIconEntity.class);
    }

    public Observable<CompanyOutput> getCompanyInfoByComId_User(CompanyInput input) {
        return request(URL_GET_COMPANY_INFO_BY_COM_ID, input, CompanyOutput.class);
    }

    public void addOrgCustomerRelation(TNPAddOrgCustomerForm form, ToonModelListener<Object> listener) {
        // Routed through subscribeData, so the listener's meta is null, unlike the accept and
        // refuse calls that use request.
        subscribeData(addOrgCustomerRelation(form), listener);
    }

    public Observable<Object> addOrgCustomerRelation(TNPAddOrgCustomerForm form) {
        return request(URL_ADD_ORG_CUSTOMER_RELATION, form, Object.class);
    }

    public void doRefuseOrgCard(TNPFeedIdInputForm form, ToonModelListener<Object> listener) {
        request(URL_REFUSE_ORG_CARD, form, Object.class, listener);
    }

    public void doAcceptOrgCard(TNPFeedIdInputForm form, ToonModelListener<Object> listener) {
        request(URL_ACCEPT_ORG_CARD, form, Object.class, listener);
    }

    public void getListOrgByComId(TNPGetOrgByComIdInput form, ToonModelListener<List<OrgCardEntity>> listener) {
        request(URL_GET_LIST_ORG_BY_COM_ID, form, new TypeToken<List<OrgCardEntity>>() {
        }.getType(), listener);
    }

    public void getListStaffByAdmin(TNPStaffByAdminForm form, ToonModelListener<List<StaffDetailEntity>> listener) {
        request(URL_GET_LIST_STAFF_BY_ADMIN, form, new TypeToken<List<StaffDetailEntity>>() {
        }.getType(), listener);
    }

    public void getListOrgCardByCardNoList(GetCardInfoByNoListInput input, ToonModelListener<OrgCardEntity> listener) {
        // The type argument fixes T for the listener, and the list type must hold that same
        // element class, because Gson builds elements from the list type and the cast to T is
        // unchecked until the listener uses it.
        this.<OrgCardEntity>requestFirst(URL_GET_LIST_ORG_CARD_BY_CARD_NO, input, new TypeToken<List<OrgCardEntity>>() {
        }.getType(), listener);
    }

    public void getListStaffCardByCardNoList(GetCardInfoByNoListInput input, ToonModelListener<StaffCardEntity> listener) {
        this.<StaffCardEntity>requestFirst(URL_GET_LIST_STAFF_CARD_BY_CARD_NO, input, new TypeToken<List<StaffCardEntity>>() {
        }.getType(), listener);
    }

    /**
     * 我所在企业的组（部门），取到时存进 colleague_group
     */
    public Observable<CompanyDataEntity<OrgGroupEntity>> getOrgGroupList() {
        // doOnNext writes to the database on the emitting thread before subscribers see the data.
        return this.<CompanyDataEntity<OrgGroupEntity>>request(URL_GET_ORG_GROUP_LIST, null, new TypeToken<CompanyDataEntity<OrgGroupEntity>>() {
        }.getType()).doOnNext(new Action1<CompanyDataEntity<OrgGroupEntity>>() {
            @Override
            public void call(CompanyDataEntity<OrgGroupEntity> data) {
                // Only a null response skips the write; the list inside is handed to
                // addOrUpdateGroup as it is.
                if (data != null) {
                    new ColleagueGroupDBModel().addOrUpdateGroup(data.getList());
                }
            }
        });
    }

    /**
     * 同事所在的组，取到时存进 colleague_group_relation
     */
    public Observable<CompanyDataEntity<OrgGroupMemberOutput>> getListGroupContactByUserId() {
        return this.<CompanyDataEntity<OrgGroupMemberOutput>>request(URL_GET_LIST_GROUP_CONTACT_BY_USER_ID, null, new TypeToken<CompanyDataEntity<OrgGroupMemberOutput>>() {
        }.getType()).doOnNext(new Action1<CompanyDataEntity<OrgGroupMemberOutput>>() {
            @Override
            public void call(CompanyDataEntity<OrgGroupMemberOutput> data) {
                // Here both a null response and a null list skip the write; copying into an
                // ArrayList of ColleagueGroupRelation needs OrgGroupMemberOutput to be a subtype
                // of it.
                if (data != null && data.getList() != null) {
                    new ColleagueGroupRelationDBModel().addOrUpdateRelation(new ArrayList<ColleagueGroupRelation>(data.getList()));
                }
            }
        });
    }

    /**
     * 组织介绍的标签与兴趣（原样的 JSON 文本）
     */
    public Observable<String> getOrgIntroductionTagAndInterests() {
        // Skips Gson entirely: the data is returned through toString, and null data becomes null.
        return ToonServiceRxWrapper.getInstance().addGetStringRequest(IPGroupMgr.TOON_DOMAIN_ORG, URL_GET_ORG_INTRODUCTION_TAG, null)
                .map(new Func1<Pair<MetaBean, Object>, String>() {
                    @Override
                    public String call(Pair<MetaBean, Object> pair) {
                        return pair.second == null ? null : pair.second.toString();
                    }
                });
    }

    /**
     * data 按 type 解析；data 为空时结果为 null
     */
    private <T> Observable<T> request(String url, Object input, final Type type) {
        // Drops the meta, so Observable callers see only the parsed data, which may be null.
        return this.<T>requestWithMeta(url, input, type).map(new Func1<Pair<MetaBean, T>, T>() {
            @Override
            public T call(Pair<MetaBean, T> pair) {
                return pair.second;
            }
        });
    }

    private <T> Observable<Pair<MetaBean, T>> requestWithMeta(String url, Object input, final Type type) {
        return ToonServiceRxWrapper.getInstance().addGetStringRequest(IPGroupMgr.TOON_DOMAIN_ORG, url, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, T>>() {
                    @Override
                    public Pair<MetaBean, T> call(Pair<MetaBean, Object> pair) {
                        // A new Gson parses each response from the data's toString text; null data
                        // skips parsing, so a response with no data gives (meta, null) and keeps
                        // its meta.
                        T data = pair.second == null ? null : new Gson().<T>fromJson(pair.second.toString(), type);
                        return new Pair<>(pair.first, data);
                    }
                });
    }

    private <T> void request(String url, Object input, Type type, ToonModelListener<T> listener) {
        // The listener variant keeps the response meta, unlike subscribeData.
        subscribe(this.<T>requestWithMeta(url, input, type), listener);
    }

    /**
     * data 是按 listType 解析的列表，回调拿到其中第一项（列表为空时为 null）和原样的 meta
     */
    private <T> void requestFirst(String url, Object input, Type listType, ToonModelListener<T> listener) {
        subscribe(this.<List<T>>requestWithMeta(url, input, listType).map(new Func1<Pair<MetaBean, List<T>>, Pair<MetaBean, T>>() {
            @Override
            public Pair<MetaBean, T> call(Pair<MetaBean, List<T>> pair) {
                List<T> items = pair.second;
                // Example: data [A, B] reports A, while [] or null reports null; the meta passes
                // through in every case.
                return new Pair<>(pair.first, items == null || items.isEmpty() ? null : items.get(0));
            }
        }), listener);
    }

    private <T> void subscribeData(Observable<T> observable, ToonModelListener<T> listener) {
        subscribe(observable.map(new Func1<T, Pair<MetaBean, T>>() {
            @Override
            public Pair<MetaBean, T> call(T data) {
                // A plain Observable has no meta, so listeners fed through this method always get
                // null for it.
                return new Pair<>(null, data);
            }
        }), listener);
    }

    private <T> void subscribe(Observable<Pair<MetaBean, T>> observable, final ToonModelListener<T> listener) {
        observable.subscribe(new Subscriber<Pair<MetaBean, T>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                if (listener != null) {
                    // Any error, whether from the network, Gson parsing or an exception thrown in
                    // a map or doOnNext step, becomes onFail(-1) with no detail; completion is
                    // ignored and a null listener drops every result.
                    listener.onFail(-1);
                }
            }

            @Override
            public void onNext(Pair<MetaBean, T> pair) {
                // Success can carry null data, such as a null card from an empty list, so
                // listeners must check the payload.
                if (listener != null) {
                    listener.onSuccess(pair.first, pair.second);
                }
            }
        });
    }
}
