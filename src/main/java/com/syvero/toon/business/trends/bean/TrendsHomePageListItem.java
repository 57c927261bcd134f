package com.syvero.toon.business.trends.bean;

import com.syvero.toon.common.dao.entity.Trends;
import com.syvero.toon.common.toontnp.feed.TNPFeed;

import java.io.Serializable;
import java.util.List;

public class TrendsHomePageListItem implements Serializable {

    private TNPFeed feed;
    private TrendsMessageCountBean message;
    private List<TNPFeed> list;

    private Trends trends;

    public TrendsMessageCountBean getMessage() {
        return message;
    }

    public void setMessage(TrendsMessageCountBean message) {
        this.message = message;
    }

    public List<TNPFeed> getList() {
        return list;
    }

    public void setList(List<TNPFeed> list) {
        this.list = list;
    }

    public TNPFeed getFeed() {
        return feed;
    }

    public void setFeed(TNPFeed feed) {
        this.feed = feed;
    }

    public Trends getTrends() {
        return trends;
    }

    public void setTrends(Trends trends) {
        this.trends = trends;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("TrendsHomePageListItem{")
                .append(", ");
        if (trends == null) {
            builder.append("trends=null");
        } else {
            builder.append("trends likestatus=")
                    .append(trends.getLikeStatus())
                    .append("trendsid=")
                    .append(trends.getTrendsId().longValue())
                    .append("commentcount =")
                    .append(trends.getCommentCount())
                    .append(" comment content=")
                    .append(trends.getCommentContent());
        }
        builder.append("}");
        return builder.toString();
    }
}
