/*
 * Shows the details of one wallet trade record. The activity builds a titled screen, binds its
 * views, then creates a WalletOrderDetailPresenter and hands it the launching intent. The
 * presenter reports back through setData, which fills in the status, amount, goods name, serial
 * number and finish time, and chooses the counterpart from the from-alias or to-alias fields by
 * the amount's sign. setFeedData shows that counterpart either as a plain id with a default avatar
 * or as a feed, looked up locally first and then fetched asynchronously, with setImageData drawing
 * the avatar.
 */
package com.syvero.toon.business.toonpay.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.feed.FeedProvider;
import com.syvero.toon.business.basicmodule.feed.IFeedProvider;
import com.syvero.toon.business.toonpay.contract.WalletOrderDetailContract;
import com.syvero.toon.business.toonpay.presenter.WalletOrderDetailPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.dao.entity.Feed;
import com.syvero.toon.common.toontnp.common.ModelListener;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.AvatarUtils;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.core.utils.log.ToonLog;
import com.syvero.toon.pay.bean.TNTResponseOrderTradeRecord;

public class WalletOrderDetailActivity extends BaseTitleActivity implements WalletOrderDetailContract.View{

    /**
     * Created in onCreateContentView and possibly replaced through setPresenter; onDestroy
     * releases whichever instance is held at that moment.
     */
    private WalletOrderDetailContract.Presenter mPresenter;
    private TextView tvStatus;
    private TextView tvAccount;
    private TextView tvHintName;
    private ShapeImageView ivFromImage;
    private TextView tvWalletDetailFromHint;
    private TextView toonpayYuan;
    private ImageView toonpayLogo;
    private TextView tvNameAndCard;
    private TextView tvOrderType;
    private TextView tvGoodsInfo;
    private TextView tvnOrderNumber;
    private TextView tvCreateTime;
    private RelativeLayout rlWalletDetailGoodsInfo;

