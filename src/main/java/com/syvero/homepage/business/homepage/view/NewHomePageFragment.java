package com.syvero.homepage.business.homepage.view;

import com.syvero.toon.common.base.BaseFragment;

/**
 * 新版首页。只有主界面按类型判断它，本程序里没有这个页面（README 列为只有名字的页面）
 */
public abstract class NewHomePageFragment extends BaseFragment {
}
