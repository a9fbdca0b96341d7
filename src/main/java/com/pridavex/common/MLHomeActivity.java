/*
 * Builds the home screen's bottom bar of four tabs in code and switches the content area between
 * one fragment per tab. onCreate adds a TextView for each tab to the bar, recovers any fragments
 * the fragment manager already holds under tags "tab0" to "tab3", and opens the first tab.
 * selectTab colours the chosen tab, creates its fragment on first use, hides every other known
 * fragment and shows the chosen one in a single transaction.
 */
package com.pridavex.common;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bc.base.BaseAct;

import com.pridavex.biz.MLBizMainFrag;

import com.jalviren.R;
import com.pridavex.interact.MLInteractMainFrag;
import com.pridavex.me.MLMeMainFrag;
import com.pridavex.shop.MLShopMainFrag;

/**
 * 主页: 商家, 商城, 圈子, 我的 四个标签页
 */
public class MLHomeActivity extends BaseAct {

	/**
	 * Set to this on every onCreate, so it holds the most recently created instance.
	 */
	public static MLHomeActivity mlHomeActivity;

	/** 帐号在别处登录 */
	public boolean isConflict = false;

	/**
	 * TAB_NAMES, TAB_ICONS, mFragments and mTabs are indexed alike, so every array must have the
	 * same length.
	 */
	private static final String[] TAB_NAMES = { "商家", "商城", "圈子", "我的" };
	private static final int[] TAB_ICONS = { R.drawable.home_tab_biz, R.drawable.home_tab_shop,
			R.drawable.home_tab_interact, R.drawable.home_tab_me };

	private final Fragment[] mFragments = new Fragment[TAB_NAMES.length];
	private final TextView[] mTabs = new TextView[TAB_NAMES.length];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_home);
		mlHomeActivity = this;
		LinearLayout bar = (LinearLayout) findViewById(R.id.ll_select);
		for (int i = 0; i < TAB_NAMES.length; i++) {
			final int index = i;
			TextView tab = new TextView(this);
			tab.setText(TAB_NAMES[i]);
			tab.setGravity(Gravity.CENTER);
			tab.setCompoundDrawablesWithIntrinsicBounds(0, TAB_ICONS[i], 0, 0);
			tab.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					selectTab(index);
				}
			});
			// Zero width with weight 1 gives each tab an equal share of the bar.
			bar.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
			mTabs[i] = tab;
		}
		// After recreation the fragment manager restores fragments that were already added.
		// Reusing them by tag keeps a second copy from being added under the same tag.
		for (int i = 0; i < TAB_NAMES.length; i++)
			mFragments[i] = getFragmentManager().findFragmentByTag("tab" + i);
		selectTab(0);
	}

	/** 显示第index个标签页 */
	public void selectTab(int index) {
		for (int i = 0; i < mTabs.length; i++)
			mTabs[i].setTextColor(i == index ? Color.rgb(0x1e, 0x88, 0xe5) : Color.DKGRAY);
		// 标签页加入后只隐藏不移除, 切换时不丢正在加载的页
		Fragment fragment = tabFragment(index);
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		for (Fragment tab : mFragments)
			if (tab != null && tab != fragment)
				transaction.hide(tab);
		if (fragment != null)
			(fragment.isAdded() ? transaction : transaction.add(R.id.content, fragment, "tab" + index)).show(fragment);
		transaction.commit();
	}

	private Fragment tabFragment(int index) {
		// The fragment is built only on first selection and cached for later switches.
		if (mFragments[index] == null)
			mFragments[index] = newTab(index);
		return mFragments[index];
	}

	/** 各标签页的Fragment */
	private static Fragment newTab(int index) {
		switch (index) {
		case 0: return new MLBizMainFrag();
		case 1: return new MLShopMainFrag();
		case 2: return new MLInteractMainFrag();
		case 3: return new MLMeMainFrag();
		default:
			// An index above 3 yields null, which selectTab skips, so that call only hides the
			// other tabs.
			return null;
		}
	}

	/** 帐号被移除: 这里没有聊天服务器, 不会发生 */
	public boolean getCurrentAccountRemoved() {
		return false;
	}
}
