/*
 * A debug screen that loads, pages, updates and deletes stored trends for one feed card and shows
 * them in a list. initData gathers the user's type "0" and "1" cards and lets a typed index pick
 * the feed id. It then loads up to 30 trends for the first card. Each button in onClick calls
 * TrendsDBAPIModel, and the Rx results come back on the main thread to replace or extend
 * mUserList, the list the adapter draws. Two RxBus subscriptions toast new-message and delete
 * events, and the delete event also calls deleteTrends for the trend's id.
 */
package com.syvero.toon.business.trends.model.test;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.card.presenter.FeedCardProvider;
import com.syvero.toon.business.trends.model.TrendsDBAPIModel;
import com.syvero.toon.business.trends.view.FeedCardSelect;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.dao.entity.Trends;
import com.syvero.toon.common.rxevent.TrendsDelete;
import com.syvero.toon.common.rxevent.TrendsReceiveNewMsg;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class TrendsTestActivity extends AppCompatActivity implements View.OnClickListener {
    private EditText mNameET;
    private EditText mNameET2;
    private Button mAddBtn;
    private Button mAddBtnMore;
    private Button mUPBtn;
    private Button btn_ref;
    private ListView mUserLV;
    private TrendsTestAdapter mTrendsAdapter;

    /**
     * The adapter keeps this exact list, so loads change it in place with clear and addAll instead
     * of assigning a new list. initData reassigns it once, before the adapter is built, so both
     * point at the same object from then on.
     */
    private List<Trends> mUserList = new ArrayList<Trends>();
    private CompositeSubscription compositeSubscription = new CompositeSubscription();

    private Button loadPrevPage;
    private Button btn_loadNextPage;
    /**
     * Paging cursor. It holds the creation time of the last shown trend when the next page is
     * requested, and the refresh button sets it back to 0.
     */
    long lastTime;
    private Button stop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trends_test);

        initView();
        initData();
    }

    private void initView() {
        mNameET = findViewById(R.id.et_name);
        mNameET2 = findViewById(R.id.et_name2);
        mAddBtn = findViewById(R.id.btn_add);
        mAddBtnMore = findViewById(R.id.btn_addmore);
        mUPBtn = findViewById(R.id.btn_update);
        btn_ref = findViewById(R.id.btn_ref);
        loadPrevPage = findViewById(R.id.loadPrevPage);
        btn_loadNextPage = findViewById(R.id.btn_loadNextPage);
        stop = findViewById(R.id.stop);
        mUserLV = findViewById(R.id.lv_user);

        mAddBtn.setOnClickListener(this);
        mAddBtnMore.setOnClickListener(this);
        mUPBtn.setOnClickListener(this);
        btn_ref.setOnClickListener(this);
        loadPrevPage.setOnClickListener(this);
        btn_loadNextPage.setOnClickListener(this);
        stop.setOnClickListener(this);
        findViewById(R.id.del1).setOnClickListener(this);
        findViewById(R.id.del2).setOnClickListener(this);
    }

    private void initData() {
        mUserList = new ArrayList<Trends>();
        // The adapter is built over the same mUserList instance that ref and loadNextPage later
        // fill.
        mTrendsAdapter = new TrendsTestAdapter(this, mUserList);
        mUserLV.setAdapter(mTrendsAdapter);


        receiveRxBus();


        all = new ArrayList<>();
        // getMyCardsByType may return null for a type, so each result is added only when present.
        // Person cards come before staff cards in all, and the typed index counts in that order.
        List<TNPFeed> PERSON = FeedCardProvider.getInstance().getMyCardsByType("0");
        List<TNPFeed> STAFF = FeedCardProvider.getInstance().getMyCardsByType("1");
        if (PERSON != null)
            all.addAll(PERSON);
        if (STAFF != null)
            all.addAll(STAFF);

        String currentFeedId = null;
        callBack = new FeedCardSelect.FeedCardSelectCallBack() {
            @Override
            public void onDismiss() {
            }

            @Override
            public void onFeedCardItemSelected(TNPFeed tnpFeed) {
                ToastUtil.showVerboseToast(tnpFeed.getTitle());

                new TrendsDBAPIModel().setFeedHasNewMsgState(false, tnpFeed.getFeedId());
            }
        };
        feedCardSelect = new FeedCardSelect(this, all, currentFeedId, callBack);


        // The hint shows the valid index range, for example "< 3" when the user has three cards.
        mNameET2.setHint("索引 >=0 && < " + all.size());
        mNameET2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    int index = Integer.parseInt(s.toString());
                    if (index < 0 || index >= all.size())
                        return;
                    // Only the feed id and the label change here; the list is not reloaded until
                    // the refresh button is pressed.
                    feedId = all.get(index).getFeedId();
                    mNameET.setText(all.get(index).getFeedId() + all.get(index).getTitle());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Starts on the first card when there is one; with neither type "0" nor type "1" cards
        // nothing is selected or loaded.
        if (!all.isEmpty()) {
            feedId = all.get(0).getFeedId();
            mNameET.setText(all.get(0).getFeedId() + all.get(0).getTitle());
            // The first load starts at cursor 0 and asks for 30 trends of the first card.
            ref(0, feedId, 30);
        }
    }

    /**
     * Cards of both types, used both by the index box and by the FeedCardSelect popup.
     */
    List<TNPFeed> all;
    FeedCardSelect.FeedCardSelectCallBack callBack;
    FeedCardSelect feedCardSelect;
    /**
     * Feed whose trends are loaded and paged. It stays null when the user has no cards, and it is
     * then passed on as null.
     */
    String feedId;

    private void receiveRxBus() {
        // Bus events can be sent from background threads, such as the one started by btn_add, so
        // they are observed on the main thread before any toast is shown.
        RxBus.getInstance().toObservable(TrendsReceiveNewMsg.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<TrendsReceiveNewMsg>() {
            @Override
            public void call(TrendsReceiveNewMsg event) {
                ToastUtil.showVerboseToast("动态新消息 " + event.getFeedIds());
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                ToastUtil.showVerboseToast("动态新消息 throwable");
            }
        }, new Action0() {
            @Override
            public void call() {
                ToastUtil.showVerboseToast("动态新消息 onCompleted");
            }
        });
        RxBus.getInstance().toObservable(TrendsDelete.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<TrendsDelete>() {
            @Override
            public void call(TrendsDelete event) {
                ToastUtil.showVerboseToast("动态删除消息 " + event.getTrendsId());
                // The delete runs subscribed and observed on the io scheduler, and its result is
                // not used, so nothing here touches the UI afterwards.
                new TrendsDBAPIModel().deleteTrends(event.getTrendsId()).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                ToastUtil.showVerboseToast("动态删除消息 throwable");
            }
        }, new Action0() {
            @Override
            public void call() {
                ToastUtil.showVerboseToast("动态删除消息 onCompleted");
            }
        });
    }

    @Override
    public void onClick(View view) {
        // The tracing enter and exit calls bracket every click, including ids that fall to the
        // default case.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        int id = view.getId();
        switch (id) {
            case R.id.btn_add:
                feedCardSelect.showPopupWindow(this, view);

                // Simulate a new message for the selected feed after a delay
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(5_000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        new TrendsDBAPIModel().setFeedHasNewMsgState(true, feedId);
                        RxBus.getInstance().send(new TrendsReceiveNewMsg(null));
                    }
                }).start();
                break;

            case R.id.btn_addmore:
                Thread thread = new Thread() {
                    @Override
                    public void run() {
                        for (int i = 0; i < 100; i++) {
                            try {
                                Thread.sleep(100);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                };
                thread.start();
                break;
            case R.id.btn_update:
                // Needs at least one loaded trend, because an empty list makes get(0) throw
                // IndexOutOfBoundsException. The first trend's rssId gets comment count 200, like
                // count 10001 and like status 1.
                updateCommentCountLikeCountLikeStatus(mUserList.get(0).getRssId(), 200, 10001, 1);

                break;
            case R.id.btn_ref:
                // Reloads the first page for the current feed and resets the paging cursor.
                ref(0, feedId, 30);
                lastTime = 0;
                break;
            case R.id.loadPrevPage:
                new TrendsDBAPIModel().getTrendsPrompting();
                break;
            case R.id.btn_loadNextPage:
                // The cursor is the creation time of the last trend shown. It needs a non-empty
                // list, because size() - 1 is -1 when the list is empty and get throws.
                lastTime = mUserList.get(mUserList.size() - 1).getCreateTime();

                loadNextPage(lastTime, feedId, 30);
                break;
            case R.id.stop:
                compositeSubscription.unsubscribe();
                break;
            case R.id.del1:
                Trends trends = mUserList.get(0);
                // Deletes the first shown trend directly. del2 instead sends a TrendsDelete event,
                // which the bus subscriber turns into the same delete call.
                new TrendsDBAPIModel().deleteTrends(trends.getTrendsId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe();
                break;
            case R.id.del2:
                RxBus.getInstance().send(new TrendsDelete(mUserList.get(0).getTrendsId()));
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    private void updateCommentCountLikeCountLikeStatus(String rssId, int commentCount, int likeCount, int likeStatus) {
        // The model returns an Observable, and the work runs on the io scheduler. Each callback
        // only shows a toast, on the main thread.
        Observable<Boolean> observable = new TrendsDBAPIModel().updateCommentCountLikeCountLikeStatus(rssId, commentCount, likeCount, likeStatus);
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean event) {
                ToastUtil.showVerboseToast("updateCommentCountLikeCountLikeStatus  call");
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                ToastUtil.showVerboseToast("updateCommentCountLikeCountLikeStatus throwable");
            }
        }, new Action0() {
            @Override
            public void call() {
                ToastUtil.showVerboseToast("updateCommentCountLikeCountLikeStatus onCompleted");
            }
        });
    }

    private void saveTrendsList(List<Trends> trendsList) {
        Observable<Boolean> observable = new TrendsDBAPIModel().saveTrendsList(trendsList);
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean event) {
                ToastUtil.showVerboseToast("上拉更多 ");
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                ToastUtil.showVerboseToast("saveTrendsList throwable");
            }
        }, new Action0() {
            @Override
            public void call() {
                ToastUtil.showVerboseToast("saveTrendsList onCompleted");
            }
        });
    }


    private void loadNextPage(long lastTime, String feedId, int num) {
        // Uses the same query as ref, but with the caller's cursor, and the result is appended
        // after the items already shown.
        Observable<List<Trends>> observable = new TrendsDBAPIModel().queryTrendsListRx(lastTime, feedId, num);
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<Trends>>() {
            @Override
            public void call(List<Trends> event) {
                ToastUtil.showVerboseToast("上拉更多 ");
                // A null result leaves the list and the adapter as they are; a non-null one is
                // added and the adapter is told to redraw.
                if (event != null) {
                    mUserList.addAll(event);
                    mTrendsAdapter.notifyDataSetChanged();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                ToastUtil.showVerboseToast("上拉更多 throwable");
            }
        }, new Action0() {
            @Override
            public void call() {
                ToastUtil.showVerboseToast("上拉更多 onCompleted");
            }
        });

    }

    private void ref(long lastTime, String feedId, int num) {
        // The query runs on io and is observed on the main thread, because the success callback
        // changes mUserList and notifies the adapter, which must happen on the UI thread.
        Observable<List<Trends>> observable = new TrendsDBAPIModel().queryTrendsListRx(lastTime, feedId, num);
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<Trends>>() {
            @Override
            public void call(List<Trends> event) {
                ToastUtil.showVerboseToast("下拉刷新 ");
                if (event != null) {
                    // A non-null result replaces the whole list, so a refresh drops any pages
                    // added by loadNextPage. A null result keeps the old items on screen.
                    mUserList.clear();
                    mUserList.addAll(event);
                    mTrendsAdapter.notifyDataSetChanged();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                ToastUtil.showVerboseToast("下拉刷新 throwable");
            }
        }, new Action0() {
            @Override
            public void call() {
                ToastUtil.showVerboseToast("下拉刷新 onCompleted");
            }
        });

    }
}
