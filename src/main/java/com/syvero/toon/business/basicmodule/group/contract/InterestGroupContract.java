/*
 * Interfaces for a view, presenter and model arrangement around interest groups. The model returns
 * RxJava Observables for a group search, a group member count and a list of interest group values.
 * The presenter exposes a fetch of groups with member counts and a list-item click handler. The
 * view accepts a list of group outputs to show.
 */
package com.syvero.toon.business.basicmodule.group.contract;

import android.widget.AdapterView;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.business.group.vo.InterestGroupVo;
import com.syvero.toon.common.toontnp.group.TNPGetGroupMemberCountInput;
import com.syvero.toon.common.toontnp.group.TNPGetGroupMemberCountOutput;
import com.syvero.toon.common.toontnp.group.TNPGetSearchGroupInputForm;
import com.syvero.toon.common.toontnp.group.TNPGroupListOutput;

import java.util.List;

import rx.Observable;

public interface InterestGroupContract {
    public interface View extends IBaseExtraView<Presenter> {
        /**
         * Takes group output entries rather than the InterestGroupVo items that the model's list
         * call emits.
         */
        public void setInterestGroupView(List<TNPGroupListOutput.TNPGroupOutput>list);
    }

    interface Presenter extends IBasePresenter {
        //点击条目
        void onItemClick(AdapterView<?> parent, android.view.View view, int position, long id);
        //获取兴趣组和组成员数
        void getGroupNumList();

    }

    public interface Model {
        //获取搜索结果
        Observable<TNPGroupListOutput> searchGroup(TNPGetSearchGroupInputForm tnpGetSearchGroupInputForm);
        //获取组成员数
        Observable<TNPGetGroupMemberCountOutput> getGroupMemberCount(TNPGetGroupMemberCountInput input);
        //获取兴趣组
        Observable<List<InterestGroupVo>> getListInterestGroupNum();
    }
}
