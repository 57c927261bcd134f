/*
 * Holds the list of TNPNoticeTypeVo entries behind a getter only; there is no setter here.
 */
package com.syvero.toon.common.toontnp.notice;

import java.util.List;

/**
 * 消息目录：通知分类列表
 */
public class TNPMsgType {

    private List<TNPNoticeTypeVo> noticeTypeList;

    public List<TNPNoticeTypeVo> getNoticeTypeList() {
        return noticeTypeList;
    }
}
