/*
 * Chained helper that finds the title text, left icon and right text by fixed ids inside the given
 * view and sets them. Each setter returns this so calls can be chained.
 */
package com.pridavex.utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalviren.R;

/**
 * 标题栏: 在给定视图的标题栏里设置标题、左边图标、右边文字和左边点击
 */
public class MLTitleBuilder {

	private final View mView;

	/**
	 * The view must contain the titlebar ids. Otherwise findViewById returns null and the setter
	 * throws.
	 */
	public MLTitleBuilder(View view) {
		mView = view;
	}

	public MLTitleBuilder setTitleText(String text) {
		((TextView) mView.findViewById(R.id.titlebar_tv)).setText(text);
		return this;
	}

	public MLTitleBuilder setLeftImage(int resId) {
		((ImageView) mView.findViewById(R.id.titlebar_iv_left)).setImageResource(resId);
		return this;
	}

	public MLTitleBuilder setRightText(String text) {
		((TextView) mView.findViewById(R.id.titlebar_tv_right)).setText(text);
		return this;
	}

	/**
	 * Only the left icon receives the click listener, not the whole bar.
	 */
	public MLTitleBuilder setLeftOnClickListener(View.OnClickListener listener) {
		mView.findViewById(R.id.titlebar_iv_left).setOnClickListener(listener);
		return this;
	}
}
