/*
 * Lists contacts for inviting in a multiple-choice ListView and hands every check change and the
 * invite button to the presenter. The presenter is created in initDataForActivity and loads the
 * data for the intent's type. It pushes the data back through showInviteData, then keeps the
 * checked state and pushes it back with setAdapterData and setRightTitleView. It is released in
 * onDestroy.
 */
package com.syvero.toon.business.addressbook.view;

import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.syvero.toon.R;
import com.syvero.toon.business.addressbook.bean.AddressBookBean;
import com.syvero.toon.business.addressbook.contract.AddressBookInviteContract;
import com.syvero.toon.business.addressbook.presenter.AddressBookInvitePresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;

import java.util.List;

/**
 * 邀请通讯录好友：列出的联系人都先选中，点一行改选，标题栏右边的邀请由 AddressBookInvitePresenter
 * 发出（type 0 为短信邀请未安装的号码）
 */
public class AddressBookInviteActivity extends BaseTitleActivity implements AddressBookInviteContract.View {

    private AddressBookInviteContract.Presenter mPresenter;
    private ListView mListView;
    private Header mHeader;
    private int mType;

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        // mType is set only here, so initDataForActivity loads the right type only if the header
        // is built before it runs.
        mType = getIntent().getIntExtra("type", 0);
        String title = getIntent().getStringExtra("back_title");
        Header.Builder builder = new Header.Builder(this, container);
        builder.setTitle(R.string.address_book_invite_title);
        builder.setBackButton(TextUtils.isEmpty(title) ? "" : title, v -> finish());
        // invite_content is read from the intent at click time. mPresenter must already be set by
        // initDataForActivity when the button is pressed.
        builder.setRightButton(R.string.address_book_invite, v -> mPresenter.inviteFriend(mType, getIntent().getStringExtra("invite_content")));
        mHeader = builder.build();
        return mHeader;
    }

    @Override
    public View onCreateContentView() {
        mListView = new ListView(this);
        mListView.setId(R.id.lv_address_book);
        mListView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
        // In multiple-choice mode the ListView toggles the row before calling this listener, so
        // isItemChecked already gives the new state sent to the presenter.
        mListView.setOnItemClickListener((parent, view, position, id) ->
                mPresenter.updateSelectData(position, mListView.isItemChecked(position)));
        return mListView;
    }

    @Override
    public void initDataForActivity() {
        setPresenter(new AddressBookInvitePresenter(this));
        showLoadingDialog(true);
        mPresenter.loadInviteData(mType);
    }

    @Override
    public void showInviteData(List<AddressBookBean> list, SparseBooleanArray checkMap) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice);
        for (AddressBookBean bean : list) {
            adapter.add(bean.getName() + " " + bean.getMobilePhone());
        }
        mListView.setAdapter(adapter);
        // Adapter positions follow the order of list, so the keys of checkMap must be indexes into
        // that same list.
        setAdapterData(checkMap);
    }

    @Override
    public void setAllCheckBox(boolean checked) {
    }

    @Override
    public void setAdapterData(SparseBooleanArray checkMap) {
        for (int i = 0; i < checkMap.size(); i++) {
            // Only positions present in checkMap are changed. Rows missing from it keep whatever
            // check state they already had.
            mListView.setItemChecked(checkMap.keyAt(i), checkMap.valueAt(i));
        }
    }

    @Override
    public void setRightTitleView(boolean isShow) {
        mHeader.setRightBtnEnable(isShow);
    }

    @Override
    public void setPresenter(AddressBookInviteContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public android.content.Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the base class tears down the activity.
        mPresenter.onDestroyPresenter();
        super.onDestroy();
    }
}
