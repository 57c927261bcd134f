package com.syvero.toon.business.trends.bean;

import com.syvero.toon.business.trends.view.SocialTextView.MediaBean;

import java.io.Serializable;
import java.util.List;

public class TrendsHomePageSocialContent implements Serializable {
    private MediaBean mediaContent;
    private List<MediaBean> list;

    public MediaBean getMediaContent() {
        return mediaContent;
    }

    public void setMediaContent(MediaBean mediaContent) {
        this.mediaContent = mediaContent;
    }

    public List<MediaBean> getList() {
        return list;
    }

    public void setList(List<MediaBean> list) {
        this.list = list;
    }
}
