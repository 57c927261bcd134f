/*
 * Runs contact operations against TNPContactService: friend tags (groups), friend requests, remark
 * names, VIP marks and feed switches. Each operation also copies its change into local storage.
 * Most operations come in two forms. One returns an RxJava Observable that flatMaps the service's
 * (MetaBean, data) pair through toObservable. The other takes a ToonModelListener and routes the
 * service callback through parseNetSuccessResult. Tag data goes to ContactGroupDBModel, friend
 * data to ContactFriendDBModel, and switch and blacklist relations to the IFeedRelationProvider
 * from PublicProviderUtils; querySwitchInfo also stores its list version in
 * tempFeedRelationListVersion.
 */
package com.syvero.toon.business.contact.model;

import android.support.v4.util.Pair;

import com.syvero.toon.business.basicmodule.feed.IFeedRelationProvider;
import com.syvero.toon.business.basicmodule.feed.VersionDBManager;
import com.syvero.toon.business.contact.contract.IContactFriendDBModel;
import com.syvero.toon.business.contact.contract.IContactGroupDBModel;
import com.syvero.toon.business.contact.contract.IContactNetworkModel;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.TNPContactService;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonCallback;
import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.router.provider.contact.TNPAcceptContactFriendInput;
import com.syvero.toon.router.provider.contact.TNPAddContactFriendInput;
import com.syvero.toon.router.provider.contact.TNPAddFriendInput;
import com.syvero.toon.router.provider.contact.TNPAskForFriendInput;
import com.syvero.toon.common.toontnp.contact.TNPContactFriendInput;
import com.syvero.toon.common.toontnp.contact.TNPDeleteFeedIdInput;
import com.syvero.toon.common.toontnp.contact.TNPFriendTag;
import com.syvero.toon.common.toontnp.contact.TNPFriendTagInputForm;
import com.syvero.toon.common.toontnp.contact.TNPFriendTagList;
import com.syvero.toon.common.toontnp.contact.TNPFriendTagRelation;
import com.syvero.toon.common.toontnp.contact.TNPSetSwitchInput;
import com.syvero.toon.common.toontnp.contact.TNPUserSwitch;
import com.syvero.toon.common.toontnp.contact.TNPUserSwitchList;
import com.syvero.toon.common.toontnp.feed.TNPFeedRelation;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.common.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * Keeps no database model or provider between calls. Each response handler creates a fresh
 * ContactGroupDBModel or ContactFriendDBModel, or looks up the provider again, when the response
 * arrives. So the only mutable state any two calls share is tempFeedRelationListVersion.
 */
public class ContactNetworkModel implements IContactNetworkModel {
    /**
     * Used in two roles: as the relation type passed to getRelationById when reading blacklist
     * state, and as one of the two status values (the other is 3) that acceptFriendRequest treats
     * as blacklisted.
     */
    private static final int BLACK_LIST_STATUS = 1;

    //版本是一个递增的值,默认版本号为0
    private static final String DEFAULT_VERSION = "0";

    //比对项目后台数据库版本和本地黑名单列表版本是否一致
    private String tempFeedRelationListVersion = "0";

    /**
     * Turns one callback response into at most one listener call. Code 0 calls onSuccess with the
     * same meta and data. Any other code passes the server message to ToastUtil.showTextViewPrompt
     * and then calls onFail with that code. When meta is null neither listener method runs, so the
     * caller gets no answer for that request. Example: code 0 with a tag list hands the list on
     * unchanged; code 5 prompts the message and calls onFail(5).
     */
    private <T> void parseNetSuccessResult(ToonModelListener<T> modelListener, MetaBean meta, T data) {
        if (meta != null) {
            int code = meta.getCode();
            if (code == 0) {
                modelListener.onSuccess(meta, data);
            } else {
                ToastUtil.showTextViewPrompt(meta.getMessage());
                modelListener.onFail(meta.getCode());
            }
        }
    }

    /**
     * Turns a service pair into a single-value Observable for the Rx forms. A null MetaBean
     * becomes an error from RxError.create(-1, -1). Code 0 emits pair.second as is, even when it
     * is null. Any other code becomes an error carrying that code and the server message. Unlike
     * parseNetSuccessResult it shows no prompt, so the subscriber decides what to display. The
     * pair itself must be non-null because pair.first is read directly.
     */
    private <T> Observable<T> toObservable(Pair<MetaBean, T> pair) {
        return null == pair.first ? Observable.<T>error(RxError.create(-1, -1)) :
                pair.first.getCode() == 0 ? Observable.<T>just(pair.second) : Observable.<T>error(RxError.create(1, pair.first.getCode(), pair.first.getMessage()));
    }

