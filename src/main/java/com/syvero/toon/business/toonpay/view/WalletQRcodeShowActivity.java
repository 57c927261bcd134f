/*
 * Displays a wallet QR code bitmap under a header whose right icon opens a popup anchored to the
 * header container. The presenter is constructed in onCreateContentView, its reference is taken
 * straight from the constructor, and it receives the launching intent. From there it pushes the
 * image in through setData and chooses the header icon through showHeadIcon. setPresenter leaves
 * the field untouched.
 */
package com.syvero.toon.business.toonpay.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.feed.FeedProvider;
import com.syvero.toon.business.toonpay.contract.WalletQRcodeShowContract;
import com.syvero.toon.business.toonpay.presenter.WalletQRcodeShowPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.ThemeUtil;

public class WalletQRcodeShowActivity extends BaseTitleActivity implements WalletQRcodeShowContract.View{

    @Override
    public Header onCreateHeader(RelativeLayout rlHeader) {
        Header.Builder headBuilder = new Header.Builder(this, rlHeader);
        headBuilder.setTitle(R.string.wallet_qrcode);
        headBuilder.setBackButton("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        headBuilder.setIcon(R.drawable.iv_all_search,true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The anchor view is looked up by id at click time rather than stored in a field.
                mPresenter.showHeadPop(findViewById(R.id.header_container));
            }
        });

        return headBuilder.build();
    }

    private ImageView image;

    private WalletQRcodeShowContract.Presenter mPresenter;

    @Override
    public View onCreateContentView() {
        View view =  initView();
        // image is bound before the presenter is created, so a bitmap pushed during construction
        // or from setIntentData can already be shown.
        mPresenter = new WalletQRcodeShowPresenter(this);
        mPresenter.setIntentData(getIntent());
        return view;
    }

    private View initView(){
        View view = View.inflate(getContext(), R.layout.activity_wallet_qrcode_show, null);
        image = (ImageView)view.findViewById(R.id.iv_wallet_qrcode_image);
        return view;
    }

    @Override
    public void setData(Bitmap bitmap) {
        // The null check lets setData be called before initView without failing; in that case the
        // bitmap is simply dropped.
        if(image != null)
            image.setImageBitmap(bitmap);
    }

    @Override
    public void showHeadIcon(String key) {
        // key selects the icon: "-1" uses the theme's right-side drawable, "-2" the VIP icon, and
        // any other value is treated as a feed id. key must not be null, because equals is called
        // on it.
        if(key.equals("-1")){
            mHeader.setIconDrawable(ThemeUtil.getTitleBarRightAllIconDrawable());
        }else if(key.equals("-2")){
            mHeader.setIcon(R.drawable.common_vip_normal);
        }else {
            TNPFeed localFeed = FeedProvider.getInstance().getFeedById(key);
            // If no feed matches the id, the header keeps whatever icon it already had.
            if(null != localFeed) {
                mHeader.setIcon(localFeed.getAvatarId());
            }
        }
    }

    @Override
    public void setPresenter(WalletQRcodeShowContract.Presenter presenter) {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroyPresenter();
    }
}
