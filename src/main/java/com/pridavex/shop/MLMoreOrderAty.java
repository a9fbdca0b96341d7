/*
 * Lists the products of an order handed in through the intent, and opens a product's detail screen
 * when its row is tapped.
 */
package com.pridavex.shop;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.bc.base.BaseAct;

import com.pridavex.adapter.MLOrderPayAdapter;
import com.pridavex.model.MLOrdetPayData;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.jalviren.R;

import java.util.List;

public class MLMoreOrderAty extends BaseAct {
	@ViewInject(R.id.moreorder_lv)
	public ListView moreorderlv;
	public List<MLOrdetPayData.Product> products;
	MLOrderPayAdapter mlOrderPayAdapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_moreorder_list);
		ViewUtils.inject(this);
		// The intent payload is cast unchecked to a product list; without one, products stays null
		// and the adapter is handed null.
		if (getIntentData() != null) {
			products = (List<MLOrdetPayData.Product>) getIntentData();
		}

		initList();
	}

	@OnClick(R.id.left_iv)
	private void leftOnclick(View v) {
		finish();
	}
	private void initList() {
		mlOrderPayAdapter = new MLOrderPayAdapter(this, R.layout.item_orderpay);
		moreorderlv.setAdapter(mlOrderPayAdapter);
		// The adapter gets the same list the click handler reads, so a row position indexes
		// straight into products.
		mlOrderPayAdapter.setData(products);
		moreorderlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Only the tapped product's id is passed on to the detail screen.
				startAct(MLMoreOrderAty.this, MLShopDetailAty.class,
						products.get(position).id);
			}
		});
	}
}