    /**
     * add tag for a friend
     */
    @Override
    public Observable<List<TNPFriendTag>> addFriendToMultiGroup(final TNPFriendTagInputForm inputForm) {
        // Sends the request, then, inside flatMap, writes one local tag relation for each
        // requested tag id before converting the response.
        return TNPContactService.addFriendToMultiGroup(inputForm)
                .flatMap(new Func1<Pair<MetaBean, List<TNPFriendTag>>, Observable<List<TNPFriendTag>>>() {
                    @Override
                    public Observable<List<TNPFriendTag>> call(Pair<MetaBean, List<TNPFriendTag>> metaBeanObjectPair) {
                        List<TNPFriendTagRelation> relations = new ArrayList<>();
                        List<Integer> friendTagIdList = inputForm.getFriendTagIdList();
                        // An absent or empty tag id list skips the local write completely, and no
                        // ContactGroupDBModel is created.
                        if (friendTagIdList != null && friendTagIdList.size() > 0) {
                            for (int i = 0; i < friendTagIdList.size(); i++) {
                                int tagId = friendTagIdList.get(i);
                                TNPFriendTagRelation relation = new TNPFriendTagRelation();
                                // Tag ids are ints in the form but strings in the relation, so tag
                                // id 7 is stored as "7".
                                relation.setFriendTagId("" + tagId);
                                // Every relation shares the form's feedId and friendFeedId.
                                // Example: tag ids [3, 7] give two relations, (feedId,
                                // friendFeedId, "3") and (feedId, friendFeedId, "7").
                                relation.setFeedId(inputForm.getFeedId());
                                relation.setFriendFeedId(inputForm.getFriendFeedId());
                                relations.add(relation);
                            }
                            IContactGroupDBModel mContactGroupDBModel = new ContactGroupDBModel();
                            mContactGroupDBModel.addOrUpdateTagRelations(relations);
                        }
                        // The conversion runs after the relations are written, so an error emitted
                        // here follows a local write that has already happened.
                        return toObservable(metaBeanObjectPair);
                    }
                });
    }

    /**
     * add tag for a friend
     */
    @Override
    public void addFriendToMultiGroup(final TNPFriendTagInputForm inputForm, final ToonModelListener<List<TNPFriendTag>> modelListener) {
        // Callback form of the same operation: onSuccess builds and stores the relations exactly
        // like the Rx form, then hands meta and data to parseNetSuccessResult.
        ToonCallback<List<TNPFriendTag>> listener = new ToonCallback<List<TNPFriendTag>>() {
            // The response code is only examined afterwards, inside parseNetSuccessResult, so the
            // local write does not depend on it.
            @Override
            public void onSuccess(MetaBean meta, List<TNPFriendTag> data) {
                List<TNPFriendTagRelation> relations = new ArrayList<>();
                List<Integer> friendTagIdList = inputForm.getFriendTagIdList();
                if (friendTagIdList != null && friendTagIdList.size() > 0) {
                    for (int i = 0; i < friendTagIdList.size(); i++) {
                        int tagId = friendTagIdList.get(i);
                        TNPFriendTagRelation relation = new TNPFriendTagRelation();
                        relation.setFriendTagId("" + tagId);
                        relation.setFeedId(inputForm.getFeedId());
                        relation.setFriendFeedId(inputForm.getFriendFeedId());
                        relations.add(relation);
                    }
                    IContactGroupDBModel mContactGroupDBModel = new ContactGroupDBModel();
                    mContactGroupDBModel.addOrUpdateTagRelations(relations);
                }
                parseNetSuccessResult(modelListener, meta, data);
            }

            // Failures reported by the service callback are forwarded unchanged, with no prompt
            // and no local write.
            @Override
            public void onFail(int code) {
                modelListener.onFail(code);
            }
        };
        TNPContactService.addFriendToMultiGroup(inputForm, listener);
    }

    /**
     * add tag for multiple friend
     *
     * @param inputForm 分组相关操作
     */
    @Override
    public Observable<TNPFriendTag> addFriendToOneGroup(final TNPFriendTagInputForm inputForm) {
        // Adds several friends to one tag. Each entry of feedIdRelationList describes one friend
        // pair. The tag id comes from the response body when it has one.
        return TNPContactService.addFriendToOneGroup(inputForm)
                .flatMap(new Func1<Pair<MetaBean, TNPFriendTag>, Observable<TNPFriendTag>>() {
                    @Override
                    public Observable<TNPFriendTag> call(Pair<MetaBean, TNPFriendTag> metaBeanObjectPair) {
                        List<String> feedIdRelationList = inputForm.getFeedIdRelationList();
                        List<TNPFriendTagRelation> relations = new ArrayList<>();
                        // An absent or empty pair list means nothing is written locally; the
                        // response is still converted.
                        if (feedIdRelationList != null && feedIdRelationList.size() > 0) {
                            for (int i = 0; i < feedIdRelationList.size(); i++) {
                                // Each entry must have the form "feedId,friendFeedId". For
                                // example, "a,b" gives feedId "a" and friendFeedId "b". An entry
                                // without a comma splits into one element, and reading index 1
                                // throws.
                                String[] feedId = feedIdRelationList.get(i).split(",");
                                TNPFriendTagRelation relation = new TNPFriendTagRelation();
                                // Prefers the tag id returned by the server. When the response
                                // body is null, it falls back to the form's friendTagId converted
                                // to a string.
                                if (metaBeanObjectPair.second != null) {
                                    relation.setFriendTagId(metaBeanObjectPair.second.getFriendTagId());
                                } else {
                                    relation.setFriendTagId("" + inputForm.getFriendTagId());
                                }
                                relation.setFeedId(feedId[0]);
                                relation.setFriendFeedId(feedId[1]);
                                relations.add(relation);
                            }
                            IContactGroupDBModel mContactGroupDBModel = new ContactGroupDBModel();
                            mContactGroupDBModel.addOrUpdateTagRelations(relations);
                        }
                        // Conversion follows the local write, matching the other tag operations.
                        return toObservable(metaBeanObjectPair);
                    }
                });
    }

