/*
 * Abstract base for the invite-friends screen: the header shows the invite title with a back
 * button that finishes, the content view is an empty View, and subclasses answer getShareBean for
 * each channel.
 */
package com.syvero.relationship.view;

import android.view.View;
import android.widget.RelativeLayout;

import com.syvero.toon.R;
import com.syvero.toon.business.qrcode.bean.ShareBean;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;

/**
 * 邀请好友页的基类：DCFriendInviteActivity 给出各渠道的分享内容；页面本身不在代码里，内容为空
 */
public abstract class FriendInviteActivity extends BaseTitleActivity {

    /**
     * Takes a channel name; no code in this class calls it.
     */
    public abstract ShareBean getShareBean(String channel);

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        return new Header.Builder(this, container).setTitle(R.string.address_book_invite_title).setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }).build();
    }

    @Override
    public View onCreateContentView() {
        return new View(this);
    }
}
