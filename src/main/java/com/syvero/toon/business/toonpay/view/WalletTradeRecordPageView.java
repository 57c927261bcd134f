/*
 * Shared body of the trade record pages. It inflates a pull-to-refresh list and an error label,
 * and shows TNTResponseOrderTradeRecord rows through a private adapter. What a tap, long press or
 * pull-down does is left to subclasses. A caller must run initListener to wire those events, feed
 * rows with setData, end the refresh animation with completeRefreshing, and call setNetErrorView
 * on failure.
 */
package com.syvero.toon.business.toonpay.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.PullToRefreshBase;
import com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.PullToRefreshListView;
import com.syvero.toon.common.utils.ViewHolder;
import com.syvero.toon.pay.bean.TNTResponseOrderTradeRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * 钱包流水的一页：下拉刷新的交易记录列表（商品、金额、状态、时间），取不到时显示网络异常
 */
public abstract class WalletTradeRecordPageView extends RelativeLayout {

    private final PullToRefreshListView mRefreshView;
    private final TextView mNetError;
    private final RecordAdapter mAdapter = new RecordAdapter();

    public WalletTradeRecordPageView(Context context) {
        super(context);
        // Inflating with this as the root attaches the layout directly, so the findViewById calls
        // below search it.
        View.inflate(context, R.layout.view_wallet_trade_record_page, this);
        mRefreshView = (PullToRefreshListView) findViewById(R.id.lv_wallet_trade_record);
        mNetError = (TextView) findViewById(R.id.tv_wallet_trade_record_error);
        mRefreshView.getRefreshableView().setAdapter(mAdapter);
    }

    protected abstract void onItemClick(Object record, int position);

    protected abstract void onItemLongClick(Object record, int position);

    protected abstract void onRefresh();

    /**
     * Not called by the constructor. Until a caller runs it, rows ignore taps and pulling down
     * fires no refresh.
     */
    public void initListener() {
        ListView list = mRefreshView.getRefreshableView();
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The record at the tapped position is passed as Object, together with that
                // position.
                WalletTradeRecordPageView.this.onItemClick(mAdapter.getItem(position), position);
            }
        });
        list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                WalletTradeRecordPageView.this.onItemLongClick(mAdapter.getItem(position), position);
                // Returning true consumes the long press, so a normal tap does not also fire.
                return true;
            }
        });
        mRefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                onRefresh();
            }

            // Left empty, so pulling up loads nothing.
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            }
        });
    }

    public void setData(List<TNTResponseOrderTradeRecord> records) {
        mNetError.setVisibility(GONE);
        // Hides any error first. Null becomes an empty list, and a non-null list is kept by
        // reference, not copied.
        mAdapter.mRecords = records == null ? new ArrayList<TNTResponseOrderTradeRecord>() : records;
        mAdapter.notifyDataSetChanged();
    }

    public void completeRefreshing() {
        // Only ends the pull-down indicator; the rows stay as they are.
        mRefreshView.onPullDownRefreshComplete();
    }

    public void setNetErrorView() {
        // Shows the error label without clearing the rows. Only the next setData hides it again.
        mNetError.setVisibility(VISIBLE);
    }

    private class RecordAdapter extends BaseAdapter {

        /**
         * Assigned directly by the outer class's setData. It is never null, because setData swaps
         * null for an empty list.
         */
        private List<TNTResponseOrderTradeRecord> mRecords = new ArrayList<>();

        @Override
        public int getCount() {
            return mRecords.size();
        }

        @Override
        public TNTResponseOrderTradeRecord getItem(int position) {
            return mRecords.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(getContext(), R.layout.item_wallet_trade_record, null);
            }
            // Every field is rewritten on each bind, so a reused row keeps nothing from its
            // earlier record. The amount is the symbol followed directly by displayValue with no
            // space, and a null amount shows as empty.
            TNTResponseOrderTradeRecord record = getItem(position);
            ((TextView) ViewHolder.get(convertView, R.id.tv_trade_record_goods)).setText(record.goodsName);
            ((TextView) ViewHolder.get(convertView, R.id.tv_trade_record_time)).setText(record.finishTime);
            ((TextView) ViewHolder.get(convertView, R.id.tv_trade_record_amount)).setText(record.amount == null ? ""
                    : record.amount.symbol + record.amount.displayValue);
            ((TextView) ViewHolder.get(convertView, R.id.tv_trade_record_status)).setText(getStatusText(record.payStatus));
            return convertView;
        }
    }

    private String getStatusText(String payStatus) {
        // Null is mapped to "" first, because a switch on a null String throws. Codes other than
        // 10, 60 and 99 show no status text.
        switch (payStatus == null ? "" : payStatus) {
            case "10":
                return getContext().getString(R.string.tnt_payStatus_1_10_text);
            case "60":
                return getContext().getString(R.string.tnt_payStatus_1_60_text);
            case "99":
                return getContext().getString(R.string.tnt_payStatus_1_99_text);
            default:
                return "";
        }
    }
}
