/*
 * Receives message-center broadcasts carrying an int code and a serialized TNAMsgCenterBean, and
 * routes each notice by that code to a local refresh. Several branches register a listener with
 * IIncrementProvider and then start an incremental sync. Those listeners post a refresh Intent on
 * RxBus and unregister once the matching sync type succeeds. Other branches update address-book
 * phone or install status, remove contacts, groups and chats for a dismissed staff card, reload
 * group chats or message catalogs, or forward content to the trends receiver. Providers are looked
 * up per call, and branches that depend on one skip that work when the lookup returns null.
 */
package com.syvero.toon.message.syncenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.syvero.toon.business.addressbook.provider.IAddressBookProvider;
import com.syvero.toon.business.basicmodule.IIncrementProvider;
import com.syvero.toon.business.basicmodule.card.presenter.FeedCardProvider;
import com.syvero.toon.business.basicmodule.feed.FeedProvider;
import com.syvero.toon.business.basicmodule.feed.FeedUtils;
import com.syvero.toon.business.basicmodule.group.presenter.FeedGroupProvider;
import com.syvero.toon.business.contact.provider.IContactProvider;
import com.syvero.toon.business.trends.model.TrendsIMReceiver;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.configs.CommonConfig;
import com.syvero.toon.common.dao.entity.Feed;
import com.syvero.toon.common.rxevent.RefreshAuthStatueEvent;
import com.syvero.toon.common.rxevent.RefreshContactEvent;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.core.utils.log.ToonLog;
import com.syvero.toon.message.chat.provider.IChatProvider;
import com.syvero.toon.message.chat.provider.IGroupMemberProvider;
import com.syvero.toon.message.notification.bean.TNAMsgCenterBean;
import com.syvero.toon.message.notification.provider.INotificationProvider;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SynCenterBroadcast extends BroadcastReceiver {
	private static final String TAG = SynCenterBroadcast.class.getSimpleName();

	@Override
	public void onReceive(Context context, Intent intent) {
		// Broadcasts with no extras are dropped before anything is read.
		if (intent == null || intent.getExtras() == null) {
			return;
		}
		// A missing code reads as -1, which matches no case and falls to default. The notice comes
		// from a Serializable extra and may be null, which accordCategoryToDo logs and ignores.
		int msgCode = intent.getIntExtra("messagecenter_code", -1);
		TNAMsgCenterBean notice = (TNAMsgCenterBean)intent.getSerializableExtra("messagecenter_sendradio");
		accordCategoryToDo(msgCode, notice);
	}
	
	private void accordCategoryToDo(int catalogId, TNAMsgCenterBean notice) {
		if (notice == null) {
			ToonLog.log_e(TAG, "notice is null");
			return;
		}

		// Code 117 is ignored outright, before the increment provider is looked up.
		if (catalogId == 117) {
			return;
		}

		// Looked up once and shared by the branches below; every helper it is handed to checks it
		// for null itself.
		IIncrementProvider inp = PublicProviderUtils.getProvider(IIncrementProvider.class);

		switch (catalogId) {
			case 81:
			case 82:
				if (inp == null) {
					return;
				}
				// A notice counts as a group change only when its content holds this exact JSON
				// fragment and its target differs from the head feed. Because the match is a plain
				// substring test, any other spacing or key order falls to the contact sync.
				String groupIncreateType = "{\"groupIncreaseType\":\"1\"}";
				if (!TextUtils.isEmpty(notice.getContent()) && notice.getContent().contains(groupIncreateType) && !TextUtils.equals(notice.getTo(), notice.getHeadFeed())) {
					incrementUpdateGroupFeeds(inp, notice.getTo(), notice.getFrom());
				} else {
					incrementUpdateContactFeed(inp, notice.getTo(), notice.getFrom());
				}
				break;
			case 89:
			case 139:
				handleSyncCard(notice.getHeadFeed(), notice.getContent(), inp);
				break;
			case 113:
				incrementUpdateContactFeed(inp, notice.getTo(), notice.getFrom());
				break;
			case 114:
				// Needs both content and sender. The contact sync here has no listener, and the
				// phone status update runs at once without waiting for it.
				if (!TextUtils.isEmpty(notice.getContent()) && !TextUtils.isEmpty(notice.getFrom())) {
					if (inp != null) {
						inp.incrementUpdateContactFeed();
					}
					updatePhoneStatus(notice.getContent(), notice.getFrom());

				}
				break;
			case 115:
				incrementUpdateGroupFeeds(inp, notice.getTo(), notice.getFrom());
				break;
			case 116:
				INotificationProvider provider = PublicProviderUtils.getProvider(INotificationProvider.class);
				if (provider != null) {
					provider.getMsgCatalogs(false);
				}
				break;
			case 118:
				updateInstallState(notice.getContent());
				break;
			case 119:
				if (inp != null) {
					inp.incrementUpdateFeedRelationList();
				}
				break;
			case 120:
				insertStaffChatGroup();
				break;
			case 121:
				sendMsgToTrends(notice.getContent());
				break;
			case 151:
				RxBus.getInstance().send(new RefreshAuthStatueEvent());
				break;
			default:
				break;
		}

	}

	/**
	 * Registers the listener before starting the sync, so it is in place when the sync reports.
	 * Only callbacks of type 1 count: success posts the refresh frame, and success or failure
	 * unregisters the listener. Callbacks of other types leave it registered.
	 */
	private void incrementUpdateContactFeed(IIncrementProvider inp, final String to, final String from) {
		if (inp != null) {
			inp.addFeedListener(new IIncrementProvider.IncrementSyncListener() {
				@Override
				public void syncSuccess(int type) {
					if (type == 1) {
						sendRefreshFrame(to, from);
						inp.removeFeedListener(this);
					}
				}

				@Override
				public void syncFailed(int type) {
					if (type == 1) {
						inp.removeFeedListener(this);
					}
				}
			});
			inp.incrementUpdateContactFeed();
		}
	}



	/**
	 * Posts the Intent on RxBus, not as a system broadcast; to becomes visitFeedId and from
	 * becomes beVisitFeedId.
	 */
	private void sendRefreshFrame(String to, String from) {
		RxBus.getInstance().send(new Intent()
				.setAction("broadcast_refresh")
				.putExtra("visitFeedId", to)
				.putExtra("beVisitFeedId", from)
		);

	}

	/**
	 * 处理同步名片
	 * @param feedId
	 * @param content
	 * @param provider
	 */
	private void handleSyncCard(final String feedId, String content, final IIncrementProvider provider) {
		// Card types "3" and "2" count as staff/org cards. Their feed is read before any sync
		// runs, and only when a provider exists. Without a provider feed stays null, and
		// updateContactData returns early.
		String type = FeedUtils.getCardType(feedId);
		final String cardType = type;
		boolean isStaffOrOrgFeed = TextUtils.equals(cardType, "3")
				|| TextUtils.equals(cardType, "2");
		final Feed feed = isStaffOrOrgFeed && provider != null ? FeedProvider.getInstance().getFeedById(feedId) : null;

		String staffType = null;
		// The content must be JSON with isSucceed and type keys; isSucceed "1" together with type
		// "2" triggers the contact and chat cleanup. A missing key throws JSONException, which is
		// only logged, and staffType stays null if it had not yet been read.
		if (isStaffOrOrgFeed && !TextUtils.isEmpty(content)) {
			try {
				JSONObject obj = NBSJSONObjectInstrumentation.init(content);
				String isSucceed = obj.getString("isSucceed");
				staffType = obj.getString("type");
				if (TextUtils.equals(isSucceed, "1") && TextUtils.equals(staffType, "2")) {
					updateContactData(feed);
				}
			} catch (JSONException e) {
				ToonLog.log_e(TAG,"同步公司名片或员工名片--" + e.getMessage());
			}
		}

		if (provider == null) {
			return;
		}

		final String finalStaffType = staffType;
		provider.addFeedListener(new IIncrementProvider.IncrementSyncListener() {
			@Override
			public void syncSuccess(int entranceType) {
				if (cardType == null) {
					return;
				}

				// Each card type waits for its own entrance type: "2" waits for 5, "3" for 6 and
				// "1" for 3. Only that success posts refreshData and unregisters the listener; any
				// other callback leaves it registered.
				switch (cardType) {
					case "2":
						if (entranceType == 5) {
							refreshData(feedId, finalStaffType );
							provider.removeFeedListener(this);
						}
						break;
					case "3":
						if (entranceType == 6) {
							refreshData(feedId, finalStaffType);
							provider.removeFeedListener(this);
						}
						break;
					case "1":
						if (entranceType == 3) {
							refreshData(feedId, finalStaffType);
							provider.removeFeedListener(this);
						}
						break;
					default:
						break;
				}
			}

			@Override
			public void syncFailed(int entranceType) {
				// Failures are only logged; the listener stays registered.
				ToonLog.log_e(TAG, "同步名片报错任务类型为：" + entranceType);
			}
		});

		// The sync started matches the card type, and staff/org cards also sync colleague and
		// contact feeds.
		if (TextUtils.equals(cardType, "1")) {
			provider.incrementUpdateCardFeeds();
		} else if (TextUtils.equals(cardType, "3")) {
			provider.incrementUpdateStaffFeeds();
		} else if (TextUtils.equals(cardType, "2")) {
			provider.incrementUpdateOrgCardFeeds();
		}
		if (isStaffOrOrgFeed) {
			provider.incrementUpdateColleagueFeeds();
			provider.incrementUpdateContactFeed();
		}
	}

	/**
	 * Unlike sendRefreshFrame, carries only the visited feed, the staffType parsed from the notice
	 * (possibly null) and IS_REFRESH set to true.
	 */
	private void refreshData(String feedId, String type) {
		RxBus.getInstance().send(new Intent()
				.setAction("broadcast_refresh")
				.putExtra("beVisitFeedId", feedId)
				.putExtra("typeStaff", type)
				.putExtra(CommonConfig.IS_REFRESH, true));
	}

	private void updatePhoneStatus(String content, String feedId) {
		try {
			JSONObject jsonObject = NBSJSONObjectInstrumentation.init(content);
			// Does nothing without a mobilePhone key. RefreshContactEvent is sent only after the
			// address-book provider has recorded the exchange status for that phone and feedId.
			if(jsonObject.has("mobilePhone")){
				String mobilePhone = jsonObject.getString("mobilePhone");
				IAddressBookProvider provider = PublicProviderUtils.getProvider(IAddressBookProvider.class);
				if(provider!=null){
					provider.setExchangeStatus(mobilePhone,feedId);
					RxBus.getInstance().send(new RefreshContactEvent());
				}
			}
		} catch (JSONException e) {
			ToonLog.log_e(TAG, "updatePhoneStatus--" + e.getMessage());
		}
	}

	/**
	 * Gson target for the install-state content; the phone array is read only from the key
	 * iphoneList, matching the field name.
	 */
	private static class MsgPhone {
		private String[] iphoneList;

		public MsgPhone() {

		}

		public MsgPhone(String[] mIphoneList) {
			this.iphoneList = mIphoneList;
		}

		public String[] getIphoneList() {
			return iphoneList;
		}


		public void setIphoneList(String[] mIphoneList) {
			this.iphoneList = mIphoneList;
		}
	}

	private void updateInstallState(String content) {
		try {
			Gson gson = new Gson();
			MsgPhone mp = (MsgPhone) NBSGsonInstrumentation.fromJson(gson, content, MsgPhone.class);
			if (mp != null) {
				String[] list = mp.getIphoneList();
				if (list != null && list.length > 0) {
					// Each phone becomes an entry with ",1,-1" appended, for example "123" becomes
					// "123,1,-1".
					List<String> tempList = new ArrayList<>();
					for (String s : list) {
						tempList.add(s + ",1,-1");
					}

					IAddressBookProvider mPresenter = PublicProviderUtils.getProvider(IAddressBookProvider.class);
					if (mPresenter != null) {
						mPresenter.updateStatusByPhones(tempList);
						// Posts a bare Boolean true on RxBus, and only when the provider is
						// present.
						RxBus.getInstance().send(true);
					}
				}
			}
		} catch (Exception e) {
			// Catches every exception, so malformed content or a provider error is only logged.
			ToonLog.log_e(TAG, "updateInstallState is failed:" + e.getMessage());
		}
	}

	/**
	 * 员工名片解雇，刷新数据库
	 *
	 * @param feed
	 */
	private void updateContactData(Feed feed) {
		if (feed == null || TextUtils.isEmpty(feed.getFeedId())) {
			ToonLog.log_e(TAG, "updateContactData.feed is null or feedId is null");
			return;
		}
		IContactProvider iContactProvider = PublicProviderUtils.getProvider(IContactProvider.class);
		if (iContactProvider != null) {
			// Removes the dismissed card's friend entry and its colleagues. Then, for each card
			// from getMyCardsByType("1", "0", -1, 0), it removes that card's friend entry too.
			if (iContactProvider.hasFriend(feed.getFeedId())) {
				iContactProvider.deleteContacts(feed.getFeedId());
			}
			iContactProvider.deleteColleagueByMyFeedId(feed.getFeedId());
			List<TNPFeed> feedList = FeedCardProvider.getInstance().getMyCardsByType("1", "0", -1, 0);
			if (feedList != null && feedList.size() > 0) {
				for (TNPFeed mfeed : feedList) {
					if (iContactProvider.hasFriend(mfeed.getFeedId())) {
						iContactProvider.deleteContacts(mfeed.getFeedId());
					}
				}
			}
		}
		// Group cleanup runs even when the contact provider is missing. The refresh Intent goes
		// out only when the chat provider exists, after its chat info has been deleted.
		FeedGroupProvider.getInstance().deleteMyGroupByCard(feed.getFeedId());
		IChatProvider chatProvider = PublicProviderUtils.getProvider(IChatProvider.class);
		if (chatProvider != null) {
			chatProvider.deleteChatInfo(null, feed.getFeedId());
			RxBus.getInstance().send(new Intent()
					.setAction("broadcast_sycenternotice_refresh")
					.putExtra(CommonConfig.IS_REFRESH, true));
		}
	}

	/**
	 * 员工名片解雇新建企业聊天群
	 *
	 */
	private void insertStaffChatGroup() {
		IGroupMemberProvider groupProvider = PublicProviderUtils.getProvider(IGroupMemberProvider.class);
		if (groupProvider != null) {
			// Only asks the group member provider to fetch group chats; nothing is written here
			// directly.
			groupProvider.obtainFeedGroupChatsByUserId();
		}
	}

	/**
	 * Feed Group 增减人、删除成员、修改群属性、群主转移（增量升级）
	 *
	 * @param inp
	 * @param to
	 * @param from
	 */
	private void incrementUpdateGroupFeeds(IIncrementProvider inp, final String to, final String from) {
		// Same pattern as incrementUpdateContactFeed, but keyed to sync type 2 and started through
		// incrementUpdateGroupFeeds.
		if (inp != null) {
			inp.addFeedListener(new IIncrementProvider.IncrementSyncListener() {
				@Override
				public void syncSuccess(int type) {
					if (type == 2) {
						sendRefreshFrame(to, from);
						inp.removeFeedListener(this);
					}
				}

				@Override
				public void syncFailed(int type) {
					if (type == 2) {
						inp.removeFeedListener(this);
					}
				}
			});
			inp.incrementUpdateGroupFeeds();
		}
	}

	private void sendMsgToTrends(String msg) {
		// Forwards the raw content string without parsing it.
		TrendsIMReceiver.getInstance().getTrendsMsg(msg);
	}
}
