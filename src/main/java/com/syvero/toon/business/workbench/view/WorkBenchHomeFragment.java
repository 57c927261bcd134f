/*
 * Stacks the workbench controller's own content above a personal function list in a vertical
 * LinearLayout. The list's adapter is the current version's WorkBenchUserFunctionAdapter, filled
 * from getUserFunction. This fragment is the list's item click listener, so concrete subclasses
 * supply onItemClick. A back press closes the card-choice popup before it falls through to the
 * parent.
 */
package com.syvero.toon.business.workbench.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.syvero.toon.business.frame.view.WorkBenchControllerFragment;
import com.syvero.toon.business.workbench.adapter.WorkBenchUserFunctionAdapter;
import com.syvero.toon.business.workbench.bean.WorkBenchUserFunctionItem;
import com.syvero.toon.common.ui.view.NoScrollListView;
import com.syvero.toon.common.utils.SpecialStartActivitiesUtil;

import java.util.List;

/**
 * 工作台首页（主界面的工作台标签）：上面是按名片翻页的工作台，下面是个人功能列表；
 * 列表的内容与点击由版本类（DCWorkBenchHomeFragment）决定
 */
public abstract class WorkBenchHomeFragment extends WorkBenchControllerFragment implements AdapterView.OnItemClickListener {

    private WorkBenchUserFunctionAdapter mFunctionAdapter;

    @Override
    protected View onCreateContentView() {
        View workbench = super.onCreateContentView();
        LinearLayout content = new LinearLayout(getActivity());
        content.setOrientation(LinearLayout.VERTICAL);
        // Height 0 with weight 1 gives the workbench all the height that the list leaves after
        // wrapping its content.
        content.addView(workbench, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        NoScrollListView functionList = new NoScrollListView(getActivity());
        functionList.setDivider(null);
        // The cast expects the version object to extend WorkBenchUserFunctionAdapter.
        mFunctionAdapter = (WorkBenchUserFunctionAdapter) SpecialStartActivitiesUtil.getInstance()
                .getCurrentVersionObj(WorkBenchUserFunctionAdapter.class);
        // getUserFunction runs once for each view creation; the list changes later only if setData
        // is called again.
        mFunctionAdapter.setData(getActivity(), getUserFunction());
        functionList.setAdapter(mFunctionAdapter);
        functionList.setOnItemClickListener(this);
        content.addView(functionList, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        return content;
    }

    /**
     * 个人功能列表的内容
     */
    protected abstract List<WorkBenchUserFunctionItem> getUserFunction();

    /**
     * 返回键先关掉打开着的名片选择框
     */
    @Override
    public boolean onBackPress() {
        if (isWorkBenchChoicePopupWindow()) {
            dismissWorkBenchChoicePopupWindow();
            return true;
        }
        return super.onBackPress();
    }
}
