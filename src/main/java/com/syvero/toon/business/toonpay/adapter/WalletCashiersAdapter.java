/*
 * Adapter for the rows of a payment-channel list. Each row is first reset to default colours and a
 * visible mark. The channel string is then mapped to a flag that picks the icon, and an
 * unsupported balance channel greys the row and hides its mark. Name, recommend text and the
 * checked image come from the bean, and setNotifyData swaps in a new list and redraws.
 */
package com.syvero.toon.business.toonpay.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.toonpay.bean.WalletCashiersBean;
import com.syvero.toon.common.utils.ViewHolder;

import java.util.List;

public class WalletCashiersAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * May be null; getCount treats null as an empty list.
     */
    private List<WalletCashiersBean> payMothod;

    public WalletCashiersAdapter(Context context, List<WalletCashiersBean> payMothod) {
        mContext = context;
        this.payMothod = payMothod;
    }

    @Override
    public int getCount() {
        return payMothod == null ? 0 : payMothod.size();
    }

    @Override
    public WalletCashiersBean getItem(int position) {
        // Called by getView only for positions below getCount.
        return payMothod.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Replaces the list reference and redraws every row.
     */
    public void setNotifyData(List<WalletCashiersBean> payMothod) {
        this.payMothod = payMothod;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Recycled rows arrive with the previous row's state, which is why the defaults below
            // are set before each bind.
            convertView = View.inflate(mContext, R.layout.item_wallet_cashiers, null);
        }
        ImageView payIv = (ImageView) ViewHolder.get(convertView, R.id.iv_pay_type);
        TextView payNameTv = (TextView) ViewHolder.get(convertView, R.id.tv_pay_type_name);
        TextView payRecommendTv = (TextView) ViewHolder.get(convertView, R.id.tv_pay_type_recommend);
        ImageView selectMarkIv = (ImageView) ViewHolder.get(convertView, R.id.iv_select_mark);

        // Restores the defaults because a recycled row may have been greyed and had its mark
        // hidden by an unsupported balance row.
        selectMarkIv.setVisibility(View.VISIBLE);
        payNameTv.setTextColor(mContext.getResources().getColor(R.color.c12));
        payRecommendTv.setTextColor(mContext.getResources().getColor(R.color.c9));

        WalletCashiersBean cashiersBean = getItem(position);
        // The null check on the channel matters because switching on a null String throws
        // NullPointerException.
        if (cashiersBean != null && cashiersBean.getPayChannel() != null) {
            // 处理余额支付、支付宝、微信、银联支付
            int flag = -1;
            // An unrecognised channel leaves flag at -1, matches no case below, and gets no icon
            // set.
            switch (cashiersBean.getPayChannel()) {
                case "yuepay":
                    flag = 0;
                    break;
                case "alipay":
                    flag = 1;
                    break;
                case "wechatpay":
                    flag = 2;
                    break;
                case "chinapay":
                    flag = 3;
                    break;
            }
            switch (flag) {
                case 0:
                    //余额支付
                    if (cashiersBean.isSupport()) {
                        payIv.setImageResource(R.drawable.banlance_pay_type_selected);
                    } else {
                        payNameTv.setTextColor(mContext.getResources().getColor(R.color.c7));
                        payRecommendTv.setTextColor(mContext.getResources().getColor(R.color.c7));
                        selectMarkIv.setVisibility(View.INVISIBLE);
                        payIv.setImageResource(R.drawable.banlanced_pay_type_no_selected);
                    }
                    break;
                case 1:
                    //支付宝
                    payIv.setImageResource(R.drawable.zhifubao_pay_type);
                    break;
                case 2:
                    //微信
                    payIv.setImageResource(R.drawable.weixin_pay_type);
                    break;
                case 3:
                    //银联支付
                    payIv.setImageResource(R.drawable.yinlian_pay_type);
                    break;
            }
            //支付渠道的中文名称
            if (!TextUtils.isEmpty(cashiersBean.getPayName())) {
                payNameTv.setText(cashiersBean.getPayName());
            }
            //支付推荐用语
            if (!TextUtils.isEmpty(cashiersBean.getPayRecommend())) {
                payRecommendTv.setText(cashiersBean.getPayRecommend());
            }
            //是否选中
            if (cashiersBean.isCheck()) {
                selectMarkIv.setImageResource(R.drawable.cash_pay_selected);
            } else {
                selectMarkIv.setImageResource(R.drawable.cash_pay_no_selected);
            }
        }
        return convertView;
    }
}
