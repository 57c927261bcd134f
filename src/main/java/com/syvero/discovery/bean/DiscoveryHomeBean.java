/*
 * Builds the lists behind each discovery home section from a DiscoveryResultBean. Each section
 * comes from the result when present, and otherwise from JSON saved in DiscoveryHomeCacheDBMgr
 * under that section's key. setData is the only method that fills the lists from a result; the
 * getters and setters just expose or replace list references. The module section passes through
 * filterData, which keeps one entry per code, while the other sections from the result are stored
 * by reference. One Gson instance is shared by the fallback parsing. It is transient, so setData
 * recreates it after deserialization.
 */
package com.syvero.discovery.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.discovery.model.DiscoveryHomeCacheDBMgr;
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
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DiscoveryHomeBean implements Serializable {
    /**
     * All section lists are public and start empty. setData reassigns every one of them, and the
     * setters below can replace any of them with another list or with null.
     */
    public List<DiscoveryHomeAboutFastBeans> aboutFastBeans = new ArrayList<>();
    public List<DiscoveryMasterBean> masterBean = new ArrayList<>();
    public List<DiscoveryTeacherBean> teacherBeans = new ArrayList<>();
    public List<DiscoveryServiceBean> serviceBeans = new ArrayList<>();
    public List<DiscoveryHotActivityBean> activityBeans =new ArrayList<>();
    public List<DiscoveryHomeConfigsBean> configBeans= new ArrayList<>();
    public List<DiscoveryHomeBannerBean> bannerBeans=new ArrayList<>();
    public List<DiscoveryColumnBean> columnBeans=new ArrayList<>();
    public List<DiscoveryHomeHotBeans> hotBeans=new ArrayList<>();
    public List<DiscoveryRecommendedGroupBean> recommendBeans=new ArrayList<>();
    /**
     * Keeps the last result passed to setData. The section lists are derived from it once and are
     * not recomputed if it changes later.
     */
    public DiscoveryResultBean data;
    /**
     * Public but transient, so it is not part of the Serializable state; setData recreates it if it
     * is null, so a restored instance can still parse cached sections.
     */
    public transient Gson gson=new Gson();

    public List<DiscoveryRecommendedGroupBean> getRecommendBeans() {
        return recommendBeans;
    }

    public void setRecommendBeans(List<DiscoveryRecommendedGroupBean> recommendBeans) {
        this.recommendBeans = recommendBeans;
    }

    public DiscoveryResultBean getData() {
        return data;
    }

    /**
     * data must be non-null, because the first section check dereferences it. For each of the ten
     * sections, a non-null list in data wins and is stored by reference, so later changes to that
     * list show here too. An empty list counts as present and replaces any cached content with
     * nothing. Only a null list makes the section fall back to the cache.
     */
    public void setData(DiscoveryResultBean data) {
        if (aboutFastBeans==null){
            aboutFastBeans=new ArrayList<>();
        }
        if (masterBean==null){
            masterBean=new ArrayList<>();
        }
        if (teacherBeans==null){
            teacherBeans= new ArrayList<>();
        }
        if (serviceBeans==null){
            serviceBeans = new ArrayList<>();
        }
        if (activityBeans==null){
            activityBeans =new ArrayList<>();
        }
        if (configBeans==null){
            configBeans= new ArrayList<>();
        }
        if (bannerBeans==null){
            bannerBeans=new ArrayList<>();
        }
        if (columnBeans==null){
            columnBeans=new ArrayList<>();
        }
        if (hotBeans==null){
            hotBeans=new ArrayList<>();
        }
        if (recommendBeans==null){
            recommendBeans=new ArrayList<>();
        }
        // gson is transient, so it is null after Java deserialization. It has to be rebuilt here,
        // before any fallback branch below parses cached JSON.
        if (gson==null){
            gson=new Gson();
        }
        this.data = data;
        // Every block below follows one pattern: use the result's list if it is non-null, else
        // parse the cache entry whose key matches the DiscoveryResultBean field name for that
        // section.
        if (data.getFxtj()!=null){
            hotBeans = data.getFxtj();
        }else {
            // If the cache returns a null string, Gson's fromJson returns null. In that case
            // hotBeans ends up null despite the guard above, and the other sections behave the
            // same way.
            String hotBean = DiscoveryHomeCacheDBMgr.getInstance().getData("fxtj");
            hotBeans=gson.fromJson(hotBean,new TypeToken<List<DiscoveryHomeHotBeans>>(){}.getType());
        }
        if (data.getFxgg()!=null){
            bannerBeans = data.getFxgg();
        }else {
            String bannerBean = DiscoveryHomeCacheDBMgr.getInstance().getData("fxgg");
            bannerBeans=gson.fromJson(bannerBean,new TypeToken<List<DiscoveryHomeBannerBean>>() {}.getType());
        }
        if (data.getFxlm()!=null){
            columnBeans=data.getFxlm();
        }else {
            String bannerBean = DiscoveryHomeCacheDBMgr.getInstance().getData("fxlm");
            columnBeans=gson.fromJson(bannerBean,new TypeToken<List<DiscoveryColumnBean>>() {}.getType());
        }
        // Unlike the other sections, the module list from the result is deduplicated by
        // filterData. The cached copy is parsed without that step.
        if (data.getFxmk()!=null){
            configBeans=filterData(data);
        }else {
            String configBean = DiscoveryHomeCacheDBMgr.getInstance().getData("fxmk");
            configBeans=gson.fromJson(configBean,new TypeToken<List<DiscoveryHomeConfigsBean>>() {}.getType());
        }
        if (data.getFxhd()!=null){
            activityBeans =data.getFxhd();
        }else {
            String configBean = DiscoveryHomeCacheDBMgr.getInstance().getData("fxhd");
            activityBeans =gson.fromJson(configBean,new TypeToken<List<DiscoveryHotActivityBean>>() {}.getType());
        }
        if (data.getFxfw()!=null){
            serviceBeans=data.getFxfw();
        }else {
            String configBean = DiscoveryHomeCacheDBMgr.getInstance().getData("fxfw");
            serviceBeans=gson.fromJson(configBean,new TypeToken<List<DiscoveryServiceBean>>() {}.getType());
        }
        if (data.getFxms()!=null){
            teacherBeans=data.getFxms();
        }else {
            String configBean = DiscoveryHomeCacheDBMgr.getInstance().getData("fxms");
            teacherBeans=gson.fromJson(configBean,new TypeToken<List<DiscoveryTeacherBean>>() {}.getType());
        }
        if (data.getFxdr()!=null){
            masterBean=data.getFxdr();
        }else {
            String configBean = DiscoveryHomeCacheDBMgr.getInstance().getData("fxdr");
            masterBean=gson.fromJson(configBean,new TypeToken<List<DiscoveryMasterBean>>() {}.getType());
        }
        if (data.getFxky()!=null){
            aboutFastBeans=data.getFxky();
        }else {
            String configBean = DiscoveryHomeCacheDBMgr.getInstance().getData("fxky");
            aboutFastBeans=gson.fromJson(configBean,new TypeToken<List<DiscoveryHomeAboutFastBeans>>() {}.getType());
        }
        if (data.getFxqz()!=null){
            recommendBeans=data.getFxqz();
        }else {
            String configBean = DiscoveryHomeCacheDBMgr.getInstance().getData("fxqz");
            recommendBeans=gson.fromJson(configBean,new TypeToken<List<DiscoveryRecommendedGroupBean>>() {}.getType());
        }
    }

    /**
     * Keeps the first entry for each code and drops later duplicates. For codes a, b, a the result
     * holds two entries, and the a kept is the first one. Output order follows HashMap iteration,
     * not input order. A null or empty fxmk leaves the map null, so a new empty list is returned.
     * A null code is a valid HashMap key, so the first entry with a null code is kept as well.
     */
    private List<DiscoveryHomeConfigsBean> filterData(DiscoveryResultBean data) {
        List<DiscoveryHomeConfigsBean> fxmkFinal=new ArrayList<>();
        List<DiscoveryHomeConfigsBean> fxmk=data.getFxmk();
        Map<String,DiscoveryHomeConfigsBean> fxmkMap = null;
        if (fxmk!=null&&fxmk.size()>0){
            fxmkMap =new HashMap<>();
            for (DiscoveryHomeConfigsBean o : fxmk) {
                if (!fxmkMap.containsKey(o.getCode())){
                    fxmkMap.put(o.getCode(),o);
                }
            }
        }
        if (fxmkMap!=null){
            Set<Map.Entry<String, DiscoveryHomeConfigsBean>> set = fxmkMap.entrySet();
            Iterator<Map.Entry<String, DiscoveryHomeConfigsBean>> iterator = set.iterator();
            while (iterator.hasNext()){
                Map.Entry<String, DiscoveryHomeConfigsBean> enter = iterator.next();
                fxmkFinal.add(enter.getValue());
            }
        }

        return fxmkFinal;
    }

    /**
     * Parses with a new Gson on each call instead of the shared gson field. type must describe a
     * List for the result to match the declared return type.
     */
    public <T> List<T> fromJson(String str, Type type){
        Gson gson=new Gson();
        return gson.fromJson(str, type);
    }
    public List<DiscoveryHomeBannerBean> getBannerBeans() {
        return bannerBeans;
    }

    public void setBannerBeans(List<DiscoveryHomeBannerBean> bannerBeans) {
        this.bannerBeans = bannerBeans;
    }

    public List<DiscoveryColumnBean> getColumnBeans() {
        return columnBeans;
    }

    public void setColumnBeans(List<DiscoveryColumnBean> columnBeans) {
        this.columnBeans = columnBeans;
    }

    public List<DiscoveryServiceBean> getServiceBeans() {
        return serviceBeans;
    }

    public void setServiceBeans(List<DiscoveryServiceBean> serviceBeans) {
        this.serviceBeans = serviceBeans;
    }

    public List<DiscoveryHomeAboutFastBeans> getAboutFastBeans() {
        return aboutFastBeans;
    }

    public void setAboutFastBeans(List<DiscoveryHomeAboutFastBeans> aboutFastBeans) {
        this.aboutFastBeans = aboutFastBeans;
    }

    public List<DiscoveryMasterBean> getMasterBean() {
        return masterBean;
    }

    public void setMasterBean(List<DiscoveryMasterBean> masterBean) {
        this.masterBean = masterBean;
    }

    public List<DiscoveryTeacherBean> getTeacherBeans() {
        return teacherBeans;
    }

    public void setTeacherBeans(List<DiscoveryTeacherBean> teacherBeans) {
        this.teacherBeans = teacherBeans;
    }

    /**
     * Alias for serviceBeans: returns the same list as getServiceBeans.
     */
    public List<DiscoveryServiceBean> getAserviceBeans() {
        return serviceBeans;
    }

    /**
     * Replaces the same serviceBeans field that setServiceBeans does.
     */
    public void setAserviceBeans(List<DiscoveryServiceBean> aserviceBeans) {
        this.serviceBeans = aserviceBeans;
    }

    public List<DiscoveryHotActivityBean> getActivityBeans() {
        return activityBeans;
    }

    public void setActivityBeans(List<DiscoveryHotActivityBean> activityBeans) {
        this.activityBeans = activityBeans;
    }

    public List<DiscoveryHomeConfigsBean> getConfigBeans() {
        return configBeans;
    }

    public void setConfigBeans(List<DiscoveryHomeConfigsBean> configBeans) {
        this.configBeans = configBeans;
    }

    public List<DiscoveryHomeHotBeans> getHotBeans() {
        return hotBeans;
    }

    public void setHotBeans(List<DiscoveryHomeHotBeans> hotBeans) {
        this.hotBeans = hotBeans;
    }
}
