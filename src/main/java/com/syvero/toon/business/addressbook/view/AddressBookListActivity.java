/*
 * Shows the phone's contacts as a plain list, one row per contact with initial, name and mobile
 * number. The right header button opens the invitation screen through the address-book provider.
 * The provider is fetched in onCreateHeader and used again in onCreateContentView, so the header
 * must be created first.
 */
package com.syvero.toon.business.addressbook.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.syvero.toon.R;
import com.syvero.toon.business.addressbook.bean.AddressBookBean;
import com.syvero.toon.business.addressbook.provider.IAddressBookProvider;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.PublicProviderUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 手机通讯录列表：导入的联系人按首字母列出（名字与电话），标题栏右边的邀请打开邀请页
 */
public class AddressBookListActivity extends BaseTitleActivity {

    private IAddressBookProvider mProvider;

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        mProvider = PublicProviderUtils.getProvider(IAddressBookProvider.class);
        String title = getIntent().getStringExtra("back_title");
        Header.Builder builder = new Header.Builder(this, container);
        // With no back_title extra, the title falls back to the contacts string.
        builder.setTitle(TextUtils.isEmpty(title) ? getString(R.string.toobar_chat_contact) : title);
        builder.setBackButton(v -> finish());
        // The invitation opens with type 0 and this screen's contacts title as its back title.
        builder.setRightButton(R.string.address_book_invite, v -> mProvider.openAddressBookInvitation(this, 0,
                getString(R.string.toobar_chat_contact), null));
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        List<String> rows = new ArrayList<>();
        // Rows keep the provider's order. The list is built once and is not refreshed while the
        // screen stays open.
        for (AddressBookBean bean : mProvider.getDataByStatus("")) {
            rows.add(bean.getInitial() + " " + bean.getName() + " " + bean.getMobilePhone());
        }
        ListView list = new ListView(this);
        list.setId(R.id.lv_address_book);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        return list;
    }
}
