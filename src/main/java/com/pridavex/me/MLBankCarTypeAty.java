/*
 * Lets the user pick a bank name from a fixed list and hands it back to the calling screen as an
 * activity result.
 */
package com.pridavex.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.bc.base.BaseAct;

import com.pridavex.adapter.MLBankCardTypeAdapter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.jalviren.R;

import java.util.ArrayList;
import java.util.List;

public class MLBankCarTypeAty extends BaseAct {
	
	MLBankCardTypeAdapter mAdapter;
	@ViewInject(R.id.sign_lv)
	private ListView mlview;
	List<String> mLists = new ArrayList<String>();

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_bankcard_type);
		ViewUtils.inject(this);
		init();
	}
	
	private void init(){
		mAdapter = new MLBankCardTypeAdapter(this, R.layout.item_bank_type);
		// Nine names are shown in this order, and the clicked position indexes this same list.
		mLists.add("中国工商银行");
		mLists.add("中国建设银行");
		mLists.add("中国农业银行");
		mLists.add("中国银行");
		mLists.add("中国交通银行");
		mLists.add("中国民生银行");
		mLists.add("中国招商银行");
		mLists.add("中信银行");
		mLists.add("浦发银行");
		mAdapter.setData(mLists);
		mlview.setAdapter(mAdapter);
		mlview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// The name is returned under the "address" key with result code 1, which
				// MLBankCardAty checks together with request code 1; backing out sets no result,
				// so the caller keeps its current text.
				Intent intent = new Intent();
		        //把返回数据存入Intent
		        intent.putExtra("address", mLists.get(position)+"");
		        //设置返回数据
		        setResult(1, intent);
		        finish();
			}
		});
	}
	
	@OnClick(R.id.rl_back)
	public void backOnClick(View v) {
		finish();
	}

}
