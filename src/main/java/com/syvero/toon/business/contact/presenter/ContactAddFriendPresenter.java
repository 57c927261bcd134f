/*
 * Presenter for the add-friend menu: it builds the menu rows and sends each choice to a module
 * provider, to a nearby-people screen, or to a one-target share of a QR code panel. Every action
 * uses the context taken from the view at construction, and several cast it to Activity. The share
 * entries that need an outside app check that it is installed first, and show a toast if it is
 * not. onDestroyPresenter drops the context, so it ends the presenter's useful life.
 */
package com.syvero.toon.business.contact.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.Toast;

import com.syvero.toon.R;
import com.syvero.toon.business.addressbook.provider.IAddressBookProvider;
import com.syvero.toon.business.contact.bean.ContactAddFrendBean;
import com.syvero.toon.business.contact.contract.ContactAddFriendContract;
import com.syvero.toon.business.contact.mutual.OpenContactAssist;
import com.syvero.discovery.config.SocialCategoryConfig;
import com.syvero.toon.business.qrcode.contract.IScannerProvider;
import com.syvero.toon.common.disposal.utils.jump.around.TNAAOpenAroundActivity;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.common.utils.share.QRCodeShowSharePanel;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.List;

public class ContactAddFriendPresenter implements ContactAddFriendContract.Presenter {
    /**
     * Several actions cast this to Activity, so the view must supply an Activity context. After
     * onDestroyPresenter sets it to null, no action may be called.
     */
    private Context mContext;

    public ContactAddFriendPresenter(ContactAddFriendContract.View mView) {
        this.mContext = mView.getContext();
    }

    //Search accounts and profiles
    @Override
    public void onSearchListener() {
        OpenContactAssist open = new OpenContactAssist();
        open.openAddFriendSearchForResult((Activity) mContext, 0);
    }

    /**
     * Lists every installed package (flags 0 asks for no extra detail), copies the names and tests
     * membership. A null list from the package manager yields false. Only addWeiBoFriend calls
     * this.
     */
    private boolean isAppInstalled(Context context, String packageName) {
        List<PackageInfo> packageInfoList = context.getPackageManager()
                .getInstalledPackages(0);
        List<String> pName = new ArrayList<String>();
        if (packageInfoList != null) {
            for (int i = 0; i < packageInfoList.size(); i++) {
                String pn = packageInfoList.get(i).packageName;
                pName.add(pn);
            }
        }
        return pName.contains(packageName);
    }

    @Override
    public void umCallBack(int requestCode, int resultCode, Intent data) {
        // Looks up the SSO handler registered for this request code and hands it the result. When
        // no handler is registered, the result is ignored.
        UMSsoHandler ssoHandler = SocializeConfig.getSocializeConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }


    //Initialize listView data
    @Override
    public List<ContactAddFrendBean> getListItemView() {
        // Builds five rows in a fixed display order: scan, phone contacts, then the three share
        // targets. Each row pairs a string resource with its icon. Each call makes a new list.
        List<ContactAddFrendBean> addFriendList = new ArrayList<>();
        ContactAddFrendBean data = new ContactAddFrendBean(mContext.getString(R.string.scan), R.drawable.icon_add_friend_scan, true);
        addFriendList.add(data);
        data = new ContactAddFrendBean(mContext.getString(R.string.contact_add_mobile_phone_contact), R.drawable.icon_add_friend_phone, false);
        addFriendList.add(data);
        data = new ContactAddFrendBean(mContext.getString(R.string.contact_add_wechat), R.drawable.icon_add_friend_wechat, true);
        addFriendList.add(data);
        data = new ContactAddFrendBean(mContext.getString(R.string.contact_add_qq), R.drawable.icon_add_friend_qq, false);
        addFriendList.add(data);
        data = new ContactAddFrendBean(mContext.getString(R.string.contact_add_weibo), R.drawable.icon_add_friend_weibo, false);
        addFriendList.add(data);
        return addFriendList;
    }

    @Override
    public void addScanFriend() {
        IScannerProvider scannerProvider = PublicProviderUtils.getProvider(IScannerProvider.class);
        // If the scanner provider is missing, the tap does nothing and no message is shown.
        if (scannerProvider != null) {
            scannerProvider.openScan((Activity) mContext, mContext.getString(R.string.back), "", 1, 0);
        }
    }

    @Override
    public void addPhoneFriend() {
        IAddressBookProvider provider = PublicProviderUtils.getProvider(IAddressBookProvider.class);
        if (provider != null) {
            provider.openAddressBookList((Activity) mContext, mContext.getString(R.string.toobar_chat_contact), 0, 1, 9);
        }
    }

    @Override
    public void addRoundFriend() {
        // Calls the nearby-people opener directly with the CATEGORY1 social category, rather than
        // through a provider lookup.
        TNAAOpenAroundActivity.getInstance()
                .openVicinityActivity(mContext, mContext.getString(R.string.agency_home_rec_more_text)
                        , mContext.getString(R.string.main_app_social), "", SocialCategoryConfig.CATEGORY1.getCategory());
    }

    //Add WeChat friends
    @Override
    public void addWeChat() {
        // Builds a new panel on each tap and does no install check. The QQ and Weibo paths instead
        // reuse the panel their caller passes in.
        QRCodeShowSharePanel mQRCodeShowSharePanel = new QRCodeShowSharePanel(mContext);
        mQRCodeShowSharePanel.singleMediaShare(SHARE_MEDIA.WEIXIN);
    }

    //Add WeChat Moments
    @Override
    public void addWeChatCircle() {
        QRCodeShowSharePanel mQRCodeShowSharePanel = new QRCodeShowSharePanel(mContext);
        mQRCodeShowSharePanel.singleMediaShare(SHARE_MEDIA.WEIXIN_CIRCLE);
    }

    //Add qq friends
    @Override
    public void addQQFriend(QRCodeShowSharePanel mQRCodeShowSharePanel) {
        // The install state comes from the caller's panel. If the app is missing, a short toast is
        // shown instead of the share.
        if (mQRCodeShowSharePanel.isInstallQQ()) {
            mQRCodeShowSharePanel.singleMediaShare(SHARE_MEDIA.QQ);
        } else {
            Toast.makeText(mContext, mContext.getString(R.string.contact_not_install_qq), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void addQQZoneFriend(QRCodeShowSharePanel mQRCodeShowSharePanel) {
        if (mQRCodeShowSharePanel.isInstallQZone()) {
            mQRCodeShowSharePanel.singleMediaShare(SHARE_MEDIA.QZONE);
        } else {
            Toast.makeText(mContext, mContext.getString(R.string.contact_not_install_qq), Toast.LENGTH_SHORT).show();
        }
    }

    //Add Weibo friends
    @Override
    public void addWeiBoFriend(QRCodeShowSharePanel mQRCodeShowSharePanel) {
        // Checks installation here by package name through isAppInstalled, not through the panel.
        if (isAppInstalled(mContext, "com.sina.weibo")) {
            mQRCodeShowSharePanel.singleMediaShare(SHARE_MEDIA.SINA);
        } else {
            Toast.makeText(mContext, mContext.getString(R.string.contact_not_install_weibo), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroyPresenter() {
        // Releases the context so the presenter no longer holds the screen.
        if (mContext != null) {
            mContext = null;
        }
    }
}
