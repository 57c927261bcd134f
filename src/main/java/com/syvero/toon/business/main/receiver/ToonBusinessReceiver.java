/*
 * Reacts only to the new-friend action. It asks the router's relationshipProvider to run
 * /updateNewFriend and, once that call resolves, sends the relationship refresh broadcast.
 */
package com.syvero.toon.business.main.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Resolve;

/**
 * 业务通知的广播：有新朋友的通知时，更新新朋友，更新完后发 "broadcast_relationship_refresh"，
 * 主界面据此重算通讯录的未读数
 */
public class ToonBusinessReceiver extends BroadcastReceiver {

    public static final String ACTION_NEW_FRIEND = "syvero.intent.action.newFriend";

    @Override
    public void onReceive(final Context context, Intent intent) {
        if (intent == null || !ACTION_NEW_FRIEND.equals(intent.getAction())) {
            return;
        }
        AndroidRouter.open("toon", "relationshipProvider", "/updateNewFriend").call(new Resolve<Object>() {
            @Override
            public void call(Object result) {
                // Sent from the resolve callback, so the refresh follows the update rather than
                // the arrival of this broadcast; the captured context is the one passed to
                // onReceive.
                context.sendBroadcast(new Intent("broadcast_relationship_refresh"));
            }
        });
    }
}
