/*
 * Builds a vertical grid of menu items from DiscoveryColumnBean entries. createHomeMenu pads the
 * list to a multiple of the row size, adds one horizontal row per group with an optional divider
 * view before each later row, and inflates one item per slot. setLineCountStyle, setMenuImageSize,
 * setDividerTheme and setMaxSingleRowMenuSize supply values that are read while items are built,
 * so they must be called before createHomeMenu. Clicks on filled items pass that item's bean to
 * the registered OnMenuClickListener, and changeSize rescales the recorded labels and images after
 * a font change.
 */
package com.syvero.discovery.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.discovery.R;
import com.syvero.discovery.router.ImageModuleRouter;
import com.syvero.toon.bean.DiscoveryColumnBean;
import com.syvero.toon.business.xmlparse.FontConvertUtil;
import com.syvero.toon.core.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class DiscoveryMenuNodeView extends LinearLayout implements View.OnClickListener {

    private boolean mShowMenuFont = true;

    /**
     * Each filled item adds one entry to this list and one to mImageViewList, in the same order,
     * so index i refers to the same item in both; changeSize relies on this pairing.
     */
    private List<TextView> mTextViewList;

    private List<ImageView> mImageViewList;

    /**
     * Items per row; it is 4 unless setMaxSingleRowMenuSize or setLineCountStyle changes it.
     */
    private int mMaxSingleRowMenuSize = 4;

    /**
     * Divider height in px placed between rows; 0 turns dividers off. init sets it to 15dp in
     * white.
     */
    private int mDividerHeight = 0;

    private int mDividerColor = 0;

    /**
     * Width and height in px for item images. While this is null, the image size from the item
     * layout is kept.
     */
    private int[] mMenuImageSize;

    private Context mContext;

    private OnMenuClickListener onMenuClickListener;

    public DiscoveryMenuNodeView(Context context) {
        super(context);
        init(context);
    }

    public DiscoveryMenuNodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DiscoveryMenuNodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setDividerTheme(int dividerHeight, int dividerColor) {

        mDividerHeight = dividerHeight;
        mDividerColor = dividerColor;
    }

    public void setMaxSingleRowMenuSize(int maxSingleRowMenuSize) {

        mMaxSingleRowMenuSize = maxSingleRowMenuSize;
    }

    private void init(Context context) {
        mContext = context;
        setOrientation(LinearLayout.VERTICAL);
        setDividerTheme(ScreenUtil.dp2px(15), Color.WHITE);

        mTextViewList = new ArrayList<>();
        mImageViewList = new ArrayList<>();
    }

    /**
     * @param width  图片宽度
     * @param height 图片高度
     */
    public void setMenuImageSize(int width, int height) {
        if (mMenuImageSize == null) {
            mMenuImageSize = new int[2];
        }
        mMenuImageSize[0] = width;
        mMenuImageSize[1] = height;
    }


    public void createHomeMenu(List<DiscoveryColumnBean> menus, OnMenuClickListener onMenuClickListener) {

        this.onMenuClickListener = onMenuClickListener;

        removeAllViews();

        LinearLayout rowView = null;
        int len = menus.size();

        // Pads the list with nulls up to a full last row. For example, 6 menus at 4 per row get 2
        // nulls, giving 8 slots in 2 rows. The nulls are appended to the caller's own list.
        if ((len % mMaxSingleRowMenuSize) > 0) {
            int padCount = mMaxSingleRowMenuSize - (len % mMaxSingleRowMenuSize);
            len += padCount;
            for (int i = 0; i < padCount; i++) {
                menus.add(null);
            }
        }

        for (int i = 0; i < len; i++) {
            // A new row starts at each multiple of the row size. Its index, i divided by the row
            // size, lets createRowView place a divider before every row except the first.
            if (rowView == null || (i % mMaxSingleRowMenuSize) == 0) {
                rowView = createRowView(i / mMaxSingleRowMenuSize);
            }
            rowView.addView(createHomeMenuItem(menus.get(i)));
        }

    }

    private LinearLayout createRowView(int index) {
        if (index > 0 && mDividerHeight > 0) {
            View divider = new View(getContext());
            LayoutParams layoutParams = new LayoutParams(
                    LayoutParams.MATCH_PARENT, mDividerHeight);
            divider.setLayoutParams(layoutParams);
            divider.setBackgroundColor(mDividerColor);
            addView(divider);
        }

        LinearLayout rowView = new LinearLayout(getContext());
        rowView.setOrientation(LinearLayout.HORIZONTAL);
        addView(rowView);
        return rowView;
    }

    private View createHomeMenuItem(DiscoveryColumnBean column) {

        LayoutInflater factory = LayoutInflater.from(mContext);
        // Inflating against this parent without attaching it gives the item layout params from the
        // item layout.
        View itemMenu = factory.inflate(R.layout.agency_home_menu_item_view, this, false);

        // Null padding slots still occupy a place in the row, but they get no listener, tag, label
        // or image.
        if (column != null) {
            itemMenu.setOnClickListener(this);
            itemMenu.setTag(column);

            TextView tv = itemMenu.findViewById(R.id.agencyMenuText);
            tv.setText(column.getName());
            tv.setVisibility(mShowMenuFont ? VISIBLE : GONE);
            mTextViewList.add(tv);

            ImageView iv = itemMenu.findViewById(R.id.agencyMenuImage);
            if (mMenuImageSize != null && mMenuImageSize.length == 2) {
                resetViewSize(iv);
            }


            // The default drawable shows until the picture loads, and the same drawable is passed
            // to displayImageWithOptions for both of its fallback arguments.
            setDefaultImage(iv);
            ImageModuleRouter.displayImageWithOptions(iv, column.getPicUrl(), R.drawable.agency_menu_service_default_ic, R.drawable.agency_menu_service_default_ic, true, false);
            mImageViewList.add(iv);
        }
        return itemMenu;
    }

    public void changeSize() {
        if (mTextViewList == null || mImageViewList == null) {
            return;
        }
        int size = mTextViewList.size();
        for (int i = 0; i < size; i++) {
            // Labels use a base of 15 and images use the mImageViewSize base from
            // setLineCountStyle, both scaled by FontConvertUtil with their own keys.
            mTextViewList.get(i).setTextSize(TypedValue.COMPLEX_UNIT_DIP, FontConvertUtil.getRealFloatValue("DX1", 15));
            ViewGroup.LayoutParams params = mImageViewList.get(i).getLayoutParams();
            params.width = FontConvertUtil.getRealDpToPxValue("DX2", mImageViewSize);
            params.height = FontConvertUtil.getRealDpToPxValue("DX2", mImageViewSize);
            mImageViewList.get(i).setLayoutParams(params);
        }
    }

    private void resetViewSize(ImageView iv) {
        ViewGroup.LayoutParams layoutParams;
        // Reuses the inflated params when they exist, so other layout attributes on the image are
        // kept.
        if (iv.getLayoutParams() != null) {
            layoutParams = iv.getLayoutParams();
            layoutParams.width = mMenuImageSize[0];
            layoutParams.height = mMenuImageSize[1];
        } else {
            layoutParams = new ViewGroup.LayoutParams(mMenuImageSize[0], mMenuImageSize[1]);
        }
        iv.setLayoutParams(layoutParams);
    }

    private void setDefaultImage(ImageView iv) {
        iv.setImageResource(R.drawable.agency_menu_service_default_ic);
    }

    @Override
    public void onClick(View v) {
        // Padding items never get this listener, so only filled items reach this point, and their
        // tag is the DiscoveryColumnBean passed to the callback.
        if (v.getId() == R.id.menuNode && onMenuClickListener != null) {
            onMenuClickListener.onMenuClick(v.getTag());
        }
    }

    public interface OnMenuClickListener {
        void onMenuClick(Object obj);
    }

    //control style
    public void setLineCountStyle(int maxLineCount, int countSize) {
        // Fewer items than the row limit gives one row of exactly that many at 55dp. Otherwise
        // rows hold maxLineCount items at 50dp. A countSize of 0 also uses maxLineCount at 50dp.
        if (countSize > 0 && countSize < maxLineCount) {
            //图标大小55dp
            setMaxSingleRowMenuSize(countSize);
            mImageViewSize = 55;
        } else {
            //图标大小50dp
            setMaxSingleRowMenuSize(maxLineCount);
            mImageViewSize = 50;
        }
        // Images get square px sizes converted from the chosen dp value; for example, 55dp at
        // density 2 gives 110 by 110 px.
        setMenuImageSize(ScreenUtil.dp2px(mImageViewSize), ScreenUtil.dp2px(mImageViewSize));
    }

    //图标基准尺寸
    private int mImageViewSize;

}
