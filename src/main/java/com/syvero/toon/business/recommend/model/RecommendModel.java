/*
 * Implements the model side of three recommend contracts. findDiscovery is the only method with
 * logic of its own: it fetches search results, then fills each snapshot with details from
 * IFeedProvider before reporting. The other methods delegate to GroupModel, ICardProvider or
 * TNPGroupService, and each GroupModel call creates a new instance. Provider lookups through
 * PublicProviderUtils skip the call when no provider is found.
 */
package com.syvero.toon.business.recommend.model;

import com.syvero.toon.business.basicmodule.card.contract.ICardProvider;
import com.syvero.toon.business.basicmodule.feed.IFeedProvider;
import com.syvero.toon.business.basicmodule.group.model.GroupModel;
import com.syvero.toon.business.recommend.contract.AddRecommendBySearchContract;
import com.syvero.toon.business.recommend.contract.RecommendAuditContract;
import com.syvero.toon.business.recommend.contract.RecommendAuditInfoContract;
import com.syvero.toon.common.disposal.tnp.TNPFoundService;
import com.syvero.network.network.NetBean;
import com.syvero.network.network.TNPCallback;
import com.syvero.toon.common.toontnp.TNPGroupService;
import com.syvero.toon.common.toontnp.card.TNPCardRecommendInputForm;
import com.syvero.toon.common.toontnp.common.ModelListener;
import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.toontnp.group.TNPCreateGroupRecommendInputForm;
import com.syvero.toon.common.toontnp.group.TNPGetGroupMemberCountInput;
import com.syvero.toon.common.toontnp.group.TNPGetGroupMemberCountOutput;
import com.syvero.toon.common.toontnp.group.TNPUpdateGroupRecommendInputForm;
import com.syvero.toon.common.toontnp.relation.TNPSearchInputForm;
import com.syvero.toon.common.toontnp.relation.TNPSearchResult;
import com.syvero.toon.common.toontnp.relation.TNPSearchSnapshot;
import com.syvero.toon.common.utils.PublicProviderUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class RecommendModel implements RecommendAuditInfoContract.Model, AddRecommendBySearchContract.Model, RecommendAuditContract.Model {

    /**
     * 名片的推荐
     */
    @Override
    public void findDiscovery(final TNPSearchInputForm form, final ModelListener<TNPSearchResult> modelListener) {
        TNPCallback<TNPSearchResult> listener = new TNPCallback<TNPSearchResult>() {
            @Override
            public void onFail(int code) {
                // A network failure is reported with its code and an empty message.
                modelListener.onFail(code, "");
            }

            @Override
            public void onSuccess(final NetBean<TNPSearchResult> netData) {
                // With null data or an empty snapshot list there is nothing to enrich, so the
                // result goes straight to parseNetSuccResult.
                if (netData.getData() != null) {
                    final List<TNPSearchSnapshot> temp = netData.getData().getSnapshotList();
                    if (temp != null && temp.size() > 0) {
                        // Ids are collected in snapshot order, and duplicates are kept.
                        List<String> feedIds = new ArrayList<>();
                        for (TNPSearchSnapshot sss : temp) {
                            feedIds.add(sss.getFeedId());
                        }
                        IFeedProvider provider = PublicProviderUtils.getProvider(IFeedProvider.class);
                        if (provider != null) {
                            // temp and netData are final so that this asynchronous callback can
                            // still reach the search result.
                            provider.obtainFeedList(feedIds, new ModelListener<List<TNPFeed>>() {
                                @Override
                                public void onSuccess(List<TNPFeed> obj) {
                                    // For each snapshot, the first feed with the same id supplies
                                    // its display fields and break stops the search; a snapshot
                                    // with no match keeps its own values. Example: snapshots A and
                                    // B with feeds [B] enrich only B.
                                    for (TNPSearchSnapshot sss : temp) {
                                        for (TNPFeed feed : obj) {
                                            if (feed.getFeedId().equals(sss.getFeedId())) {
                                                sss.setTitle(feed.getTitle());
                                                sss.setSubtitle(feed.getSubtitle());
                                                sss.setAvatarId(feed.getAvatarId());
                                                sss.setConsumeLevel(feed.getConsumeLevel());
                                                sss.setServiceLevel(feed.getServiceLevel());
                                                sss.setSocialLevel(feed.getSocialLevel());
                                                sss.setBirthday(feed.getBirthday());
                                                sss.setSex(feed.getSex());
                                                break;
                                            }
                                        }
                                    }
                                    // The snapshots were changed in place in the list taken from
                                    // netData, so the listener receives the enriched result.
                                    parseNetSuccResult(modelListener, netData);
                                }

                                @Override
                                public void onFail(int code, String message) {
                                    // If the feed lookup fails, the search result is dropped and
                                    // only the failure code is reported, with an empty message.
                                    modelListener.onFail(code, "");
                                }
                            });

                        }
                    } else parseNetSuccResult(modelListener, netData);
                } else parseNetSuccResult(modelListener, netData);
            }
        };
        TNPFoundService.findDiscovery(form, listener);
    }

    /**
     * 创建一个获取圈子成员数量的方法
     */
    @Override
    public void getGroupMemberCount(TNPGetGroupMemberCountInput inputForm, ToonModelListener<TNPGetGroupMemberCountOutput> modelListener) {
        // The callback form goes through a new GroupModel, while the Observable form below calls
        // TNPGroupService directly.
        new GroupModel().getGroupMemberCount(inputForm, modelListener);
    }

    @Override
    public Observable<TNPGetGroupMemberCountOutput> getGroupMemberCount(TNPGetGroupMemberCountInput inputForm) {
        return TNPGroupService.getGroupMemberCount(inputForm);
    }

    /**
     * Code 0 means success and delivers the data. Any other code reports failure with the code and
     * the result text. A null netData produces no callback at all.
     */
    private <T> void parseNetSuccResult(ModelListener<T> modelListener, NetBean<T> netData) {
        if (netData != null) {
            int code = netData.getCode();
            if (code == 0) {
                modelListener.onSuccess(netData.getData());
            } else {
                modelListener.onFail(netData.getCode(), netData.getResult());
            }
        }
    }

    /**
     * 个人推荐编辑资料/个人的推荐审核 修改推荐
     */
    @Override
    public void updateRecommendation(TNPCardRecommendInputForm inputForm, ToonModelListener<Object> modelListener) {
        // When no ICardProvider is registered, the call is dropped and modelListener receives
        // nothing.
        ICardProvider cardProvider = PublicProviderUtils.getProvider(ICardProvider.class);
        if (null != cardProvider) {
            cardProvider.updateRecommendation(inputForm, modelListener);
        }
    }

    /**
     * 个人推荐添加
     *
     * @param inputForm
     * @param modelListener
     */
    @Override
    public void addRecommendation(TNPCardRecommendInputForm inputForm, ToonModelListener<Object> modelListener) {
        // Same as updateRecommendation: without a registered ICardProvider the listener is never
        // called.
        ICardProvider cardProvider = PublicProviderUtils.getProvider(ICardProvider.class);
        if (null != cardProvider) {
            cardProvider.addRecommendation(inputForm, modelListener);
        }
    }

    /**
     * 圈子推荐编辑资料 修改推荐
     */
    @Override
    public void updateGroupRecommendation(TNPUpdateGroupRecommendInputForm inputForm, ToonModelListener<Object> modelListener) {
        // A new GroupModel is made for each call, so no state carries over between requests.
        new GroupModel().updateGroupRecommendation(inputForm, modelListener);
    }

    /**
     * 添加圈子推荐
     */
    @Override
    public void addGroupRecommendation(TNPCreateGroupRecommendInputForm inputForm, ToonModelListener<Object> modelListener) {
        new GroupModel().addGroupRecommendation(inputForm, modelListener);
    }

    @Override
    public Observable<Object> addGroupRecommendation(TNPCreateGroupRecommendInputForm toonpCreateGroupRecommendInputForm) {
        // The Observable variant of the call above; the caller subscribes to get the result.
        return new GroupModel().addGroupRecommendation(toonpCreateGroupRecommendInputForm);
    }
}
