package com.syvero.contact.view;

import android.view.View;
import android.widget.RelativeLayout;

import com.syvero.toon.R;
import com.syvero.toon.common.base.BaseFragment;
import com.syvero.toon.common.ui.view.Header;

/**
 * 通讯录标签。通讯录的内容（ContactMainFragment 与它的两页）属于通讯录部分，还没有在构建中；
 * 这里只有标签的标题栏与空的内容
 */
public class ContactMainNewFragment extends BaseFragment {

    @Override
    protected Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(getActivity(), container);
        builder.setTitle(R.string.main_app_contacts);
        return builder.build();
    }

    @Override
    protected View onCreateContentView() {
        return View.inflate(getActivity(), R.layout.fragment_contacts_main, null);
    }
}
