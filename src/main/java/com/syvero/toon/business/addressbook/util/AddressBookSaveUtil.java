package com.syvero.toon.business.addressbook.util;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds;

import com.syvero.toon.business.basicmodule.card.model.CardModel;
import com.syvero.toon.common.toontnp.card.TNPGetListCardResult;
import com.syvero.toon.common.toontnp.card.TNPGetListConfigFieldValueResult;
import com.syvero.toon.core.utils.log.ToonLog;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 把一张名片存进手机通讯录
 */
public class AddressBookSaveUtil {

    /**
     * intent 为保存弹窗选的通讯录入口：新建联系人（ACTION_INSERT），或在通讯录里选中的现有联系人（编辑它）。
     * 名片服务上这张名片的名字、电话（字段 4）与它的 toon:// 地址、头像（data）交给通讯录的页面
     */
    public void parseSpecIntent(final Activity activity, Intent intent, final String feedId, final byte[] data) {
        // Only the data URI of a non-insert intent is kept, so a picked contact becomes the target
        // of ACTION_EDIT. The intent is final because the subscriber fills it in later.
        final Intent save = Intent.ACTION_INSERT.equals(intent.getAction()) ? intent : new Intent(Intent.ACTION_EDIT, intent.getData());
        new CardModel().getListCard(feedId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<TNPGetListCardResult>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed load only logs, so no contacts screen opens and the user sees
                        // nothing.
                        ToonLog.log_e("AddressBookSaveUtil", "card not loaded: " + feedId);
                    }

                    @Override
                    public void onNext(List<TNPGetListCardResult> cards) {
                        // A null or empty result returns silently, so the editor is not opened
                        // either. Only the first card of the list is used.
                        if (cards == null || cards.isEmpty()) {
                            return;
                        }
                        TNPGetListCardResult card = cards.get(0);
                        save.putExtra(ContactsContract.Intents.Insert.NAME, card.getTitle());
                        if (card.getConfigFieldValueList() != null) {
                            for (TNPGetListConfigFieldValueResult field : card.getConfigFieldValueList()) {
                                // Only field 4 with status 1 is copied. If several fields match,
                                // each putExtra overwrites the one before, so the last match in
                                // the list wins.
                                if (field.getFieldId() == 4 && field.getStatus() == 1) {
                                    save.putExtra(ContactsContract.Intents.Insert.PHONE, field.getFieldValue());
                                }
                            }
                        }
                        ArrayList<ContentValues> rows = new ArrayList<>();
                        ContentValues website = new ContentValues();
                        website.put(ContactsContract.Data.MIMETYPE, CommonDataKinds.Website.CONTENT_ITEM_TYPE);
                        website.put(CommonDataKinds.Website.URL, "toon://" + feedId);
                        rows.add(website);
                        // The photo row is added only when image bytes were given. The website row
                        // is always present.
                        if (data != null) {
                            ContentValues photo = new ContentValues();
                            photo.put(ContactsContract.Data.MIMETYPE, CommonDataKinds.Photo.CONTENT_ITEM_TYPE);
                            photo.put(CommonDataKinds.Photo.PHOTO, data);
                            rows.add(photo);
                        }
                        save.putParcelableArrayListExtra(ContactsContract.Intents.Insert.DATA, rows);
                        activity.startActivity(save);
                    }
                });
    }
}