    /**
     * add tag for multiple friend
     *
     * @param inputForm 分组相关操作
     */
    @Override
    public void addFriendToOneGroup(final TNPFriendTagInputForm inputForm, final ToonModelListener<TNPFriendTag> modelListener) {
        // Callback form: the same pair parsing and tag id choice as the Rx form, then
        // parseNetSuccessResult.
        ToonCallback<TNPFriendTag> listener = new ToonCallback<TNPFriendTag>() {
            @Override
            public void onSuccess(MetaBean meta, TNPFriendTag data) {
                List<String> feedIdRelationList = inputForm.getFeedIdRelationList();
                List<TNPFriendTagRelation> relations = new ArrayList<>();
                if (feedIdRelationList != null && feedIdRelationList.size() > 0) {
                    for (int i = 0; i < feedIdRelationList.size(); i++) {
                        String[] feedId = feedIdRelationList.get(i).split(",");
                        TNPFriendTagRelation relation = new TNPFriendTagRelation();
                        // data is the response body. When it is null, the form's friendTagId is
                        // stored instead, so "12" would be written for a form id of 12.
                        if (data != null) {
                            relation.setFriendTagId(data.getFriendTagId());
                        } else {
                            relation.setFriendTagId("" + inputForm.getFriendTagId());
                        }
                        relation.setFeedId(feedId[0]);
                        relation.setFriendFeedId(feedId[1]);
                        relations.add(relation);
                    }
                    IContactGroupDBModel mContactGroupDBModel = new ContactGroupDBModel();
                    mContactGroupDBModel.addOrUpdateTagRelations(relations);
                }
                parseNetSuccessResult(modelListener, meta, data);
            }

            // Forwards the failure code only; the local cache is not touched.
            @Override
            public void onFail(int code) {
                modelListener.onFail(code);
            }
        };
        TNPContactService.addFriendToOneGroup(inputForm, listener);
    }

    /**
     * create a new group
     *
     * @param inputForm 创建分组
     */
    @Override
    public Observable<TNPFriendTag> createFriendTag(TNPFriendTagInputForm inputForm) {
        // Stores the tag returned by the server, not the form, so the local record holds whatever
        // id and name the response carries. pair.second goes to addOrUpdateTag without a null
        // check.
        return TNPContactService.createFriendTag(inputForm)
                .flatMap(new Func1<Pair<MetaBean, TNPFriendTag>, Observable<TNPFriendTag>>() {
                    @Override
                    public Observable<TNPFriendTag> call(Pair<MetaBean, TNPFriendTag> metaBeanObjectPair) {
                        IContactGroupDBModel mContactGroupDBModel = new ContactGroupDBModel();
                        mContactGroupDBModel.addOrUpdateTag(metaBeanObjectPair.second);
                        return toObservable(metaBeanObjectPair);
                    }
                });
    }

    /**
     * create a new group
     *
     * @param inputForm 创建分组
     */
    @Override
    public void createFriendTag(TNPFriendTagInputForm inputForm, final ToonModelListener<TNPFriendTag> modelListener) {
        // Callback form of createFriendTag; stores the response body, then reports through
        // parseNetSuccessResult.
        ToonCallback<TNPFriendTag> listener = new ToonCallback<TNPFriendTag>() {
            @Override
            public void onSuccess(MetaBean meta, TNPFriendTag data) {
                // A null response body skips the local write, but the listener is still called
                // through parseNetSuccessResult.
                if (data != null) {
                    IContactGroupDBModel mContactGroupDBModel = new ContactGroupDBModel();
                    mContactGroupDBModel.addOrUpdateTag(data);
                }
                parseNetSuccessResult(modelListener, meta, data);
            }

            @Override
            public void onFail(int code) {
                modelListener.onFail(code);
            }
        };
        TNPContactService.createFriendTag(inputForm, listener);
    }

