/*
 * Keeps the homepage nearby-search history as an in-memory list of DocsBean. The list is loaded
 * once from SharedPreferences when the singleton is built, and each public change writes it back.
 * addHistory puts the newest entry at the front, moving an existing entry with the same non-empty
 * id instead of adding a duplicate. remove deletes by id, or by equals when the given bean has no
 * id, and removeAll clears the list. getHistory hands out the live list, so changes a caller makes
 * to it are stored the next time saveHistory runs.
 */
package com.syvero.toon.business.homepageround.util;

import android.text.TextUtils;

import com.syvero.toon.business.homepageround.bean.DetailInputFrom;
import com.syvero.homepage.business.homepage.bean.OpenSearchResponse.DocsBean;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.core.utils.log.ToonLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页附近搜索历史
 */
public  class HistoryUtil{
    private static final String HOMEPAGE_ROUND_HISTORY = "homepageRoundHistory";
    /**
     * Eager singleton: building it runs readHistory, so the stored history is loaded when the
     * class is first used.
     */
    private static HistoryUtil historyUtil = new HistoryUtil();
    private final List<DocsBean> history = new ArrayList<DocsBean>();

    public static HistoryUtil getInstance() {
        return historyUtil;
    }

    private HistoryUtil() {
        readHistory();
    }

    public List<DocsBean> getHistory() {
        return history;
    }

    public void remove(DocsBean docsBean){
        if(docsBean!=null){
            // index is the last position; the log below fires only when the loop reaches the last
            // entry without a match. On an empty list the loop never runs and nothing is logged.
            int index = history.size() - 1;
            for (int i = 0; i <= index; i++) {
                // Ids are compared only when both are non-empty. equals is used only when the
                // given bean has no id, so a bean with an id never matches an entry that lacks
                // one.
                if(!TextUtils.isEmpty(docsBean.getId())&&!TextUtils.isEmpty(history.get(i).getId())){
                    if (docsBean.getId().equals(history.get(i).getId())) {
                        history.remove(i);
                        break;
                    }
                }else if(TextUtils.isEmpty(docsBean.getId())&&docsBean.equals(history.get(i))){
                    history.remove(i);
                    break;
                }
                if(i==index){
                    ToonLog.log_d("HistoryUtil"," 删除历史记录 err ");
                }
            }
            // Saves even when nothing was removed.
            saveHistory();
        }
    }
    public void removeAll(){
        if(history!=null&&history.size()>0){
            history.clear();
        }
        saveHistory();
    }
    public void addHistory(DocsBean poiInfo) {
        if (poiInfo != null) {
            // Entries named "emptyData" are never stored.
            if(poiInfo!=null&&!TextUtils.isEmpty(poiInfo.getName())&&poiInfo.getName().equals("emptyData")){
                return ;
            }
            ToonLog.log_d("HistoryUtil", "addHistory " +poiInfo.getName());

            boolean isInHistory=false;
            int index = history.size() - 1;
            for (int i = 0; i <= index; i++) {
                // Entries lacking an id on either side never count as duplicates and are always
                // added as new. Example: with history [A id 7, B id 9], adding B' with id 9
                // removes B at index 1 and inserts B' at 0, giving [B', A].
                if(!TextUtils.isEmpty(poiInfo.getId())&&!TextUtils.isEmpty(history.get(i).getId())){
                    if (poiInfo.getId().equals(history.get(i).getId())) {
                        history.remove(i);
                        history.add(0, poiInfo);
                        isInHistory=true;
                        break;
                    }
                }
                if(i==index){
                    ToonLog.log_d("HistoryUtil"," 不在历史记录中  ");
                }
            }
            // There is no size cap, so each distinct entry makes the list longer.
            if(!isInHistory){
                history.add(0, poiInfo);
            }
            saveHistory();
        }
    }
    public void addHistory_old(DocsBean poiInfo) {
        if (poiInfo != null) {
            ToonLog.log_d("HistoryUtil", "addHistory " +poiInfo.getName());
            if (history.contains(poiInfo)) {
                ToonLog.log_d("HistoryUtil", "addHistory  在历史数据中的 ");
                history.remove(poiInfo);
                history.add(0, poiInfo);
            } else {
                ToonLog.log_d("HistoryUtil", "addHistory  新添加的 ");
                DetailInputFrom.POI poi = new DetailInputFrom.POI();
                history.add(0, poiInfo);
            }
        }
    }

    public void saveHistory() {
        setObject(history);
    }

    private List<DocsBean> readHistory() {
        List<DocsBean> temp = getObject();
        // A null result, meaning nothing is stored yet, leaves the list empty.
        if (temp != null) {
            history.clear();
            history.addAll(temp);
        }
        return history;
    }

    /**
     * 序列化对象存储数据
     */
    private boolean setObject(Object object) {
        return SharedPreferencesUtil.getInstance().setObject(HOMEPAGE_ROUND_HISTORY, object);
    }

    /**
     * 得到反序列化的对象
     */
    private ArrayList<DocsBean> getObject() {
        ArrayList<DocsBean> t;
        // Reads back a plain ArrayList under the same key that setObject writes.
        t = SharedPreferencesUtil.getInstance().getObject(HOMEPAGE_ROUND_HISTORY, ArrayList.class);
        return t;
    }
}
