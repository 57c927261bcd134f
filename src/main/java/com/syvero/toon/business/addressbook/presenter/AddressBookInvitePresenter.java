/*
 * Backs the invite screen: it loads contacts of one status, lets the user tick rows and sends
 * invitations to the ticked contacts. loadInviteData reads the rows on the io thread and
 * preselects all of them. mSelectMap, keyed by list position, and mSelectDataList are then kept in
 * step by updateSelectData and updateAllSelectData. When nothing loads, the screen shows an empty
 * view or starts the address-book enabling flow and finishes. inviteFriend with type 0 opens the
 * SMS composer addressed to the selected contacts' not-installed numbers; any other type collects
 * each selected contact's status "1" numbers and names and passes them to the card provider.
 */
package com.syvero.toon.business.addressbook.presenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.SparseBooleanArray;

import com.syvero.toon.R;
import com.syvero.toon.business.addressbook.bean.AddressBookBean;
import com.syvero.toon.business.addressbook.contract.AddressBookInviteContract;
import com.syvero.toon.business.addressbook.contract.IAddressBookModel;
import com.syvero.toon.business.addressbook.model.AddressBookModel;
import com.syvero.toon.business.addressbook.mutual.OpenAddressBookAssistant;
import com.syvero.toon.business.addressbook.util.AddressBookToolUtil;
import com.syvero.toon.router.provider.card.RelationOfCardBean;
import com.syvero.toon.business.basicmodule.card.contract.ICardProvider;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.core.utils.AppContextUtils;
import com.syvero.toon.log.TNLLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class AddressBookInvitePresenter implements AddressBookInviteContract.Presenter {
    private AddressBookInviteContract.View mView;
    private IAddressBookModel mModel;
    private CompositeSubscription mSubscriptions;
    private List<AddressBookBean> mDataList;
    /**
     * Filled with every row on load, then edited one row at a time; it must mirror the true
     * entries of mSelectMap.
     */
    private List<AddressBookBean> mSelectDataList = new ArrayList<>();
    /**
     * Keys are positions 0 to n-1 of mDataList; the value is whether that row is ticked.
     */
    private SparseBooleanArray mSelectMap = new SparseBooleanArray();

    public AddressBookInvitePresenter(AddressBookInviteContract.View view){
        this.mView = view;
        this.mModel = new AddressBookModel();
        this.mSubscriptions = new CompositeSubscription();
    }

    @Override
    public void loadInviteData(int type) {
        Observable.create(new Observable.OnSubscribe<List<AddressBookBean>>() {
            @Override
            public void call(Subscriber<? super List<AddressBookBean>> subscriber) {
                // Type 0 loads status "0" rows; any other type loads status "1" rows.
                if (type == 0){
                    mDataList = mModel.getListByStatus("0");
                }else {
                    mDataList = mModel.getListByStatus("1");
                }
                if (mDataList != null && mDataList.size() > 0){
                    for (int i = 0; i < mDataList.size(); i++){
                        // Every row starts ticked, so a fresh screen has all contacts selected.
                        mSelectMap.put(i, true);
                    }
                    mSelectDataList.addAll(mDataList);
                }
                // The subscriber is registered so onDestroyPresenter can unsubscribe it; this
                // source never calls onCompleted.
                mSubscriptions.add(subscriber);
                subscriber.onNext(mDataList);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<AddressBookBean>>() {
            @Override
            public void call(List<AddressBookBean> dataList) {
                ((BaseTitleActivity)mView.getContext()).dismissLoadingDialog();
                // Reads the mDataList field, which is the same list just emitted.
                handleInviteData(type);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }

    private void handleInviteData(int type){
        if (mDataList != null && mDataList.size() > 0){
            mView.showInviteData(mDataList, mSelectMap);
        }else {
            // Type 1 picks the first text code; any other type picks the second.
            if (SharedPreferencesUtil.getInstance().isOpenPhoneStatus()){
                String code;
                if (type == 1){
                    code = "relation_507_005";
                }else{
                    code = "relation_507_006";
                }
                ((BaseTitleActivity) mView.getContext()).showNoDataView(R.drawable.icon_empty_data,code,480,432);
            }else{
                OpenAddressBookAssistant assistant = new OpenAddressBookAssistant();
                // The enabling flow is started from the current activity, which is then finished.
                assistant.openAddressBookEnable((Activity) mView.getContext(), "", 2, 0, 10002);
                ((BaseTitleActivity) mView.getContext()).finish();
            }
        }
    }

    @Override
    public void updateSelectData(int position, boolean isSelected) {
        // position must be a valid index into mDataList.
        AddressBookBean bean = mDataList.get(position);
        if (isSelected){
            mSelectMap.put(position, true);
            mSelectDataList.add(bean);
        }else {
            mSelectMap.put(position, false);
            // remove drops the first element equal to bean.
            mSelectDataList.remove(bean);
        }

        if (mSelectDataList != null && mSelectDataList.size() > 0){
            mView.setRightTitleView(true);
        }else {
            mView.setRightTitleView(false);
        }

        // Any unticked row clears the select-all box; for example, with three rows and position 1
        // unticked, indexOfValue(false) returns 1, so the box is off.
        if (mSelectMap.indexOfValue(false) != -1){
            mView.setAllCheckBox(false);
        }else {
            mView.setAllCheckBox(true);
        }
    }

    @Override
    public void updateAllSelectData(boolean isSelected) {
        // Setting keys 0 to size-1 covers every row, because loading put exactly those keys.
        for (int i = 0; i < mSelectMap.size(); i++){
            mSelectMap.put(i, isSelected);
        }

        if (isSelected){
            mSelectDataList.clear();
            mSelectDataList.addAll(mDataList);
        }else {
            mSelectDataList.clear();
        }
        mView.setAdapterData(mSelectMap);
    }

    @Override
    public void inviteFriend(int type, String content) {
        // Does nothing when no contact is ticked.
        if (mSelectDataList == null || mSelectDataList.size() == 0){
            return;
        }
        if (type == 0){
            String shareTextContent = "玩转社交、乐享服务、轻松工作、体验娱乐，在星辰校园的世界里，我通通搞的定！" +
                    "想和我一样？那就开启星辰校园的旅程吧！" +
                    "下载地址:http://app.example/publish/pages/download/index.html";
            sendMsg(shareTextContent);
        }else {
            TNLLogger.OptInfoSubmit(AppContextUtils.getAppContext(),null,"1",
					"MPJ0123",null,null,"4");
            HashMap<String, String> phoneMap = new HashMap<>();
            ArrayList<String> itemPhoneList = new ArrayList<>();
            for (int i = 0; i < mSelectDataList.size(); i++) {
                AddressBookBean bean = mSelectDataList.get(i);
                // The contact is re-read by ID so the status and phone strings are current.
                bean = mModel.getAddressBook(bean.getContactId());
                String[] statusList = bean.getStatus().split(",");
                String[] phoneList = bean.getMobilePhone().split(",");
                // Status and phone are parallel comma-separated lists, paired only when their
                // lengths match; for example, status "0,1" with phones "a,b" adds only the
                // formatted b.
                if (statusList.length > 0 && statusList.length == phoneList.length) {
                    for (int j = 0; j < statusList.length; j++) {
                        if ("1".equals(statusList[j])) {
                            String formatPhone = AddressBookToolUtil.formatPhoneNumber(phoneList[j]);
                            // A formatted number shared by two contacts keeps the last name in the
                            // map, while itemPhoneList keeps both entries.
                            phoneMap.put(formatPhone, bean.getName());
                            itemPhoneList.add(formatPhone);
                        }
                    }
                }
            }

            ICardProvider cardProvider = PublicProviderUtils.getProvider(ICardProvider.class);
            if (cardProvider != null){
                RelationOfCardBean bean = new RelationOfCardBean("1", 10, phoneMap, itemPhoneList);
                cardProvider.openRelationOfCard((Activity) mView.getContext(), bean);
            }
        }
    }

    private void sendMsg(String smsContent) {
        List<String> ids = new ArrayList<>();
        for (AddressBookBean bean : mSelectDataList){
            ids.add(bean.getContactId());
        }
        // Only numbers the model reports as not installed are included; two numbers build the
        // recipient string "p1;p2;" with a trailing semicolon.
        List<String> phoneList = mModel.getNotInstalledPhone(ids);
        StringBuilder sb = new StringBuilder("");
        if (phoneList != null && phoneList.size() > 0){
            for (String phone : phoneList){
                sb.append(phone).append(";");
            }
        }
        // ACTION_SENDTO with an smsto: URI opens the SMS composer, and the sms_body extra fills in
        // the text.
        Intent it = new Intent(Intent.ACTION_SENDTO);
        it.setData(Uri.parse("smsto:" + sb.toString()));
        it.putExtra("sms_body", smsContent);
        mView.getContext().startActivity(it);
    }

    @Override
    public void onDestroyPresenter() {
        // Every field is released and the load subscriber is unsubscribed, so a late result cannot
        // reach the view.
        if (mView != null){
            mView = null;
        }
        if (mModel != null){
            mModel = null;
        }
        if (mDataList != null){
            mDataList.clear();
            mDataList = null;
        }
        if (mSelectDataList != null){
            mSelectDataList.clear();
            mSelectDataList = null;
        }
        if (mSelectMap != null){
            mSelectMap.clear();
            mSelectMap = null;
        }
        if (mSubscriptions != null){
            mSubscriptions.unsubscribe();
            mSubscriptions = null;
        }
    }
}
