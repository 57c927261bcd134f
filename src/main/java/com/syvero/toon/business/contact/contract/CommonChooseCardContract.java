package com.syvero.toon.business.contact.contract;

import android.content.Intent;
import android.widget.AdapterView;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.toontnp.feed.TNPFeed;

import java.util.List;

/**
 * Contract for choosing one of the user's own cards, shown either as a list or as a grid.
 */
public interface CommonChooseCardContract {

    interface View extends IBaseExtraView {
        /**
         * 展示线性布局的listview
         *
         * @param listData listview适配器数据
         */
        void showListView(List<TNPFeed> listData);

        /**
         * 展示GridView的网格布局
         *
         * @param listData datas
         */
        void showGridView(List<TNPFeed> listData, String feedId);
    }

    interface Presenter extends IBasePresenter {
        /**
         * 获取个人名片列表分享数据
         */
        void getMyCardData();

        /**
         * 用户右键按钮点击 刷新 按钮
         */
        void rightButtonClick();

        /**
         * list列表中item点击
         * @param parent
         * @param view
         * @param position
         * @param id
         */
        void listItemClickList(AdapterView<?> parent, android.view.View view, int position, long id);

        /**
         * 新建名片返回
         *
         * @param TYPE        是TAG 前者是从其他选择人 回调回来 后者是正常新建回调
         * @param requestCode 标识
         * @param data        send data
         */
        void dealBackData(int TYPE, int requestCode, Intent data);
    }

}
