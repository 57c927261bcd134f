/*
 * Base activity that shows one Fragment at a time above a bar of bottom tabs. A subclass fills
 * mTabSwitch in initFragment, and initTabView then inflates one equal-width button per tab.
 * switchFragment creates each tab's Fragment lazily under a tag equal to its index, then only
 * hides and shows it. After the activity is recreated, the first switch reattaches Fragments the
 * FragmentManager restored by those tags instead of adding duplicates. DEFAULT_INDEX and
 * mCurrentFragment always describe the tab last switched to.
 */
package com.syvero.toon.common.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.common.ui.view.DragBubbleView;
import com.syvero.toon.common.utils.SpecialStartActivitiesUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部标签切换 Fragment 的页面基类。子类在 initFragment 里按顺序加入各标签，打开时显示 Intent 的
 * "indexPage" 标签，没有或超出范围时显示 setInitIndex 的标签；点标签切换，当前标签的下标在 DEFAULT_INDEX。
 * 各标签的 Fragment 第一次显示时才创建，此后切换只隐藏、显示
 */
public abstract class BaseSwitchActivity extends BaseActivity {

    /**
     * Clicks pass tab.getIndex() to switchFragment, which treats it as a list position, so each
     * tab's index must equal its position in this list.
     */
    protected List<TabSwitch> mTabSwitch = new ArrayList<>();

    /**
     * 当前标签的下标
     */
    protected int DEFAULT_INDEX;

    protected BaseFragment mCurrentFragment;

    protected RelativeLayout mRelativeLayout;

    protected FrameLayout mFrameLayout;

    protected LinearLayout mSwitchLayout;

    /**
     * 打开后要申请的运行时权限；申请过一次后 hasRequest 为 true
     */
    protected String[] permissions;

