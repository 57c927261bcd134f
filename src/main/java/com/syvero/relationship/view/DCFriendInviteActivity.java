/*
 * Replaces the invite screen's share data with fixed content. The title, description, image value
 * and target URL are constants, and only the channel comes from the caller. The bean carries a
 * list holding exactly one map, keyed by share field name.
 */
package com.syvero.relationship.view;

import com.syvero.toon.business.qrcode.bean.ShareBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DCFriendInviteActivity extends FriendInviteActivity{

    /**
     * 获取分享Bean
     */
    @Override
    public ShareBean getShareBean(String channel) {
        ShareBean bean = new ShareBean();
        ArrayList<Map<String, Object>> outputsList = new ArrayList<>();
        Map<String, Object> shareMap = new HashMap<>();
        //分享内容标题
        shareMap.put("shareContentTitle", "我正在用示例教育平台，邀请你加入~");
        //分享内容描述
        shareMap.put("shareContentDescribe", "示例教育平台是一款专为示例市示例区全体老师和学生推出的，用于师生参与线上德育活动的平台。快和我一起来体验吧~https://app.example/share");
        //分享图标
        shareMap.put("shareContentImageUrl", "2130838387");
        // The channel argument is the only value that differs between calls.
        shareMap.put("shareChannel", channel);
        shareMap.put("shareContentUrl", "https://app.example/share");
        // The list always holds this single map.
        outputsList.add(shareMap);
        bean.setList(outputsList);
        return bean;
    }

}
