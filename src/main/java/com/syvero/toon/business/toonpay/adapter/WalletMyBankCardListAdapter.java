/*
 * RecyclerView adapter for bound bank cards, built on BaseRecyclerAdapter with a single row
 * layout. Each row shows the bank name, card type and a masked number, and loads the logo through
 * ToonImageLoader with one shared display config. That config uses the same default icon for
 * failed, empty and loading states and caches images in memory and on disk.
 */
package com.syvero.toon.business.toonpay.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.toonpay.bean.TNPGetListBindBankCardOutput;
import com.syvero.toon.common.base.BaseRecyclerAdapter;
import com.syvero.toon.common.base.BaseViewHolder;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;

import java.util.List;

public class WalletMyBankCardListAdapter extends BaseRecyclerAdapter<TNPGetListBindBankCardOutput> {

    // 图片加载options
    private ToonDisplayImageConfig mOption = new ToonDisplayImageConfig.Builder()
            .showImageOnFail(R.drawable.notice_app_default_icon)
            .showImageForEmptyUri(R.drawable.notice_app_default_icon)
            .showImageOnLoading(R.drawable.notice_app_default_icon)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .build();

    public WalletMyBankCardListAdapter(Context context, List<TNPGetListBindBankCardOutput> mData) {
        super(context, mData);
    }

    @Override
    public void replaceList(List<TNPGetListBindBankCardOutput> list) {
        // Only delegates to the base class.
        super.replaceList(list);
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        // Every view type uses the same row layout.
        return R.layout.item_wallet_my_bank_card_list;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        ImageView bankIcon = holder.get(R.id.iv_bank_card_icon);
        TextView bankName = holder.get(R.id.tv_name);
        TextView bankCardType = holder.get(R.id.tv_card_type);
        TextView bankCardNumber = holder.get(R.id.tv_card_number);

        // 显示TNPGetListBindBankCardOutput对应数据
        TNPGetListBindBankCardOutput output = getItem(position);
        // A null item leaves the row's views as they were.
        if (null != output) {
            // A null or empty field is shown as "".
            bankName.setText(TextUtils.isEmpty(output.getName()) ? "" : output.getName());
            bankCardType.setText(TextUtils.isEmpty(output.getCardType()) ? "" : output.getCardType());
            // The bank code value is shown through the mask below.
            bankCardNumber.setText(filterCardNumber(output.getBankCode()));

            // 设置银行图标
            ToonImageLoader.getInstance().displayImage(output.getLogoUrl(), bankIcon, mOption);
        }
    }

    /***
     * 在银行卡号前加上 * 掩码
     */
    private String filterCardNumber(String cardNumber) {
        // Example: "1234" becomes "**** **** **** 1234"; a null or empty value becomes "".
        StringBuffer bankCard = new StringBuffer();
        return TextUtils.isEmpty(cardNumber) ? "" : bankCard.append("**** ").append("**** ").append("**** ").append(cardNumber).toString();
    }
}
