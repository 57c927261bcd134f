/*
 * Shows the user's door unlock history as a paged pull-to-refresh list loaded through
 * ToonBeaconModel.downloadHistory. Each request sends currentPage together with datum, the created
 * value of the last row from the previous successful page; a reload resets these to 0 and null.
 * Showing the fragment or pulling down reloads from the start, and pulling up asks for the next
 * page. Rows go into one adapter created on the first non-empty response, and a failure rolls the
 * page counter back so the same page is requested again.
 */
package com.syvero.toon.taf.beacon.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.syvero.toon.R;
import com.syvero.toon.common.base.BaseFragment;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.pulltorefresh.PullToRefreshBase;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.core.utils.log.ToonLog;
import com.syvero.toon.log.TNLLogger;
import com.syvero.toon.taf.beacon.adapter.DoorGuardUnlockHistoryAdapter;
import com.syvero.toon.taf.beacon.bean.TNPBeaconDownloadHistoryResult;
import com.syvero.toon.taf.beacon.model.ToonBeaconModel;
import com.syvero.toon.taf.beacon.view.DoorGuardUnlockHistoryView;

import java.util.List;

public class
        DoorGuardUnlockHistoryFragment extends BaseFragment {

	private static final String TAG = DoorGuardUnlockHistoryFragment.class.getSimpleName();
	private DoorGuardUnlockHistoryView mView;
	private DoorGuardUnlockHistoryAdapter mAdapter;
	/**
	 * Zero-based page index; incremented before a pull-up request and decremented again if that
	 * request fails.
	 */
	private int currentPage = 0;
	/**
	 * Created value of the last row received, sent with the next page request; null on a fresh
	 * load.
	 */
	private Long datum;
	@Override
	protected Header onCreateHeader(RelativeLayout parentLayout) {
		Header.Builder builder = new Header.Builder(getActivity(), parentLayout);
		builder.setTitle(R.string.door_guard_history);
		builder.setBackButton(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().finish();

			}
		});
		builder.setRightButton(R.string.door_guard_apply, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				applyDoorGuard();
			}
		});
		return builder.build();
	}

	private void applyDoorGuard() {
		Intent intent = new Intent(getActivity(), DoorGuardCommunityActivity.class);
		startActivity(intent);
	}

	@Override
	protected View onCreateContentView() {
		mView = new DoorGuardUnlockHistoryView(getActivity());
		setOnRefreshListener();
		return mView.create();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onShow() {
		super.onShow();
		// Reports a usage event with fixed codes every time the fragment is shown, then reloads
		// the first page.
		TNLLogger.OptInfoSubmit(getContext().getApplicationContext(),"", "1", "YMJ0011",
				"", "", "4");
		currentPage = 0;
		datum = null;
		obtainHistory(true);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	private void setOnRefreshListener() {
		mView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				currentPage = 0;
				datum = null;
				obtainHistory(true);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				currentPage++;
				obtainHistory(false);
			}
		});
	}

	private void obtainHistory(final boolean reload) {
		// reload is passed on to the adapter with each later result. The loading dialog and the
		// pull-to-refresh spinner are cleared in both the success and the failure callback.
		showLoadingDialog(true);
		ToonBeaconModel.getInstance().downloadHistory(currentPage, datum, new ToonModelListener<List<TNPBeaconDownloadHistoryResult>>() {
			@Override
			public void onSuccess(MetaBean metaBean, List<TNPBeaconDownloadHistoryResult> data) {

				dismissLoadingDialog();
				mView.onRefreshComplete();

				if (data != null && data.size() > 0) {

					dismissNoDataView();

					// If a page ends with a row created at value T, the next pull-up sends T with
					// the incremented page number.
					TNPBeaconDownloadHistoryResult nextUseData = data.get(data.size() - 1);
					datum = nextUseData.getCreated();
					// The first non-empty response creates and attaches the adapter; later ones
					// hand it the rows with the reload flag.
					if (mAdapter == null) {
						mAdapter = new DoorGuardUnlockHistoryAdapter(getActivity(), data);
						mView.setAdapter(mAdapter);
					} else {
						mAdapter.setData(data, reload);
						mAdapter.notifyDataSetChanged();
					}
				} else {
					// An empty result shows the empty-state picture only on page 0; an empty later
					// page leaves the current list as it is.
					if (currentPage == 0) {
						showNoDataView(R.drawable.door_guard_unlock_history_empty,
								"door_guard_unlock_history_empty_hint", 210, 174);
					}
				}

			}

			@Override
			public void onFail(int code) {
				dismissLoadingDialog();
				ToastUtil.showTextViewPrompt("网络错误");
				ToonLog.log_e(TAG, "obtainHistory failed, code = " + code);
				mView.onRefreshComplete();
				// A failed request for page 3 sets currentPage back to 2, so the next pull-up asks
				// for page 3 again, while a failed page 0 stays at 0. datum is left unchanged
				// because only a successful response sets it.
				currentPage = currentPage > 0 ? currentPage - 1 : currentPage;
			}
		});
	}

}
