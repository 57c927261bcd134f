package com.syvero.toon.message.notification.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solbeto.router.AndroidRouter;
import com.syvero.toon.R;
import com.syvero.toon.common.base.BaseFragment;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.dao.entity.NoticeCatalog;
import com.syvero.toon.common.dao.entity.RecentNotice;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.common.utils.ViewHolder;
import com.syvero.toon.message.notification.dao.NoticeCatalogDBMgr;
import com.syvero.toon.message.notification.dao.RecentNoticeDBMgr;
import com.syvero.toon.message.notification.provider.IRecentNoticeProvider;
import com.syvero.toon.message.notification.view.NoticeCommonSearchActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 通知标签：本地库里的通知分类（各自的未读数）与最近的通知（最后一条摘要与未读数），上面是通知搜索。
 * 每次显示、宿主通知刷新与收到通知（broadcast_notice_refresh）时重新读库
 */
public class BusinessNoticeFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private NoticeAdapter mAdapter;

    private TextView mEmptyView;

    private Subscription mNoticeRefresh;

    @Override
    protected Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(getActivity(), container);
        builder.setTitle(R.string.main_app_notification);
        return builder.build();
    }

    @Override
    protected View onCreateContentView() {
        View view = View.inflate(getActivity(), R.layout.fragment_business_notice, null);
        view.findViewById(R.id.tv_notice_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), NoticeCommonSearchActivity.class));
            }
        });
        ListView listView = (ListView) view.findViewById(R.id.lv_business_notice);
        mEmptyView = (TextView) view.findViewById(R.id.tv_business_notice_empty);
        mAdapter = new NoticeAdapter();
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);
        mNoticeRefresh = RxBus.getInstance().toObservable(Intent.class)
                .filter(new Func1<Intent, Boolean>() {
                    @Override
                    public Boolean call(Intent intent) {
                        return TextUtils.equals(intent.getAction(), "broadcast_notice_refresh");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Intent>() {
                    @Override
                    public void call(Intent intent) {
                        onReFresh();
                    }
                });
        return view;
    }

    @Override
    public void onDestroy() {
        if (mNoticeRefresh != null) {
            mNoticeRefresh.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    protected void onShow() {
        super.onShow();
        loadNotices();
    }

    @Override
    public void onReFresh() {
        super.onReFresh();
        if (mAdapter != null) {
            loadNotices();
        }
    }

    private void loadNotices() {
        List<Object> rows = new ArrayList<>();
        Map<Integer, Long> unread = new HashMap<>();
        IRecentNoticeProvider provider = PublicProviderUtils.getProvider(IRecentNoticeProvider.class);
        for (NoticeCatalog catalog : NoticeCatalogDBMgr.getInstance().getCatalogs()) {
            rows.add(catalog);
            unread.put(catalog.getCatalogId(), provider == null ? 0 : provider.getUnreadCount(catalog.getCatalogId(), null));
        }
        rows.addAll(RecentNoticeDBMgr.getmInstance().getRecentNotices(null));
        mAdapter.setData(rows, unread);
        mEmptyView.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object row = mAdapter.getItem(position);
        Map<String, Object> params = new HashMap<>();
        params.put("activity", getActivity());
        if (row instanceof NoticeCatalog) {
            NoticeCatalog catalog = (NoticeCatalog) row;
            params.put("appId", String.valueOf(catalog.getCatalogId()));
            params.put("cateLogName", catalog.getName());
            params.put("myFeedId", "-1");
            AndroidRouter.open("toon", "messageProvider", "/openCatalogShell", params).call();
        } else {
            RecentNotice notice = (RecentNotice) row;
            params.put("sessionId", notice.getSessionId());
            params.put("myFeedId", notice.getMyFeedId());
            params.put("title", notice.getTitle());
            AndroidRouter.open("toon", "messageProvider", "/openNoticeMsgDetailActivity", params).call();
        }
    }

    /**
     * 分类与最近通知两种行
     */
    private class NoticeAdapter extends BaseAdapter {

        private List<Object> mRows = new ArrayList<>();

        private Map<Integer, Long> mCatalogUnread = new HashMap<>();

        void setData(List<Object> rows, Map<Integer, Long> catalogUnread) {
            mRows = rows;
            mCatalogUnread = catalogUnread;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mRows.size();
        }

        @Override
        public Object getItem(int position) {
            return mRows.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(getActivity(), R.layout.item_business_notice, null);
            }
            TextView title = ViewHolder.get(convertView, R.id.tv_notice_title);
            TextView summary = ViewHolder.get(convertView, R.id.tv_notice_summary);
            TextView count = ViewHolder.get(convertView, R.id.tv_notice_unread);
            Object row = mRows.get(position);
            long unread;
            if (row instanceof NoticeCatalog) {
                NoticeCatalog catalog = (NoticeCatalog) row;
                title.setText(catalog.getName());
                summary.setVisibility(View.GONE);
                Long value = mCatalogUnread.get(catalog.getCatalogId());
                unread = value == null ? 0 : value;
            } else {
                RecentNotice notice = (RecentNotice) row;
                title.setText(notice.getTitle());
                summary.setVisibility(View.VISIBLE);
                summary.setText(notice.getSummary());
                unread = notice.getUnreadCount() == null ? 0 : notice.getUnreadCount();
            }
            count.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
            count.setText(String.valueOf(unread));
            return convertView;
        }
    }
}
