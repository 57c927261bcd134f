/*
 * Fetches forum levels for comma-separated feed ids and writes them into the caller's MyForumBean
 * list. dataOf unwraps the service reply into a map from group feed id to level, and map then
 * updates the matching entries in place.
 */
package com.syvero.forum.model;

import android.support.v4.util.Pair;

import com.syvero.card.router.bean.MyForumBean;
import com.syvero.forum.service.TNPForumService;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toongine.nativeapi.modle.GroupModule;

import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

/**
 * 我的群组（论坛）的 model
 */
public class MyForumModel extends GroupModule {

    /**
     * 取这些群组（逗号分隔的 feedId）的等级，填到 forumList 里对应的群组上
     */
    public Observable<List<MyForumBean>> getMyForumLevel(String feedIds, final List<MyForumBean> forumList) {
        return TNPForumService.getForumLevel(feedIds)
                .flatMap(new Func1<Pair<MetaBean, Map<String, String>>, Observable<Map<String, String>>>() {
                    @Override
                    public Observable<Map<String, String>> call(Pair<MetaBean, Map<String, String>> pair) {
                        return dataOf(pair);
                    }
                })
                .map(new Func1<Map<String, String>, List<MyForumBean>>() {
                    @Override
                    public List<MyForumBean> call(Map<String, String> levels) {
                        // The list passed in is changed and returned, not copied. Forums missing
                        // from the map keep their old level, and a null map leaves every entry
                        // unchanged. For example, a map of g1 to 3 sets level 3 on the g1 bean
                        // only.
                        for (MyForumBean forum : forumList) {
                            if (levels != null && levels.containsKey(forum.getGroupFeedId())) {
                                forum.setLevel(levels.get(forum.getGroupFeedId()));
                            }
                        }
                        return forumList;
                    }
                });
    }
}