    @Override
    public Header onCreateHeader(RelativeLayout headerLayout) {
        Header.Builder builder = new Header.Builder(this,headerLayout);
        builder.setTitle(R.string.toon_wallet_order_detail)
        .setBackButton("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trace engine enter and exit calls bracket the click handling, so finish()
                // runs between them and the exit call must stay last.
                NBSEventTraceEngine.onClickEventEnter(v, this);
                finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        // Views are bound before the presenter exists, so the fields that setData dereferences are
        // already set by the time the presenter is handed the intent.
        View view = initView();
        mPresenter = new WalletOrderDetailPresenter(this);
        mPresenter.setIntentData(getIntent());
        return view;
    }

    private View initView() {
        // Inflated with a null parent; the view is returned to the base class through
        // onCreateContentView.
        View view = View.inflate(getContext(), R.layout.activity_wallet_order_detail,null);
        tvStatus = (TextView) view.findViewById(R.id.wallet_detail_status_text);
        tvAccount = (TextView) view.findViewById(R.id.tv_wallet_detail_account);
        tvHintName = (TextView) view.findViewById(R.id.tv_wallet_detail_hint_name);
        ivFromImage = (ShapeImageView) view.findViewById(R.id.siv_wallet_detail_from_image);
        tvWalletDetailFromHint = (TextView) view.findViewById(R.id.tv_wallet_detail_from_hint);
        toonpayYuan = (TextView) view.findViewById(R.id.wallet_toonpay_yuan);
        toonpayLogo = (ImageView) view.findViewById(R.id.wallet_toonpay_logo);
        tvNameAndCard = (TextView) view.findViewById(R.id.tv_wallet_detail_from_name_and_card);
        tvOrderType = (TextView) view.findViewById(R.id.tv_wallet_detail_order_type);
        tvGoodsInfo = (TextView) view.findViewById(R.id.tv_wallet_detail_goods_info);
        tvnOrderNumber = (TextView) view.findViewById(R.id.tv_wallet_detail_order_number);
        tvCreateTime = (TextView) view.findViewById(R.id.tv_wallet_detail_create_time);
        rlWalletDetailGoodsInfo = (RelativeLayout) view.findViewById(R.id.rl_wallet_detail_goods_info);
        return view;
    }

    @Override
    public void setData(TNTResponseOrderTradeRecord orderData) {
        // A null record leaves every view as inflated.
        if(orderData != null){
            // coinType picks the currency marker beside the amount: "1" shows the text marker, "2"
            // the logo, and any other value, including null, hides both.
            if("1".equals(orderData.coinType)){
                toonpayYuan.setVisibility(View.VISIBLE);
                toonpayLogo.setVisibility(View.GONE);
            }else if("2".equals(orderData.coinType)){
                toonpayYuan.setVisibility(View.GONE);
                toonpayLogo.setVisibility(View.VISIBLE);
            }else{
                toonpayYuan.setVisibility(View.GONE);
                toonpayLogo.setVisibility(View.GONE);
            }

            // Only these three payStatus codes change the status text and colour; any other value,
            // or null, leaves the status as laid out.
            if("10".equals(orderData.payStatus)){
                tvStatus.setTextColor(getContext().getResources().getColor(R.color.wallet_ff800e));
                tvStatus.setText(getResources().getString(R.string.tnt_payStatus_1_10_text));
            }else if("60".equals(orderData.payStatus)){
                tvStatus.setTextColor(getContext().getResources().getColor(R.color.wallet_29bcbd));
                tvStatus.setText(getResources().getString(R.string.tnt_payStatus_1_60_text));
            }else if("99".equals(orderData.payStatus)){
                tvStatus.setTextColor(getContext().getResources().getColor(R.color.c9));
                tvStatus.setText(getResources().getString(R.string.tnt_payStatus_1_99_text));
            }
            // The amount is the symbol, a space, then the display value, so a symbol "+" and a
            // displayValue "12.00" give "+ 12.00".
            tvAccount.setText(String.format("%s %s",orderData.amount.symbol,orderData.amount.displayValue));
            tvGoodsInfo.setText(orderData.goodsName);
            tvnOrderNumber.setText(orderData.paySerial);
            tvCreateTime.setText(orderData.finishTime);

            // The amount's sign decides whose alias is shown: "+" uses the from-alias fields with
            // the payfor hint, "-" uses the to-alias fields with the payof hint, and any other
            // symbol leaves the hint and the counterpart untouched.
            if ("+".equals(orderData.amount.symbol)) {
                tvWalletDetailFromHint.setText(getResources().getString(R.string.tnt_toon_payfor));
                setFeedData(orderData.fromAliasType,orderData.fromAliasNo);
            }else if("-".equals(orderData.amount.symbol)) {
                tvWalletDetailFromHint.setText(getResources().getString(R.string.tnt_toon_payof));
                setFeedData(orderData.toAliasType,orderData.toAliasNo);
            }
            // exchangeType arrives as a string. A null or non-numeric value throws
            // NumberFormatException, which is caught and logged, so the order type text keeps its
            // inflated value and the rest of the screen is already filled.
            try {
                int exchangeType = Integer.parseInt(orderData.exchangeType);
                switch (exchangeType) {
                    case 1:
                        tvOrderType.setText(getResources().getString(R.string.credit_custom_str));
                        break;
                    case 2:
                        tvOrderType.setText(getResources().getString(R.string.toon_grant_to));
                        // Only type 2 hides the goods-info row; the other types leave its
                        // visibility alone.
                        rlWalletDetailGoodsInfo.setVisibility(View.GONE);
                        break;
                    case 3:
                        tvOrderType.setText(getResources().getString(R.string.cash_withdraw_reach_is_time_hint));
                        break;
                    case 4:
                        tvOrderType.setText(getResources().getString(R.string.tnt_exchangeType_4_text));
                        break;
                    case 5:
                        tvOrderType.setText(getResources().getString(R.string.tnt_exchangeType_5_text));
                        break;
                    // Unlisted numeric types keep the default order type text.
                    default:
                        break;
                }
            } catch (Exception e) {
                ToonLog.log_e("WalletOrderDetailActivity"," exchangeType parse int error");
            }
        }
    }

    /**
     * Type "0" treats id as a plain name and shows a default head image with the id in both name
     * fields. Type "1" treats id as a feed id. Other types, and type "1" with an empty id, change
     * nothing.
     */
    private void setFeedData(final String type, final String id) {
        if ("0".equals(type)) {
            ivFromImage.setBackgroundResource(R.drawable.default_head_person132);
            tvHintName.setText(id);
            tvNameAndCard.setText(id);
        } else if ("1".equals(type)) {
            if (!TextUtils.isEmpty(id)) {
                // The local lookup is tried first; the public feed provider is asked only on a
                // miss, and its answer comes back through the listener.
                TNPFeed feed = FeedProvider.getInstance().getFeedById(id);
                if (feed != null) {
                    setImageData(feed, ivFromImage);
                    tvHintName.setText(feed.getTitle());
                    tvNameAndCard.setText(feed.getTitle());
                } else {
                    IFeedProvider provider = PublicProviderUtils.getProvider(IFeedProvider.class);
                    // If no provider is registered, the counterpart views stay as inflated.
                    if(provider != null){
                        provider.obtainFeed(id,new ModelListener<TNPFeed>() {
                            @Override
                            public void onSuccess(TNPFeed feed) {
                                // May run after setData has returned, overwriting the avatar and
                                // both name fields once the feed arrives; a null feed is ignored.
                                if (feed != null) {
                                    setImageData(feed, ivFromImage);
                                    tvHintName.setText(feed.getTitle());
                                    tvNameAndCard.setText(feed.getTitle());
                                }
                            }

                            @Override
                            public void onFail(int errorCode, String errorMsg) {
                                //请求失败。不对标题做处理
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Returns "" for null or empty input and otherwise the number passed through the
     * toon_grant_card_number format; if formatting throws, the raw number is returned unchanged.
     */
    private String getCardNumberString(String cardNumber) {
        String showCardNumber = cardNumber;
        if (TextUtils.isEmpty(cardNumber)) {
            showCardNumber = "";
        } else {
            try {
                String format = getContext().getResources().getString(R.string.toon_grant_card_number);
                showCardNumber = String.format(format, cardNumber);
            } catch (Exception e) {
                ToonLog.log_e("WalletGrantResultView","string number format error");
            }
        }
        return showCardNumber;
    }
    private void setImageData(Feed feed, ShapeImageView imageItemView) {
        // A TNPFeed is accepted here as a Feed; without a non-empty feed id the image view keeps
        // its current content.
        if (feed != null && !TextUtils.isEmpty(feed.getFeedId())) {
            String feedId = feed.getFeedId();
            AvatarUtils.showAvatar(this, feedId, null, feed.getAvatarId(), imageItemView);
        }
    }
    @Override
    public void setPresenter(WalletOrderDetailContract.Presenter presenter) {
        // Replaces the presenter built in onCreateContentView, so later calls and the release in
        // onDestroy go to this one.
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released after the base class has finished its own teardown.
        mPresenter.onDestroyPresenter();
    }
}
