/*
 * Displays an incoming text message in a chat row. showChatMessageView runs fillView, which
 * registers the long press on the text view and then turns the body text into styled text with
 * emoticon images and detected links. Phone-number links open a popup through the listener set in
 * setItemViewListener.
 */
package com.syvero.toon.message.chat.itemholder;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;

import com.syvero.toon.R;
import com.syvero.toon.common.utils.EmojiUtils;
import com.syvero.toon.core.gif.MultiCallback;
import com.syvero.toon.core.utils.log.ToonLog;
import com.syvero.toon.message.chat.bean.ChatMessageBean;
import com.syvero.toon.message.chat.customviews.AutoLinkTextView;
import com.syvero.toon.message.chat.customviews.TelLinkPopupWindow;
import com.syvero.toon.message.chat.interfaces.ChatActionListener;

import java.util.ArrayList;
import java.util.List;

public class MessageTextLeftHolder extends ChatMessageBaseHolder {
    private AutoLinkTextView mChatTextTxt;

    private MultiCallback mMultiCallback;//gif图回调

    /**
     * Drawable list created once per holder and handed to the emoticon conversion together with
     * mMultiCallback.
     */
    private List<Drawable> mGifDrawables;
    public MessageTextLeftHolder(Activity context, int listType, ChatActionListener mChatActionListener) {
        super(context, listType, mChatActionListener);
    }

    @Override
    protected View setItemView(Context context) {
        View view = View.inflate(context, R.layout.item_chat_text_left, null);
        mChatTextTxt = (AutoLinkTextView) view.findViewById(R.id.txt_chattext_left);
        // The text view is registered with the callback that is later passed to the emoticon
        // conversion.
        mMultiCallback = new MultiCallback(true);
        mGifDrawables = new ArrayList<>();
        mMultiCallback.addView(mChatTextTxt);
        return view;
    }

    @Override
    protected int setItemType() {
        return 1;
    }

    @Override
    protected void showChatMessageView(ChatMessageBean bean) {
        fillView();
    }

    @Override
    protected void setItemViewListener() {
        mChatTextTxt.setOnTelPhoneLinkClickListener(new AutoLinkTextView.OnTelPhoneLinkClickListener() {
            @Override
            public void onTelLinkClick(String url) {
                // The popup is built on the first phone-link tap and reused for later taps on this
                // holder. It is anchored to the row view.
                if (mTelLinkPopupWindow == null) {
                    mTelLinkPopupWindow = new TelLinkPopupWindow(mContext);
                }
                mTelLinkPopupWindow.showAsDropDown(url, mChatBaseItemView);
            }
        });
    }

    private void fillView() {
        setItemViewLongClick(mChatTextTxt);
        showChatContent();
    }

    private TelLinkPopupWindow mTelLinkPopupWindow;

    private void showChatContent() {
        if(mChatMessageBean != null && mChatMessageBean.getBody() != null &&
                !TextUtils.isEmpty(mChatMessageBean.getBody().getText())){
            // Matches a bracketed token of one to three characters with no brackets inside: [ab]
            // matches, [abcd] does not.
            String zhengze = "\\[[^\\[\\]]{1,3}\\]";
            SpannableString spannable = null;
            try{
                // Emoticon tokens are replaced first, then links are detected on the result.
                // Underlining is turned off before the text is set.
                spannable = mChatTextTxt.matchUrl(EmojiUtils.getInstance().getExpressionString(mChatMessageBean.getBody().getText(), zhengze, mGifDrawables, mMultiCallback));
                mChatTextTxt.setIsUnderLine(false);
                mChatTextTxt.setText(spannable);
            }catch (Exception e){
                // If emoticon conversion throws, the raw text is shown with link detection only,
                // and a debug log entry is written.
                e.printStackTrace();
                spannable = mChatTextTxt.matchUrl(new SpannableString(mChatMessageBean.getBody().getText()));
                mChatTextTxt.setIsUnderLine(false);
                mChatTextTxt.setText(spannable);

                ToonLog.log_d("MessageTextLeftHolder", "表情匹配错误");
            }
        }else{
            // A missing message, a missing body or empty text shows the not-recognized string
            // instead.
            mChatTextTxt.setText(mContext.getResources().getString(R.string.chat_message_not_recognize));
        }
    }
}
