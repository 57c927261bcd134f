package com.syvero.toon.message.chat.view;

import android.app.Activity;

/**
 * 只被打开的页面（见 README 的 named-only）：全部群聊，GroupMemberProvider.openTotalChatGroup 打开它，这个页面的其余部分不在代码里
 */
public class ChatTotalGroupActivity extends Activity {
}
