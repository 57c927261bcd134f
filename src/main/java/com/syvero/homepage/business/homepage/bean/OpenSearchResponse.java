/*
 * One page of open-search results: numFound is the total hit count and docs holds this page's
 * rows. Both classes are Serializable, so a whole response or a single row can be put into a
 * Bundle or Intent.
 */
package com.syvero.homepage.business.homepage.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 开放搜索（/search）的结果：numFound 条中的一页 docs
 */
public class OpenSearchResponse implements Serializable {

    /**
     * This is the total across all pages, not docs.size(). For example, numFound 45 with a ten-row
     * page means more rows exist beyond it.
     */
    private int numFound;

    private List<DocsBean> docs;

    public int getNumFound() {
        return numFound;
    }

    public void setNumFound(int numFound) {
        this.numFound = numFound;
    }

    public List<DocsBean> getDocs() {
        return docs;
    }

    public void setDocs(List<DocsBean> docs) {
        this.docs = docs;
    }

    /**
     * 一条结果（周边的一处地点）；viewType 1 是列表里的提示行（name 为 "openNet" 无网络、"emptyData" 无数据）
     */
    public static class DocsBean implements Serializable {

        private String id;

        private String name;

        private String address;

        /**
         * Kept as the text the server sent; nothing here converts it to a number.
         */
        private String distance;

        private String url;

        /**
         * An unset viewType is 0, the int default.
         */
        private int viewType;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getViewType() {
            return viewType;
        }

        public void setViewType(int viewType) {
            this.viewType = viewType;
        }
    }
}
