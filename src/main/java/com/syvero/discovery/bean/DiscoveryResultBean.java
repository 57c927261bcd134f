/*
 * Holds one discovery result as ten section lists plus an updateTime string, each with a plain
 * getter and setter and no other logic. A null list means the section is absent, and
 * DiscoveryHomeBean.setData then loads it from cached JSON stored under the field's own name. A
 * non-null list, even an empty one, is used directly. The fields are package-private, so code
 * outside this package goes through the accessors.
 */
package com.syvero.discovery.bean;

import com.syvero.toon.bean.DiscoveryColumnBean;
import com.syvero.toon.bean.DiscoveryHomeAboutFastBeans;
import com.syvero.toon.bean.DiscoveryHomeBannerBean;
import com.syvero.toon.bean.DiscoveryHomeConfigsBean;
import com.syvero.toon.bean.DiscoveryHomeHotBeans;
import com.syvero.toon.bean.DiscoveryHotActivityBean;
import com.syvero.toon.bean.DiscoveryMasterBean;
import com.syvero.toon.bean.DiscoveryRecommendedGroupBean;
import com.syvero.toon.bean.DiscoveryServiceBean;
import com.syvero.toon.bean.DiscoveryTeacherBean;

import java.io.Serializable;
import java.util.List;

public class DiscoveryResultBean implements Serializable {
    /**
     * Carried with the result but not read by DiscoveryHomeBean.setData.
     */
    String updateTime;
    List<DiscoveryHomeBannerBean> fxgg;//广告
    List<DiscoveryServiceBean> fxfw;//服务
    List<DiscoveryMasterBean> fxdr;//达人
    List<DiscoveryHotActivityBean> fxhd;//热门活动
    List<DiscoveryColumnBean> fxlm;//专栏
    List<DiscoveryTeacherBean> fxms;//名师
    /**
     * The only section that setData deduplicates by each entry's code before storing it.
     */
    List<DiscoveryHomeConfigsBean> fxmk;//发现模块
    List<DiscoveryRecommendedGroupBean> fxqz;//推荐圈子
    /**
     * As with the other sections, a null value here makes setData read the cache entry keyed by
     * this field's name.
     */
    List<DiscoveryHomeAboutFastBeans> fxky;
    List<DiscoveryHomeHotBeans> fxtj;//热门数据

    public List<DiscoveryHomeBannerBean> getFxgg() {
        return fxgg;
    }

    public void setFxgg(List<DiscoveryHomeBannerBean> fxgg) {
        this.fxgg = fxgg;
    }

    public List<DiscoveryServiceBean> getFxfw() {
        return fxfw;
    }

    public void setFxfw(List<DiscoveryServiceBean> fxfw) {
        this.fxfw = fxfw;
    }

    public List<DiscoveryMasterBean> getFxdr() {
        return fxdr;
    }

    public void setFxdr(List<DiscoveryMasterBean> fxdr) {
        this.fxdr = fxdr;
    }

    public List<DiscoveryHotActivityBean> getFxhd() {
        return fxhd;
    }

    public void setFxhd(List<DiscoveryHotActivityBean> fxhd) {
        this.fxhd = fxhd;
    }

    public List<DiscoveryColumnBean> getFxlm() {
        return fxlm;
    }

    public void setFxlm(List<DiscoveryColumnBean> fxlm) {
        this.fxlm = fxlm;
    }

    public List<DiscoveryTeacherBean> getFxms() {
        return fxms;
    }

    public void setFxms(List<DiscoveryTeacherBean> fxms) {
        this.fxms = fxms;
    }

    public List<DiscoveryHomeConfigsBean> getFxmk() {
        return fxmk;
    }

    public void setFxmk(List<DiscoveryHomeConfigsBean> fxmk) {
        this.fxmk = fxmk;
    }

    public List<DiscoveryRecommendedGroupBean> getFxqz() {
        return fxqz;
    }

    public void setFxqz(List<DiscoveryRecommendedGroupBean> fxqz) {
        this.fxqz = fxqz;
    }

    public List<DiscoveryHomeAboutFastBeans> getFxky() {
        return fxky;
    }

    public void setFxky(List<DiscoveryHomeAboutFastBeans> fxky) {
        this.fxky = fxky;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Checked first in setData; null here sends that section to the cache before any other section
     * is handled.
     */
    public List<DiscoveryHomeHotBeans> getFxtj() {
        return fxtj;
    }

    public void setFxtj(List<DiscoveryHomeHotBeans> fxtj) {
        this.fxtj = fxtj;
    }
	
}
