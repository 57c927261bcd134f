/*
 * A title activity that builds nothing of its own: both the header factory and the content view
 * factory return null to BaseTitleActivity.
 */
package com.syvero.toon.business.contact.view;

import android.view.View;
import android.widget.RelativeLayout;

import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;

/**
 * 找群组（只被群组列表的右上菜单打开，见 README 的 named-only）：附近群组的搜索所需的发现页适配器与模型
 * 不在代码中，这里是空页面
 */
public class ContactSearchGroupActivity extends BaseTitleActivity {

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        return null;
    }

    @Override
    public View onCreateContentView() {
        return null;
    }
}
