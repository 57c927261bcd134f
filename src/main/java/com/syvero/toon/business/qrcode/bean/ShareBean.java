/*
 * Data handed to the share panel: an int share source and a list of per-channel maps from String
 * keys to values of any type.
 */
package com.syvero.toon.business.qrcode.bean;

import java.util.List;
import java.util.Map;

/**
 * 分享面板的内容：来源与各渠道的分享内容
 */
public class ShareBean {

    private int shareSource;

    private List<Map<String, Object>> list;

    public int getShareSource() {
        return shareSource;
    }

    public void setShareSource(int shareSource) {
        this.shareSource = shareSource;
    }

    public List<Map<String, Object>> getList() {
        return list;
    }

    public void setList(List<Map<String, Object>> list) {
        this.list = list;
    }
}