    protected boolean hasRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_switch);
        mRelativeLayout = (RelativeLayout) findViewById(R.id.rl_activity_fragment_switch);
        mFrameLayout = (FrameLayout) findViewById(R.id.fl_activity_fragment_switch);
        mSwitchLayout = (LinearLayout) findViewById(R.id.ll_activity_fragment_switch);
        initFragment(mTabSwitch);
        initTabView();
        setCustomViewPagerMarginBottom();
        // The intent value defaults to setInitIndex(); with 4 tabs, an indexPage of 7 or -1 falls
        // back to setInitIndex(), which switchFragment still range-checks.
        int index = getIntent().getIntExtra("indexPage", setInitIndex());
        switchFragment(index >= 0 && index < mTabSwitch.size() ? index : setInitIndex());
    }

    /**
     * 按顺序加入各标签
     */
    public abstract void initFragment(List<TabSwitch> tabSwitches);

    /**
     * 打开时显示的标签
     */
    public int setInitIndex() {
        return 0;
    }

    /**
     * 为每个标签建底部的按钮
     */
    protected void initTabView() {
        LayoutInflater inflater = LayoutInflater.from(this);
        for (final TabSwitch tab : mTabSwitch) {
            View view = inflater.inflate(R.layout.item_tab_switch, mSwitchLayout, false);
            tab.bindView(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchFragment(tab.getIndex());
                }
            });
            // Width 0 with weight 1 gives every tab an equal share of the bar.
            mSwitchLayout.addView(view, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
    }

    /**
     * 内容区底部的留白；默认不改
     */
    public void setCustomViewPagerMarginBottom() {
    }

    public int getCurrentTabIndex() {
        return DEFAULT_INDEX;
    }

    /**
     * 切到第 index 个标签；已经是当前标签时不变
     */
    protected void switchFragment(int index) {
        if (index < 0 || index >= mTabSwitch.size()) {
            return;
        }
        TabSwitch tab = mTabSwitch.get(index);
        BaseFragment fragment = tab.getTabSwitchFragment();
        // Only an already created Fragment that is the current one short-circuits; a tab whose
        // Fragment is still null always goes on.
        if (fragment != null && fragment == mCurrentFragment) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (mCurrentFragment != null) {
            transaction.hide(mCurrentFragment);
        } else {
            // Runs on the first switch only, when mCurrentFragment is null. Fragments the
            // FragmentManager restored after recreation are found by their index tags, attached to
            // their tabs and hidden.
            for (int i = 0; i < mTabSwitch.size(); i++) {
                BaseFragment restored = (BaseFragment) getSupportFragmentManager().findFragmentByTag(String.valueOf(i));
                if (restored != null) {
                    mTabSwitch.get(i).fragment = restored;
                    transaction.hide(restored);
                }
            }
            // Re-read because the loop above may have just attached a restored Fragment to this
            // tab, which is then shown instead of created again.
            fragment = tab.getTabSwitchFragment();
        }
        if (fragment == null) {
            fragment = tab.createFragment();
            // The tag is the index so the restore loop can find this Fragment after recreation.
            transaction.add(R.id.fl_activity_fragment_switch, fragment, String.valueOf(index));
        } else {
            transaction.show(fragment);
        }
        // commitAllowingStateLoss lets a switch happen after state was saved without throwing;
        // such a switch may be lost if the activity is recreated.
        transaction.commitAllowingStateLoss();
        mCurrentFragment = fragment;
        DEFAULT_INDEX = index;
        for (TabSwitch each : mTabSwitch) {
            // Exactly one tab, the chosen one, ends up selected, which relies on bindView having
            // run for every tab.
            each.setSelected(each == tab);
        }
        switchFragmentChanged();
    }

    /**
     * 标签切换之后调用
     */
    protected void switchFragmentChanged() {
    }

    /**
     * 标签里的页面请主界面做的事
     */
    public void childViewCanDo(String type, Object params) {
    }

    /**
     * 标签的角标变了（type 0 通知，1 通讯录）
     */
    protected void onRefreshCorner(int type, long unReadCount) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runtime permissions exist only from API 23, hence SDK_INT > 22. hasRequest limits the
        // request to the first onResume of this instance, so returning from the permission dialog
        // does not ask again.
        if (Build.VERSION.SDK_INT > 22 && permissions != null && !hasRequest) {
            hasRequest = true;
            requestPermissions(permissions);
        }
    }

    /**
     * 底部的一个标签：名称、图标（选中与未选中两种状态）、角标、蓝点和它的 Fragment
     */
    public static class TabSwitch {

        private final int titleResId;

        private final String title;

        private final Drawable icon;

        private final int index;

        private final Class<? extends BaseFragment> fragmentClass;

        /**
         * Null until createFragment runs or switchFragment attaches a Fragment restored by tag.
         */
        private BaseFragment fragment;

        private ImageView iconImageView;

        private TextView iconTextView;

        private DragBubbleView cornerView;

        private View indicatorView;

        /**
         * Kept so a listener set before bindView is still applied once the corner view exists.
         */
        private DragBubbleView.DragBubbleViewListener dragBubbleViewListener;

        /**
         * @param titleResId 名称的字符串资源，title 为空时用它
         */
        public TabSwitch(int titleResId, String title, Drawable icon, int index, Class<? extends BaseFragment> fragmentClass) {
            this.titleResId = titleResId;
            this.title = title;
            this.icon = icon;
            this.index = index;
            this.fragmentClass = fragmentClass;
        }

        void bindView(View view) {
            Context context = view.getContext();
            iconImageView = (ImageView) view.findViewById(R.id.iv_tab_icon);
            iconTextView = (TextView) view.findViewById(R.id.tv_tab_text);
            cornerView = (DragBubbleView) view.findViewById(R.id.dbv_tab_corner);
            indicatorView = view.findViewById(R.id.v_tab_indicator);
            iconImageView.setImageDrawable(icon);
            // An empty or null title falls back to the string resource.
            iconTextView.setText(TextUtils.isEmpty(title) ? context.getString(titleResId) : title);
            cornerView.setDragBubbleViewListener(dragBubbleViewListener);
        }

        BaseFragment createFragment() {
            // The class actually instantiated is the one SpecialStartActivitiesUtil returns for
            // fragmentClass. It needs a public no-argument constructor, and any failure is
            // rethrown as IllegalStateException.
            Class<?> cls = SpecialStartActivitiesUtil.getInstance().getCurrentVersionClass(fragmentClass);
            try {
                fragment = (BaseFragment) cls.newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("cannot create " + cls.getName(), e);
            }
            return fragment;
        }

        /**
         * Only valid after bindView, that is after initTabView; before that the views are null.
         * The same holds for setCornerNum and setIndicator.
         */
        void setSelected(boolean selected) {
            iconImageView.setSelected(selected);
            iconTextView.setSelected(selected);
        }

        public int getIndex() {
            return index;
        }

        public BaseFragment getTabSwitchFragment() {
            return fragment;
        }

        public ImageView getIconImageView() {
            return iconImageView;
        }

        public TextView getIconTextView() {
            return iconTextView;
        }

        /**
         * 拖掉角标时调用
         */
        public void setDragBubbleViewListener(DragBubbleView.DragBubbleViewListener listener) {
            dragBubbleViewListener = listener;
            if (cornerView != null) {
                cornerView.setDragBubbleViewListener(listener);
            }
        }

        public void setCornerNum(long count) {
            cornerView.setCornerNum(count);
        }

        /**
         * 显示或隐藏蓝点
         */
        public void setIndicator(boolean show) {
            indicatorView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }
}
