/*
 * Builds a fragment from the test_fragment_1 layout in which tapping the image opens
 * MLOrderDetailAty. It also sets up a title bar whose left icon shows a short message when tapped.
 * onCreateView inflates the view, injects the annotated field and only then wires the listeners,
 * because imageview stays null until injection.
 */
package com.pridavex.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.bc.base.BaseFrag;

import com.pridavex.shop.MLOrderDetailAty;
import com.pridavex.utils.MLTitleBuilder;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.jalviren.R;

public class FragmentPage1 extends BaseFrag {

	@ViewInject(R.id.imageview)
	private ImageView imageview;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.test_fragment_1, null);
		// Fills imageview from the inflated view, so this call must come before the listener is
		// set below.
		ViewUtils.inject(this, view);

		imageview.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startAct(FragmentPage1.this, MLOrderDetailAty.class);
			}
		});

		// The title builder works on the inflated view, so it must run after inflate.
		new MLTitleBuilder(view).setTitleText("fragment1").setLeftImage(cn.ml.base.R.drawable.ic_launcher).setRightText("提交").setLeftOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showMessage(getActivity(), "1211212");
				
			}
		});

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

}
