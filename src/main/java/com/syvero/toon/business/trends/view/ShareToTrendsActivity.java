/*
 * This is the passive view for sharing linked content to trends: the user writes a comment and
 * picks one of their cards. ShareToTrendsPresenter is created here and reads the launching intent
 * in initDataFromFront. It then pushes the link preview, the card list, the card section's
 * visibility, the toasts and the send-button state back through the contract methods. It reads the
 * comment through getShareValue when Send is pressed. The header's back button reports
 * RESULT_CANCELED, while back(), called through the contract, reports RESULT_OK.
 */
package com.syvero.toon.business.trends.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.card.adapter.ChooseMyCardAdapter;
import com.syvero.toon.business.myfocusandshare.utils.OnClickListenerThrottle;
import com.syvero.toon.business.myfocusandshare.utils.OnItemClickListenerThrottle;
import com.syvero.toon.business.trends.contract.ShareToTrendsContract;
import com.syvero.toon.business.trends.presenter.ShareToTrendsPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.NoScrollGridView;
import com.syvero.toon.common.utils.EditTextLengthFilter;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.core.utils.AppContextUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 分享相关内容到动态
 */

public class ShareToTrendsActivity extends BaseTitleActivity implements ShareToTrendsContract.View {
    private EditText editText;
    //显示小卡片的LinearLayout
    private LinearLayout ll_feedCard;
    /**
     * Handed to the length filter on the input field.
     */
    private TextView tv_textLength;
    //连接的标题
    private TextView tv_link;
    //连接的图片
    private ImageView img_link;
    private ChooseMyCardAdapter adapter;
    private NoScrollGridView gridView;
    /**
     * Created in onCreateContentView. setPresenter leaves it unchanged.
     */
    private ShareToTrendsContract.Presenter presenter;


    @Override
    public Header onCreateHeader(RelativeLayout rootView) {
        Header.Builder builder = new Header.Builder(this, rootView);
        builder.setTitle("分享到动态");
        builder.setBackButton(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                // A header back press reports RESULT_CANCELED, unlike back(), which reports
                // RESULT_OK.
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        builder.setRightButton(R.string.myfocusandshare_send, new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                // clickShare runs only while the send button is enabled, and that state is set
                // only through setShareBtnState.
                if (mHeader.getRightButton().isEnabled()) {
                    presenter.clickShare();
                }
            }
        });
        mHeader = builder.build();
        return mHeader;
    }

    @Override
    public View onCreateContentView() {
        // The presenter is created before the views are bound, but initDataFromFront runs last,
        // once every view its callbacks touch has been found.
        presenter = new ShareToTrendsPresenter(this);
        View rootView = View.inflate(this.getApplication(), R.layout.activity_share_to_trends, null);
        editText = (EditText) rootView.findViewById(R.id.ed_content);
        // 显示小卡片的LinearLayout
        ll_feedCard = (LinearLayout) rootView.findViewById(R.id.ll_feed_card);
        tv_textLength = (TextView) rootView.findViewById(R.id.tv_textLength);
        tv_textLength.getEllipsize();
        // Caps the comment at 1000 and gives the filter the length TextView.
        InputFilter[] gFilters = {new EditTextLengthFilter(getContext(), 1000, tv_textLength, "")};
        editText.setFilters(gFilters);
        tv_link = (TextView) rootView.findViewById(R.id.tv_link);
        img_link = (ImageView) rootView.findViewById(R.id.img_link);
        gridView = (NoScrollGridView) rootView.findViewById(R.id.nsd_card);

        // Items exist only after showCardData has attached the adapter, so adapter is non-null
        // here. The tapped card's feed id is passed to the adapter as the selection, the grid is
        // redrawn, and the presenter is told.
        gridView.setOnItemClickListener(new OnItemClickListenerThrottle() {
            @Override
            public void onItemClickBack(AdapterView<?> parent, View view, int position, long id) {
                TNPFeed feed = (TNPFeed) adapter.getItem(position);
                adapter.setData(null, feed.getFeedId());
                adapter.notifyDataSetChanged();
                presenter.checkedFeed(feed.getFeedId());
            }
        });
        // Send stays disabled until showCardData receives a non-empty default id or the presenter
        // enables it.
        setShareBtnState(false);
        presenter.initDataFromFront(getIntent());
        return rootView;
    }

    @Override
    public void back() {
        // Closing through the contract tells the caller RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showToast(String toast) {
        // Uses the application context rather than this activity.
        ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext(), toast);
    }

    @Override
    public void showOkToast(String toast) {
        ToastUtil.showOkToast(toast);
    }

    @Override
    public void showErrorToast(String toast) {
        ToastUtil.showErrorToast(toast);
    }

    @Override
    public String getShareValue() {
        // Leading and trailing whitespace is removed; "  hi \n" becomes "hi" and an all-blank
        // entry becomes "".
        String trim = editText.getText().toString().trim();
        return trim;
    }

    @Override
    public void showCancelDialog() {

    }


    /**
     * 显示原信息
     */
    @Override
    public void showLikRss(String iconUrl, String textContent) {
        // Images are cached in memory and on disk and decoded as RGB_565, at 2 bytes per pixel
        // instead of ARGB_8888's 4. An empty URI uses a different placeholder from the loading and
        // failure images.
        DisplayImageOptions options_H5 = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageForEmptyUri(R.drawable.icon_mycircle_empty_h5)
                .showImageOnFail(R.drawable.default_app_iamge)
                .showImageOnLoading(R.drawable.default_app_iamge).build();
        ImageLoader.getInstance().displayImage(iconUrl, img_link, options_H5);
        tv_link.setText(textContent);
    }


    /**
     * 显示小卡片
     *
     * @param isShow
     */
    @Override
    public void showOrHideFeedCardSelect(boolean isShow) {
        // Visibility is changed only when it differs from the requested state.
        if (isShow){
            if(ll_feedCard.getVisibility()!=View.VISIBLE){
                ll_feedCard.setVisibility(View.VISIBLE);
            }
        }else{
            if(ll_feedCard.getVisibility()!=View.GONE){
                ll_feedCard.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setPresenter(ShareToTrendsContract.Presenter presenter) {

    }

    @Override
    public Context getContext() {
        // Returns the activity itself, which is also the context given to the length filter.
        return this;
    }


    @Override
    public void showCardData(List<TNPFeed> list, String defaultId) {
        // The first call creates the adapter and attaches it to the grid; later calls reuse it
        // with the new data.
        if (adapter != null) {
            adapter.setData(list, defaultId);
        } else {
            adapter = new ChooseMyCardAdapter(this, list, defaultId);
            gridView.setAdapter(adapter);
        }
        // Send is enabled only when a default card id exists; for null or "" it stays disabled.
        setShareBtnState(!TextUtils.isEmpty(defaultId));
    }

    @Override
    public void setShareBtnState(boolean enable) {
        mHeader.setRightBtnEnable(enable);
    }
}
