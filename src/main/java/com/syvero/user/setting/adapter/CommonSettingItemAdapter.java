/*
 * Binds a list of setting items to the rows of a recycler list, all rows using one layout. Each
 * item's fields set its row's height, name, right-hand text, colors, sizes and right icon. Values
 * in shared preferences decide whether the unread badge shows and whether one named row is hidden.
 * Divider views depend on the row's position and on the next item's show flag, so a row's look
 * also depends on its neighbour. setData swaps in a new list through the base adapter.
 */
package com.syvero.user.setting.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.common.base.BaseRecyclerAdapter;
import com.syvero.toon.common.base.BaseViewHolder;
import com.syvero.toon.core.utils.ScreenUtil;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.user.common.tnp.TNPUserCommonSettingItem;

import java.util.List;

import syvero.com.user.R;

public class CommonSettingItemAdapter extends BaseRecyclerAdapter<TNPUserCommonSettingItem> {
    public CommonSettingItemAdapter(Context mContext, List<TNPUserCommonSettingItem> list) {
        super(mContext, list);
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        // Every row uses the same layout, whatever the view type.
        return R.layout.item_common_setting;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        TNPUserCommonSettingItem item = getItem(position);
        RelativeLayout layout = holder.get(R.id.rl_content);
        ViewGroup.LayoutParams params = layout.getLayoutParams();
        // Item height is given in dp and converted to pixels here. The params object is set back
        // so the layout picks up the new height.
        params.height = ScreenUtil.dp2px(item.getItemHeight());
        layout.setLayoutParams(params);
        TextView name = holder.get(R.id.tv_name);
        TextView rightText = holder.get(R.id.tv_right_text);
        ImageView unUpdateNew = holder.get(R.id.iv_unread);
        ImageView ivIconRight = holder.get(R.id.iv_icon_right);
        View start = holder.get(R.id.v_title_start);
        View end = holder.get(R.id.v_title_end);
        View mShort = holder.get(R.id.v_short);
        View mLong = holder.get(R.id.v_long);
        //检查版本
        if (item.getId() == 1 && SharedPreferencesUtil.getInstance().isNewVersion()) {
            unUpdateNew.setVisibility(View.VISIBLE);
        } else {
            unUpdateNew.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(item.getName())) {
            int checkversion = SharedPreferencesUtil.getInstance().getCheckVersion();
            // When the check-version value is 0, the row whose name equals this fixed literal is
            // hidden entirely. The height set above still applies, but the row takes no space
            // while gone. Any other name is shown, and its row is made visible.
            if (checkversion == 0 && item.getName().equals("\u68c0\u67e5\u65b0\u7248\u672c")) {
                layout.setVisibility(View.GONE);
            } else {
                name.setText(item.getName());
                layout.setVisibility(View.VISIBLE);
            }
            // A color of 0 means none was given, so the c12 resource is used instead.
            if(item.getNameColor()!=0){
                name.setTextColor(item.getNameColor());
            }else {
                name.setTextColor(mContext.getResources().getColor(R.color.c12));
            }
        }
        // Sizes are in dp, and a size of 0 or below falls back to 16.
        if(item.getNameSize()>0){
            name.setTextSize(TypedValue.COMPLEX_UNIT_DIP,item.getNameSize());
        }else {
            name.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
        }

        // The right-hand text, its color (0 falls back to c9) and its size (0 or below falls back
        // to 16 dp) are applied only when there is text. Otherwise the view is hidden.
        if (!TextUtils.isEmpty(item.getRightText())) {
            rightText.setVisibility(View.VISIBLE);
            rightText.setText(item.getRightText());
            if(item.getRightTextColor()!=0){
                rightText.setTextColor(item.getRightTextColor());
            }else {
                rightText.setTextColor(mContext.getResources().getColor(R.color.c9));
            }
            if(item.getRightSize()>0){
                rightText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,item.getRightSize());
            }else {
                rightText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
            }
        } else {
            rightText.setVisibility(View.GONE);
        }
        // An icon id of 0 leaves the current background unchanged. Whether the icon shows is
        // decided separately by the show flag.
        if (item.getIcon() != 0) {
            ivIconRight.setBackgroundResource(item.getIcon());
        }
        ivIconRight.setVisibility(item.isShowRightIcon() ? View.VISIBLE : View.GONE);
        // Sets the default divider state first, which the checks below may then override.
        isShowLine(mShort, mLong, position);
        // With the show flag on, the end view is made visible. With it off, both the start and end
        // views are hidden.
        if (item.isShow()) {
            end.setVisibility(View.VISIBLE);
        } else {
            start.setVisibility(View.GONE);
            end.setVisibility(View.GONE);
        }
        // For every row but the last, the short divider is hidden when the next item's show flag
        // is on, overriding what isShowLine set. For example, with rows A and B where B's flag is
        // on, A's short divider is gone.
        if (position != (getItemCount() - 1)) {
            if (getItem(position+1).isShow()) {
                mShort.setVisibility(View.GONE);
            } else {
                mShort.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Replaces the whole list through the base adapter's replaceList.
     */
    public void setData(List<TNPUserCommonSettingItem> list) {
        super.replaceList(list);
    }

    /**
     * On the last row the short divider is hidden and the long one is left as it was. On every
     * other row the short divider is shown and the long one hidden.
     */
    private void isShowLine(View mShort, View mLong, int position) {
        if (position == (getItemCount() - 1)) {
            mShort.setVisibility(View.GONE);
        } else {
            mShort.setVisibility(View.VISIBLE);
            mLong.setVisibility(View.GONE);
        }
    }
}
