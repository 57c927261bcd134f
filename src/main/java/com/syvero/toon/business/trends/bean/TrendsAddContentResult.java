package com.syvero.toon.business.trends.bean;

public class TrendsAddContentResult {
    private Long trendsId;
    private String rssId;
    private Integer srcType;
    private Long createTime;
    private String from;
    private String to;
    private String channelId;
    private Integer showType;


    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getRssId() {
        return rssId;
    }

    public void setRssId(String rssId) {
        this.rssId = rssId;
    }

    public Integer getShowType() {
        return showType;
    }

    public void setShowType(Integer showType) {
        this.showType = showType;
    }

    public Integer getSrcType() {
        return srcType;
    }

    public void setSrcType(Integer srcType) {
        this.srcType = srcType;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public Long getTrendsId() {
        return trendsId;
    }

    public void setTrendsId(Long trendsId) {
        this.trendsId = trendsId;
    }
}
