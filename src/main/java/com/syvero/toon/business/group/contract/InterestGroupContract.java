/*
 * Declares the model, view and presenter roles for the interest-group screen, each building on the
 * shared interest-group contract it extends. The model supplies the list of group numbers and a
 * group search by input form. The presenter loads that data and handles list item clicks, and the
 * view receives the resulting forum beans for display.
 */
package com.syvero.toon.business.group.contract;

import android.widget.AdapterView;

import com.syvero.card.router.bean.MyForumBean;
import com.syvero.toon.business.group.vo.InterestGroupVo;
import com.syvero.toon.common.toontnp.group.TNPGetSearchGroupInputForm;
import com.syvero.toon.common.toontnp.group.TNPGroupListOutput;

import java.util.List;

import rx.Observable;

public interface InterestGroupContract extends com.syvero.interestgroup.contract.InterestGroupContract {

    interface Model {

        /**
         * 获取兴趣群号列表
         *
         * @return
         */
        Observable<List<InterestGroupVo>> getListInterestGroupNum();

        /**
         * 搜索群组
         * @param input
         * @return
         */
        Observable<TNPGroupListOutput> searchGroup(TNPGetSearchGroupInputForm input);

    }

    /**
     * Adds only the display call; the loading and empty-state calls the presenter makes on its
     * view come from the extended view.
     */
    interface View extends com.syvero.interestgroup.contract.InterestGroupContract.View {

        /**
         * 设置view显示内容
         * setInterestGroupView
         *
         */
        void setInterestGroupView(List<MyForumBean> interestGroupVoList);

    }

    interface Presenter extends com.syvero.interestgroup.contract.InterestGroupContract.Presenter {

        /**
         * 数据初始化
         *
         */
        void getGroupNumList();

        /**
         * 条目点击事件
         *
         * @param parent
         * @param view
         * @param position
         * @param id
         */
        void onItemClick(AdapterView<?> parent, android.view.View view, int position, long id);
    }
}