    /**
     * delete a group
     *
     * @param inputForm 删除分组
     */
    @Override
    public Observable<Object> deleteFriendTag(final TNPFriendTagInputForm inputForm) {
        // Deletes the tag on the server. The id for the local delete comes from the request form,
        // because the response is typed only as Object.
        return TNPContactService.deleteFriendTag(inputForm)
                .flatMap(new Func1<Pair<MetaBean, Object>, Observable<Object>>() {
                    @Override
                    public Observable<Object> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        IContactGroupDBModel mContactGroupDBModel = new ContactGroupDBModel();
                        // The local tag is removed by the id from the request form, only when the
                        // response code is 0.
                        if (metaBeanObjectPair.first != null && metaBeanObjectPair.first.getCode() == 0) {
                            mContactGroupDBModel.deleteTagByTagId("" + inputForm.getFriendTagId());
                        }
                        return toObservable(metaBeanObjectPair);
                    }
                });

    }

    /**
     * delete a group
     *
     * @param inputForm 删除分组
     */
    @Override
    public void deleteFriendTag(final TNPFriendTagInputForm inputForm, final ToonModelListener<Object> modelListener) {
        // Callback form of deleteFriendTag with the same code check before the local delete.
        ToonCallback<Object> listener = new ToonCallback<Object>() {
            @Override
            public void onSuccess(MetaBean meta, Object data) {
                IContactGroupDBModel mContactGroupDBModel = new ContactGroupDBModel();
                // The local tag is removed only when meta is present and its code is 0, so a
                // rejected delete leaves the cached tag in place.
                if (meta != null && meta.getCode() == 0) {
                    mContactGroupDBModel.deleteTagByTagId("" + inputForm.getFriendTagId());
                }
                parseNetSuccessResult(modelListener, meta, data);
            }

            @Override
            public void onFail(int code) {
                modelListener.onFail(code);
            }
        };
        TNPContactService.deleteFriendTag(inputForm, listener);
    }

    /**
     * get the list of tag
     *
     * @param inputForm 分组中详细好友列表
     */
    @Override
    public Observable<TNPFriendTagList> getListFriendTag(TNPFriendTagInputForm inputForm) {
        // Fetches the tag list and refreshes the local cache with both the tags and their friend
        // relations.
        return TNPContactService.getListFriendTag(inputForm)
                .flatMap(new Func1<Pair<MetaBean, TNPFriendTagList>, Observable<TNPFriendTagList>>() {
                    @Override
                    public Observable<TNPFriendTagList> call(final Pair<MetaBean, TNPFriendTagList> metaBeanObjectPair) {
                        // The tags and the relations are checked separately, so a response with
                        // tags but no relation list still updates the tags, and the reverse also
                        // holds.
                        if (metaBeanObjectPair.second != null && metaBeanObjectPair.second.getFriendTagList() != null) {
                            IContactGroupDBModel mContactGroupDBModel = new ContactGroupDBModel();
                            mContactGroupDBModel.addOrUpdateTags(metaBeanObjectPair.second.getFriendTagList());
                        }
                        if (metaBeanObjectPair.second != null && metaBeanObjectPair.second.getRelationList() != null) {
                            IContactGroupDBModel mContactGroupDBModel = new ContactGroupDBModel();
                            mContactGroupDBModel.addOrUpdateTagRelations(metaBeanObjectPair.second.getRelationList());
                        }
                        return toObservable(metaBeanObjectPair);
                    }
                });
    }

    /**
     * get the list of tag
     *
     * @param inputForm 分组中详细好友列表
     */
    @Override
    public void getListFriendTag(TNPFriendTagInputForm inputForm, final ToonModelListener<TNPFriendTagList> modelListener) {
        // Callback form with the same two independent cache updates, run before
        // parseNetSuccessResult.
        ToonCallback<TNPFriendTagList> listener = new ToonCallback<TNPFriendTagList>() {
            @Override
            public void onSuccess(MetaBean meta, TNPFriendTagList data) {
                if (data != null && data.getFriendTagList() != null) {
                    IContactGroupDBModel mContactGroupDBModel = new ContactGroupDBModel();
                    mContactGroupDBModel.addOrUpdateTags(data.getFriendTagList());
                }
                if (data != null && data.getRelationList() != null) {
                    IContactGroupDBModel mContactGroupDBModel = new ContactGroupDBModel();
                    mContactGroupDBModel.addOrUpdateTagRelations(data.getRelationList());
                }
                parseNetSuccessResult(modelListener, meta, data);
            }

            @Override
            public void onFail(int code) {
                modelListener.onFail(code);
            }
        };
        TNPContactService.getListFriendTag(inputForm, listener);
    }

    /**
     * delete friend from tag
     */
    @Override
    public Observable<Object> removeFriendFromGroup(final TNPFriendTagInputForm inputForm) {
        // Removes friends from tags on the server, then deletes each listed relation from the
        // local cache, one delete call per relation.
        return TNPContactService.removeFriendFromGroup(inputForm)
                .flatMap(new Func1<Pair<MetaBean, Object>, Observable<Object>>() {
                    @Override
                    public Observable<Object> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        // Each element of friendTagRelationList is itself a TNPFriendTagInputForm
                        // holding one (feedId, friendFeedId, tag id) triple. The outer form's own
                        // ids are not used here.
                        List<TNPFriendTagInputForm> relationList = inputForm.getFriendTagRelationList();
                        if (relationList != null && relationList.size() > 0) {
                            for (TNPFriendTagInputForm relationForm : relationList) {
                                TNPFriendTagRelation relation = new TNPFriendTagRelation();
                                relation.setFeedId(relationForm.getFeedId());
                                relation.setFriendFeedId(relationForm.getFriendFeedId());
                                // The int tag id becomes a string, matching how relations are
                                // written in the add methods, so the delete can find rows stored
                                // by them.
                                relation.setFriendTagId("" + relationForm.getFriendTagId());
                                // A new ContactGroupDBModel is created for each relation rather
                                // than once for the loop.
                                IContactGroupDBModel mContactGroupDBModel = new ContactGroupDBModel();
                                mContactGroupDBModel.deleteTagRelations(relation);
                            }
                        }
                        return toObservable(metaBeanObjectPair);
                    }
                });
    }

    /**
     * delete friend from tag
     */
    @Override
    public void removeFriendFromGroup(final TNPFriendTagInputForm inputForm, final ToonModelListener<Object> modelListener) {
        // Callback form: the same per-relation local deletes, then parseNetSuccessResult.
        ToonCallback<Object> listener = new ToonCallback<Object>() {
            @Override
            public void onSuccess(MetaBean meta, Object data) {
                List<TNPFriendTagInputForm> relationList = inputForm.getFriendTagRelationList();
                if (relationList != null && relationList.size() > 0) {
                    for (TNPFriendTagInputForm relationForm : relationList) {
                        TNPFriendTagRelation relation = new TNPFriendTagRelation();
                        relation.setFeedId(relationForm.getFeedId());
                        relation.setFriendFeedId(relationForm.getFriendFeedId());
                        relation.setFriendTagId("" + relationForm.getFriendTagId());
                        IContactGroupDBModel mContactGroupDBModel = new ContactGroupDBModel();
                        mContactGroupDBModel.deleteTagRelations(relation);
                    }
                }
                parseNetSuccessResult(modelListener, meta, data);
            }

            @Override
            public void onFail(int code) {
                modelListener.onFail(code);
            }
        };
        TNPContactService.removeFriendFromGroup(inputForm, listener);
    }

    /**
     * update tag name
     */
    @Override
    public Observable<Object> updateFriendTag(final TNPFriendTagInputForm inputForm) {
        // Renames a tag. The local record is rebuilt from the form's id and name and upserted, so
        // only those two fields are set on the TNPFriendTag passed to addOrUpdateTag.
        return TNPContactService.updateFriendTag(inputForm)
                .flatMap(new Func1<Pair<MetaBean, Object>, Observable<Object>>() {
                    @Override
                    public Observable<Object> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        TNPFriendTag tag = new TNPFriendTag();
                        tag.setFriendTagId("" + inputForm.getFriendTagId());
                        tag.setTagName(inputForm.getTagName());
                        IContactGroupDBModel mContactGroupDBModel = new ContactGroupDBModel();
                        mContactGroupDBModel.addOrUpdateTag(tag);
                        return toObservable(metaBeanObjectPair);
                    }
                });
    }

    /**
     * update tag name
     */
    @Override
    public void updateFriendTag(final TNPFriendTagInputForm inputForm, final ToonModelListener<Object> modelListener) {
        // Callback form of updateFriendTag: upserts the same id-and-name tag, then reports through
        // parseNetSuccessResult.
        ToonCallback<Object> listener = new ToonCallback<Object>() {
            @Override
            public void onSuccess(MetaBean meta, Object data) {
                TNPFriendTag tag = new TNPFriendTag();
                tag.setFriendTagId("" + inputForm.getFriendTagId());
                tag.setTagName(inputForm.getTagName());
                IContactGroupDBModel mContactGroupDBModel = new ContactGroupDBModel();
                mContactGroupDBModel.addOrUpdateTag(tag);
                parseNetSuccessResult(modelListener, meta, data);
            }

            @Override
            public void onFail(int code) {
                modelListener.onFail(code);
            }
        };
        TNPContactService.updateFriendTag(inputForm, listener);
    }

    /**
     * add friend directly
     */
    @Override
    public void addFriend(TNPAddFriendInput input, final ToonModelListener<Object> modelListener) {
        // Pass-through with no local state change. The listener sees exactly what
        // parseNetSuccessResult decides for the response.
        TNPContactService.addFriend(input, new ToonCallback<Object>() {
            @Override
            public void onSuccess(MetaBean meta, Object data) {
                parseNetSuccessResult(modelListener, meta, data);
            }

            @Override
            public void onFail(int code) {
                modelListener.onFail(code);
            }
        });
    }

    /***
     * 向对方发送好友验证请求
     */
    @Override
    public Observable<Object> askForFriend(TNPAskForFriendInput input) {
        // Conversion only; nothing is cached, because a friend request changes no local record
        // here.
        return TNPContactService.askForFriend(input).flatMap(new Func1<Pair<MetaBean, Object>, Observable<Object>>() {
            @Override
            public Observable<Object> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                return toObservable(metaBeanObjectPair);
            }
        });
    }

    /***
     * 直接添加好友或确认添加好友
     */
    @Override
    public Observable<Object> addFriend(TNPAddFriendInput input) {
        // Rx form of addFriend; conversion only, with no local write.
        return TNPContactService.addFriend(input).flatMap(new Func1<Pair<MetaBean, Object>, Observable<Object>>() {
            @Override
            public Observable<Object> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                return toObservable(metaBeanObjectPair);
            }
        });
    }

    /***
     * 向对方发送好友验证请求
     */
    @Override
    public void askForFriend(TNPAskForFriendInput input, final ToonModelListener<Object> modelListener) {
        // Callback form of askForFriend; no local write.
        TNPContactService.askForFriend(input, new ToonCallback<Object>() {
            @Override
            public void onSuccess(MetaBean meta, Object data) {
                parseNetSuccessResult(modelListener, meta, data);
            }

            @Override
            public void onFail(int code) {
                modelListener.onFail(code);
            }
        });
    }

    /**
     * 添加通讯录好友
     */
    @Override
    public void addContactFriend(TNPAddContactFriendInput input, final ToonModelListener<Object> modelListener) {
        // Callback form; adding a contact friend changes nothing locally here.
        TNPContactService.addContactFriend(input, new ToonCallback<Object>() {
            @Override
            public void onSuccess(MetaBean meta, Object data) {
                parseNetSuccessResult(modelListener, meta, data);
            }

            @Override
            public void onFail(int code) {
                modelListener.onFail(code);
            }
        });
    }

    /**
     * 添加通讯录好友
     */
    @Override
    public Observable<Object> addContactFriend(TNPAddContactFriendInput input) {
        // Rx form of addContactFriend; conversion only.
        return TNPContactService.addContactFriend(input).flatMap(new Func1<Pair<MetaBean, Object>, Observable<Object>>() {
            @Override
            public Observable<Object> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                return toObservable(metaBeanObjectPair);
            }
        });
    }

    /**
     * 同意通讯录好友请求
     */
    @Override
    public void acceptContactFriendRequest(TNPAcceptContactFriendInput input, final ToonModelListener<Object> modelListener) {
        // Callback form; accepting a contact friend request caches nothing locally.
        TNPContactService.acceptContactFriendRequest(input, new ToonCallback<Object>() {
            @Override
            public void onSuccess(MetaBean meta, Object data) {
                parseNetSuccessResult(modelListener, meta, data);
            }

            @Override
            public void onFail(int code) {
                modelListener.onFail(code);
            }
        });
    }

    /**
     * delete a friend
     */
    @Override
    public Observable<Object> deleteFriend(final TNPContactFriendInput input) {
        // Deletes the friendship on the server and removes the matching local contact row, keyed
        // by the feedId and friendFeedId pair.
        return TNPContactService.deleteFriend(input).flatMap(new Func1<Pair<MetaBean, Object>, Observable<Object>>() {
            @Override
            public Observable<Object> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                IContactFriendDBModel contactFriendDBModel = new ContactFriendDBModel();
                // The local contact row is deleted only when the server accepts the request.
                if (metaBeanObjectPair.first != null && metaBeanObjectPair.first.getCode() == 0) {
                    contactFriendDBModel.deleteContacts(input.getFeedId(), input.getFriendFeedId());
                }
                return toObservable(metaBeanObjectPair);
            }
        });
    }

    /**
     * 同意通讯录好友请求
     */
    @Override
    public Observable<Object> acceptContactFriendRequest(TNPAcceptContactFriendInput input) {
        // Rx form of acceptContactFriendRequest; conversion only.
        return TNPContactService.acceptContactFriendRequest(input).flatMap(new Func1<Pair<MetaBean, Object>, Observable<Object>>() {
            @Override
            public Observable<Object> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                return toObservable(metaBeanObjectPair);
            }
        });
    }

    /**
     * delete a friend
     */
    @Override
    public void deleteFriend(final TNPContactFriendInput input, final ToonModelListener<Object> modelListener) {
        // Callback form of deleteFriend with the same code check before the local delete.
        TNPContactService.deleteFriend(input, new ToonCallback<Object>() {
            @Override
            public void onSuccess(MetaBean meta, Object data) {
                IContactFriendDBModel contactFriendDBModel = new ContactFriendDBModel();
                // Only a present meta with code 0 removes the local row, so the contact stays
                // cached when the server refuses.
                if (meta != null && meta.getCode() == 0) {
                    contactFriendDBModel.deleteContacts(input.getFeedId(), input.getFriendFeedId());
                }
                parseNetSuccessResult(modelListener, meta, data);
            }

            @Override
            public void onFail(int code) {
                modelListener.onFail(code);
            }
        });
    }

    /**
     * update remark name
     */
    @Override
    public Observable<Object> updateRemarkName(final TNPContactFriendInput input) {
        // Updates the remark on the server and writes the form's remark name locally for the same
        // feed pair. The local write runs before toObservable inspects the response code.
        return TNPContactService.updateRemarkName(input).flatMap(new Func1<Pair<MetaBean, Object>, Observable<Object>>() {
            @Override
            public Observable<Object> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                IContactFriendDBModel contactFriendDBModel = new ContactFriendDBModel();
                contactFriendDBModel.updateRemark(input.getFeedId(), input.getFriendFeedId(), input.getRemarkName());
                return toObservable(metaBeanObjectPair);
            }
        });
    }

    /**
     * update remark name
     */
    @Override
    public void updateRemarkName(final TNPContactFriendInput input, final ToonModelListener<Object> modelListener) {
        // Callback form of updateRemarkName: writes the form's remark name locally, then reports
        // through parseNetSuccessResult.
        TNPContactService.updateRemarkName(input, new ToonCallback<Object>() {
            @Override
            public void onSuccess(MetaBean meta, Object data) {
                IContactFriendDBModel contactFriendDBModel = new ContactFriendDBModel();
                contactFriendDBModel.updateRemark(input.getFeedId(), input.getFriendFeedId(), input.getRemarkName());
                parseNetSuccessResult(modelListener, meta, data);
            }

            @Override
            public void onFail(int code) {
                modelListener.onFail(code);
            }
        });
    }

    /***
     * 从VIP列表中中移除(即取消已经设定为VIP的好友)
     */
    @Override
    public Observable<Object> removeFriendFromVIP(final TNPContactFriendInput input) {
        // Clears the VIP mark for the feed pair in the local contact table inside flatMap, ahead
        // of the response conversion.
        return TNPContactService.removeFriendFromVIP(input).flatMap(new Func1<Pair<MetaBean, Object>, Observable<Object>>() {
            @Override
            public Observable<Object> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                IContactFriendDBModel contactFriendDBModel = new ContactFriendDBModel();
                contactFriendDBModel.cancelVip(input.getFeedId(), input.getFriendFeedId());
                return toObservable(metaBeanObjectPair);
            }
        });
    }

    /***
     * 从VIP列表中中移除(即取消已经设定为VIP的好友)
     */
    @Override
    public void removeFriendFromVIP(final TNPContactFriendInput input, final ToonModelListener<Object> modelListener) {
        // Callback form of removeFriendFromVIP; it notifies the listener and clears the local VIP
        // mark.
        TNPContactService.removeFriendFromVIP(input, new ToonCallback<Object>() {
            @Override
            public void onSuccess(MetaBean meta, Object data) {
                // Here the listener is notified first and the VIP mark is cleared afterwards. A
                // listener that reads the local contact synchronously therefore still sees the old
                // VIP state.
                parseNetSuccessResult(modelListener, meta, data);
                IContactFriendDBModel contactFriendDBModel = new ContactFriendDBModel();
                contactFriendDBModel.cancelVip(input.getFeedId(), input.getFriendFeedId());
            }

            @Override
            public void onFail(int code) {
                modelListener.onFail(code);
            }
        });
    }

    /***
     * 将某一联系人设置为VIP
     */
    @Override
    public Observable<Object> addFriendToVIP(final TNPContactFriendInput input) {
        // Sets the VIP mark for the feed pair locally, then converts the response.
        return TNPContactService.addFriendToVIP(input).flatMap(new Func1<Pair<MetaBean, Object>, Observable<Object>>() {
            @Override
            public Observable<Object> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                IContactFriendDBModel contactFriendDBModel = new ContactFriendDBModel();
                contactFriendDBModel.setVip(input.getFeedId(), input.getFriendFeedId());
                return toObservable(metaBeanObjectPair);
            }
        });
    }

    /***
     * 将某一联系人设置为VIP
     */
    @Override
    public void addFriendToVIP(final TNPContactFriendInput input, final ToonModelListener<Object> modelListener) {
        TNPContactService.addFriendToVIP(input, new ToonCallback<Object>() {
            @Override
            public void onSuccess(MetaBean meta, Object data) {

                // Unlike the removal callback, the local VIP mark is set before the listener is
                // notified.
                IContactFriendDBModel contactFriendDBModel = new ContactFriendDBModel();
                contactFriendDBModel.setVip(input.getFeedId(), input.getFriendFeedId());
                parseNetSuccessResult(modelListener, meta, data);
            }

            @Override
            public void onFail(int code) {
                modelListener.onFail(code);
            }
        });
    }

    /**
     * 拒绝对方添加邀请
     */
    @Override
    public Observable<Object> refuseFriendRequest(TNPAcceptContactFriendInput input) {
        // Rx form of refuseFriendRequest; conversion only, no local write.
        return TNPContactService.refuseFriendRequest(input).flatMap(new Func1<Pair<MetaBean, Object>, Observable<Object>>() {
            @Override
            public Observable<Object> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                return toObservable(metaBeanObjectPair);
            }
        });
    }

    /**
     * 拒绝对方添加邀请
     */
    @Override
    public void refuseFriendRequest(TNPAcceptContactFriendInput input, final ToonModelListener<Object> modelListener) {
        // Callback form of refuseFriendRequest; no local write.
        TNPContactService.refuseFriendRequest(input, new ToonCallback<Object>() {
            @Override
            public void onSuccess(MetaBean meta, Object data) {
                parseNetSuccessResult(modelListener, meta, data);
            }

            @Override
            public void onFail(int code) {
                modelListener.onFail(code);
            }
        });
    }

    /**
     * 同意对方添加邀请
     */
    @Override
    public Observable<Object> acceptFriendRequest(TNPAcceptContactFriendInput input) {
        // This Rx form sends the request without the blacklist check done in the callback form.
        return TNPContactService.acceptFriendRequest(input).flatMap(new Func1<Pair<MetaBean, Object>, Observable<Object>>() {
            @Override
            public Observable<Object> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                return toObservable(metaBeanObjectPair);
            }
        });
    }

    /**
     * 同意对方添加邀请
     */
    @Override
    public void acceptFriendRequest(final TNPAcceptContactFriendInput input, final ToonModelListener<Object> modelListener) {
        // Passes the friend's feed first and the own feed second, the (beVisitFeedId, visitFeedId)
        // order that getByBlackListStatus expects.
        int status = getByBlackListStatus(input.getFriendFeedId(), input.getFeedId());
        // A status of BLACK_LIST_STATUS or 3 ends the request locally. Any other value, including
        // -1 when no provider is registered, lets it through. Example: status 3 gives
        // onSuccess(null, "black_relation"), and no request is sent.
        if (status == BLACK_LIST_STATUS || status == 3) {
            // The marker string arrives through onSuccess with a null meta. Listeners must check
            // data for "black_relation" to tell this case from a real acceptance.
            modelListener.onSuccess(null, "black_relation");//feedId在黑名单列表中
            return;
        }
        TNPContactService.acceptFriendRequest(input, new ToonCallback<Object>() {
            @Override
            public void onSuccess(MetaBean meta, Object data) {
                parseNetSuccessResult(modelListener, meta, data);
            }

            @Override
            public void onFail(int code) {
                modelListener.onFail(code);
            }
        });
    }

    /***
     * 删除feed在通讯录中的关系
     */
    @Override
    public void deleteFeedIdContactRelation(TNPDeleteFeedIdInput input, final ToonModelListener<Object> modelListener) {
        // Callback form of deleteFeedIdContactRelation; no local cache is touched.
        TNPContactService.deleteFeedIdContactRelation(input, new ToonCallback<Object>() {
            @Override
            public void onSuccess(MetaBean meta, Object data) {
                parseNetSuccessResult(modelListener, meta, data);
            }

            @Override
            public void onFail(int code) {
                modelListener.onFail(code);
            }
        });
    }

    /***
     * 删除feed在通讯录中的关系
     */
    @Override
    public Observable<Object> deleteFeedIdContactRelation(TNPDeleteFeedIdInput input) {
        // Rx form of deleteFeedIdContactRelation; conversion only.
        return TNPContactService.deleteFeedIdContactRelation(input).flatMap(new Func1<Pair<MetaBean, Object>, Observable<Object>>() {
            @Override
            public Observable<Object> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                return toObservable(metaBeanObjectPair);
            }
        });
    }

    /***
     * 查询开关列表
     *
     */
    @Override
    public Observable<TNPUserSwitchList> querySwitchInfo(TNPSetSwitchInput inputForm) {
        // Fetches the user's switches, copies them into the feed relation store as TNPFeedRelation
        // rows and records the list version, then converts the response.
        return TNPContactService.querySwitchInfo(inputForm)
                .flatMap(new Func1<Pair<MetaBean, TNPUserSwitchList>, Observable<TNPUserSwitchList>>() {
                    @Override
                    public Observable<TNPUserSwitchList> call(Pair<MetaBean, TNPUserSwitchList> mBackSwitch) {

                        List<TNPFeedRelation> relationList = new ArrayList<>();
                        // The body is read before any code check, so this path requires a non-null
                        // response body.
                        List<TNPUserSwitch> switchList = mBackSwitch.second.getUserSwitches();

                        // Only a positive version replaces the stored one. A value of 0 or below
                        // keeps the value from an earlier call, initially "0". Example: version 12
                        // sets the field to "12".
                        if (mBackSwitch.second.getVersion() > 0) {
                            tempFeedRelationListVersion = String.valueOf(mBackSwitch.second.getVersion());
                        }
                        IFeedRelationProvider mFeedRelationProvider = PublicProviderUtils.getProvider(IFeedRelationProvider.class);
                        // Without a provider or without switches, neither the relations nor the
                        // version are saved. The version under "backList" only advances when
                        // relations are written with it.
                        if (null != mFeedRelationProvider && null != switchList && switchList.size() > 0) {
                            for (int i = 0; i < switchList.size(); i++) {
                                TNPUserSwitch userSwitch = switchList.get(i);
                                if (null != userSwitch) {
                                    TNPFeedRelation bean = new TNPFeedRelation();
                                    // The switch status goes into both relationStatus and
                                    // relationType. The separate status flag collapses it to 0 for
                                    // status 0 and to 1 for anything else. For example, status 3
                                    // gives type 3, relation status 3 and flag 1.
                                    int status = userSwitch.getStatus();
                                    bean.setPassiveFeedId(userSwitch.getPassiveFeedId());
                                    bean.setActiveFeedId(userSwitch.getFeedId());
                                    bean.setRelationStatus(status);
                                    bean.setRelationType(status);
                                    bean.setStatus(status == 0 ? 0 : 1);
                                    relationList.add(bean);
                                }
                            }
                            // All relations are written in one batch before the version is
                            // replaced. If this write throws, the version is not recorded for the
                            // unsaved list.
                            mFeedRelationProvider.addOrUpdateFeedRelationList(relationList);
                            VersionDBManager.getInstance().replace("backList", tempFeedRelationListVersion);
                        }
                        return toObservable(mBackSwitch);
                    }
                });
    }

    /**
     * Turns one switch off on the server and updates the local relation for the (feedId,
     * passiveFeedId) pair. A type-3 relation is rewritten to the other switch type; otherwise the
     * relation is deleted.
     */
    @Override
    public Observable<Object> switchOff(final TNPSetSwitchInput input) {
        return TNPContactService.switchOff(input).flatMap(new Func1<Pair<MetaBean, Object>, Observable<Object>>() {
            @Override
            public Observable<Object> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                IFeedRelationProvider mFeedRelationProvider = PublicProviderUtils.getProvider(IFeedRelationProvider.class);
                if (null != mFeedRelationProvider) {
                    // Looks for a type-3 relation for the pair; the code treats any result above
                    // -1 as present.
                    int hasExist = mFeedRelationProvider.getRelationById(input.getFeedId(), input.getPassiveFeedId(), 3);
                    if (hasExist > -1) {
                        // 两种开关都存在时只保留另一种
                        int type = input.getBizType() == 1 ? 2 : 1;
                        // Example: turning off bizType 1 on a type-3 relation leaves type 2 with
                        // status 2. Any other bizType leaves type 1 with status 1.
                        mFeedRelationProvider.updateFeedStatement(input.getFeedId(), input.getPassiveFeedId(), type, type);
                    } else {
                        // Without a type-3 relation, the whole relation for the pair is deleted,
                        // whatever type it held.
                        mFeedRelationProvider.deleteFeedRelation(input.getFeedId(), input.getPassiveFeedId());
                    }
                }
                return toObservable(metaBeanObjectPair);
            }
        });
    }

    /**
     * Turns one switch on and records it locally. If the pair already holds the other switch type,
     * the relation becomes type 3, the value switchOff later splits back. Otherwise a new relation
     * of the requested type is added.
     */
    @Override
    public Observable<Object> switchOn(final TNPSetSwitchInput input) {
        return TNPContactService.switchOn(input).flatMap(new Func1<Pair<MetaBean, Object>, Observable<Object>>() {
            @Override
            public Observable<Object> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                IFeedRelationProvider mFeedRelationProvider = PublicProviderUtils.getProvider(IFeedRelationProvider.class);
                if (null != mFeedRelationProvider) {
                    int status;
                    int type = input.getBizType();

                    // Looks up the opposite type: bizType 1 checks type 2, and any other bizType
                    // checks type 1.
                    if (type == 1) {
                        status = mFeedRelationProvider.getRelationById(input.getFeedId(), input.getPassiveFeedId(), 2);
                    } else {
                        status = mFeedRelationProvider.getRelationById(input.getFeedId(), input.getPassiveFeedId(), 1);
                    }

                    if (status > -1) {
                        // Example: switching on bizType 1 while a type-2 relation exists updates
                        // both type and status to 3.
                        mFeedRelationProvider.updateFeedStatement(input.getFeedId(), input.getPassiveFeedId(), 3, 3);
                    } else {
                        // The new row uses bizType as both relation type and relation status, with
                        // status flag 1. This matches how querySwitchInfo maps a nonzero switch
                        // status.
                        TNPFeedRelation bean = new TNPFeedRelation();
                        bean.setActiveFeedId(input.getFeedId());
                        bean.setPassiveFeedId(input.getPassiveFeedId());
                        bean.setRelationType(type);
                        bean.setRelationStatus(type);
                        bean.setStatus(1);
                        mFeedRelationProvider.addFeedRelation(bean);
                    }
                }
                return toObservable(metaBeanObjectPair);
            }
        });
    }

    /**
     * 根据b_feedId和a_feedId获取黑名单状态
     *
     * @return 黑名单状态
     */
    private int getByBlackListStatus(String beVisitFeedId, String visitFeedId) {
        // Returns -1 when no IFeedRelationProvider is registered, and acceptFriendRequest lets
        // that value through. Otherwise it returns the provider's result for relation type
        // BLACK_LIST_STATUS between the two feeds.
        IFeedRelationProvider provider = PublicProviderUtils.getProvider(IFeedRelationProvider.class);
        if (null == provider) {
            return -1;
        }

        return provider.getRelationById(beVisitFeedId, visitFeedId, BLACK_LIST_STATUS);
    }
}
