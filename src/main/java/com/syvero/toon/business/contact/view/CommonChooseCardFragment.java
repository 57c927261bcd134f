/*
 * A fragment that lets the user pick one of their own cards, shown both in a grid and in a list,
 * under a header with cancel and confirm buttons. onCreateHeader reads the "chooseCard" argument
 * into bean, title and feedId, and onCreateContentView then passes feedId and bean to the
 * presenter, so the header has to be created before the content view for the presenter to see
 * them. The presenter loads data each time the fragment is shown and pushes it back through
 * showGridView and showListView. Item clicks, the confirm button and activity results are all
 * forwarded to the presenter, which is released in onDestroy.
 */
package com.syvero.toon.business.contact.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.card.adapter.ChooseMyCardAdapter;
import com.syvero.toon.business.contact.adapter.CardListAdapter;
import com.syvero.toon.business.contact.contract.CommonChooseCardContract;
import com.syvero.toon.business.contact.presenter.CommonChooseCardPresenter;
import com.syvero.toon.common.base.BaseFragment;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.NoScrollGridView;
import com.syvero.toon.common.ui.view.NoScrollListView;
import com.syvero.toon.taf.pluginmall.model.bean.ShowCardBean;

import java.util.List;

public class CommonChooseCardFragment extends BaseFragment implements CommonChooseCardContract.View, AdapterView.OnItemClickListener{

	private String title;
	private NoScrollGridView mGridView;
	private NoScrollListView mListView;
	private ShowCardBean bean;

	private ChooseMyCardAdapter mGridAdapter;
	private CardListAdapter mListAdapter;
	private String feedId;
	private CommonChooseCardContract.Presenter mPresenter;

	public CommonChooseCardFragment() {
	}

	@Override
	public Header onCreateHeader(RelativeLayout rl_header) {
		// With no arguments at all, bean becomes an empty ShowCardBean; with arguments that lack a
		// "chooseCard" entry, bean stays null and feedId stays null.
		if(getArguments() != null){
			bean = (ShowCardBean) getArguments().getSerializable("chooseCard");
			if(null != bean){
				if(!TextUtils.isEmpty(bean.getTitle())){
					title = bean.getTitle();
				}
				if(!TextUtils.isEmpty(bean.getDefaultId())){
					feedId = bean.getDefaultId();
				}
			}
		}else{
			bean = new ShowCardBean();
		}
		Header.Builder builder = new Header.Builder(getActivity(), rl_header);
		// The choose_card string is the fallback when there is no bean or its title is empty.
		if (TextUtils.isEmpty(title)) {
			title = getString(R.string.choose_card);
		}
		builder.setTitle(title);
		builder.setLeftButton(R.string.cancel, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				getActivity().finish();
				NBSEventTraceEngine.onClickEventExit();
			}
		});

		builder.setRightButton(R.string.ok, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				 // What confirming means is left entirely to the presenter.
				 mPresenter.rightButtonClick();
				NBSEventTraceEngine.onClickEventExit();
			}
		});

		return builder.build();
	}


	@Override
	public View onCreateContentView() {
		// feedId may still be null here, in which case no card is preselected by this fragment.
		mPresenter = new CommonChooseCardPresenter(this, feedId, bean);
		return initView();
	}

	private View initView() {
		View view = View.inflate(getActivity(), R.layout.activity_choose_card_by_card_type_view, null);
		mGridView = (NoScrollGridView) view.findViewById(R.id.gridView_choose_card);
		mListView = (NoScrollListView) view.findViewById(R.id.listView_choose_card);

		// Over-scroll is turned off on both views.
		mGridView.setOverScrollMode(NoScrollListView.OVER_SCROLL_NEVER);
		mListView.setOverScrollMode(NoScrollListView.OVER_SCROLL_NEVER);

		// The grid and the list share this fragment as their listener; onItemClick passes the
		// tapped AdapterView on, which is what tells the two apart.
		mListView.setOnItemClickListener(this);
		mGridView.setOnItemClickListener(this);
		return view;
	}
	@Override
	protected void onShow() {

		super.onShow();
		// Data is requested again on every show, not only the first time.
		mPresenter.getMyCardData();
	}

	@Override
	public void showGridView(List<TNPFeed> data, String checkedFeedId) {
		// The first call creates the adapter and attaches it; later calls keep that same adapter
		// and only replace its data and checked id.
		if(mGridAdapter == null){
			mGridAdapter = new ChooseMyCardAdapter(getActivity(), data, checkedFeedId);
			mGridView.setAdapter(mGridAdapter);
		}else{
			mGridAdapter.setData(data, checkedFeedId);
		}
	}

	@Override
	public void showListView(List<TNPFeed> dataList) {
		// Same create-once, update-afterwards pattern as the grid.
		if(mListAdapter == null){
			mListAdapter = new CardListAdapter(getActivity(), dataList);
			mListView.setAdapter(mListAdapter);
		}else{
			mListAdapter.setNotifyData(dataList);
		}
	}

	/**
	 * The argument is ignored; the presenter built in onCreateContentView stays in use.
	 */
	@Override
	public void setPresenter(Object presenter) {

	}

	@Override
	public Context getContext() {
		// Returns the host activity, which is null while the fragment is detached.
		return getActivity();
	}


	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
		NBSEventTraceEngine.onItemClickEnter(view, i, this);
		mPresenter.listItemClickList(adapterView, view, i, l);
		NBSEventTraceEngine.onItemClickExit();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results are passed to the presenter after the base class has handled them.
		mPresenter.dealBackData(requestCode, resultCode, data);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// References are dropped, and the presenter is told to release its resources before it is
		// cleared.
		mGridAdapter = null;
		mListAdapter = null;
		bean = null;
		if (mPresenter != null) {
			mPresenter.onDestroyPresenter();
			mPresenter = null;
		}
	}
}
