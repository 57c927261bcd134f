/*
 * Handles sync notices by reading the catalog id from the message content and rebroadcasting it on
 * the sync action with the catalog code and a bean as extras. Twelve listed ids get a bean built
 * fresh from the message. Id 117 reuses the inherited bean field, and any other id is ignored.
 * processMessage returns true in every case.
 */
package com.syvero.toon.message.dispatch.processnotice;

import android.content.Context;
import android.content.Intent;

import com.syvero.toon.R;
import com.syvero.toon.core.utils.AppContextUtils;
import com.syvero.toon.message.notification.bean.TNAMsgCenterBean;
import com.syvero.toon.message.utils.MsgUtils;
import com.solvotec.im.aidl.TNMessage;

public class ProcessSynNoticeMsg extends BaseProcessNoticeMsg {
	private static ProcessSynNoticeMsg inStance = null;

	private ProcessSynNoticeMsg() {
	}

	public static ProcessSynNoticeMsg getInStance() {
		if (inStance == null) {
			synchronized (ProcessSynNoticeMsg.class) {
				if (inStance == null) {
					inStance = new ProcessSynNoticeMsg();
				}
			}
		}

		return inStance;
	}

	@Override
	public boolean processMessage(TNMessage msg) {
		int catalogId = MsgUtils.getCatalogId(msg.getContent());
		switch (catalogId) {
			case 89:
			case 113:
			case 114:
			case 115:
			case 116:
			case 118:
			case 119:
			case 120:
			case 121:
			case 139:
			case 144:
			case 151:
				TNAMsgCenterBean syncBean = MsgUtils.buildBeanWithMessage(msg);

				handleSyncCatalog(catalogId, syncBean);
				break;
		case 117:
			// Uses the inherited bean rather than one built from msg, and nothing is sent if that
			// field is null.
			handleSyncCatalog (catalogId, bean );
			break;
		}
		return true;
	}

	@Override
	public void setChatType(int chatType) {
		// The argument is ignored, and the chat type is always fixed at 54.
		mChatType = 54;
	}

	public void handleSyncCatalog(int catalogId, TNAMsgCenterBean msgContent) {
		Context context = AppContextUtils.getAppContext();
		// A null bean sends nothing.
		if (msgContent!=null) {

			context.sendBroadcast(new Intent(context.getResources().getString(R.string.toon_im_sync_action)).putExtra("messagecenter_code", catalogId).putExtra("messagecenter_sendradio", msgContent));
		}

	}
}
