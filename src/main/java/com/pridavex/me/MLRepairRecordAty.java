/*
 * Lets a user build a repair record and publish it. Parts are added one at a time from the name,
 * month and price boxes into mLists, which feeds the list adapter. Deleting goes through EventBus:
 * a posted MLRepairData reaches call and, after confirmation, is removed from mLists. Publishing
 * validates the car and owner fields and checks that the labour fee and every part price parse as
 * integers. It then sums the part prices through getcount and sends the details, the parts as Gson
 * JSON and the total as one REPAIRRECORD request, closing the screen on success.
 */
package com.pridavex.me;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.bc.base.BaseAct;
import cn.bc.http.IHttpResultSuccess;
import cn.bc.http.MLHttpRequestMessage;
import cn.bc.http.MLHttpType;
import cn.ml.base.utils.MLDialogUtils;
import cn.ml.base.utils.MLStrUtil;
import cn.ml.base.widget.sample.MLNoScrollListView;

import com.pridavex.adapter.MLRepairRecordAdapter;
import com.pridavex.model.MLRepairData;
import com.pridavex.service.MLMeService;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.jalviren.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MLRepairRecordAty extends BaseAct {
	@ViewInject(R.id.repair_btn)
	private Button mRepairBtn;
	@ViewInject(R.id.repair_lv_list)
	private MLNoScrollListView mRepairList;
	@ViewInject(R.id.repair_tv_time1)
	public EditText mtime;
	@ViewInject(R.id.repair_tv_name1)
	public EditText mname;
    @ViewInject(R.id.repair_tv_price1)
    public EditText mprice;
	 @ViewInject(R.id.titlebar_tv_right)
	    private TextView mright;
	 private MLRepairRecordAdapter madapterrepair;
	 @ViewInject(R.id.repair_tv_carNumber1)
		public EditText mcarnumber;
		@ViewInject(R.id.repair_tv_phoneNumber1)
		public EditText mphonenumber;
		@ViewInject(R.id.repair_tv_carowner1)
		public EditText mcarowner;
		@ViewInject(R.id.repair_tv_cartype1)
		public EditText mcartype;
		@ViewInject(R.id.repair_tv_Mileage1)
		public EditText mcarmileage;
		@ViewInject(R.id.repair_tv_workhour1)
		public EditText mcarworkhour;
		private String main;
		private View view;
	    /**
	     * Parts entered so far, in the order they were added. The same list is shown, serialised
	     * to JSON and summed for the price.
	     */
	    List<MLRepairData> mLists = new ArrayList<MLRepairData>();
	    /**
	     * Part total in whole units. getcount resets it to 0 and recomputes it just before each
	     * publish.
	     */
	    public int price=0;
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Matches the register in onCreate, so the destroyed activity stops receiving delete
		// events.
		EventBus.getDefault().unregister(this);
	}

	/**
	 * 删除事件
	 * @param data
	 */
	public void call(final MLRepairData data) {
		// The item is removed only when the positive button is pressed. remove drops the first
		// element equal to data, so each confirmation removes one entry even when duplicates
		// exist.
		AlertDialog builder = MLDialogUtils.getAlertDialog(this).setTitle("提示").setMessage("是否删除维修控件")
				.setPositiveButton("确认", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						mLists.remove(data);
						madapterrepair.notifyDataSetChanged();

					}
				}).setNegativeButton("取消", null).show();
		MLDialogUtils.setDialogTitleColor(builder, getResources().getColor(R.color.biz_font_blue));
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_repair_record);
		ViewUtils.inject(this);
		// Registers call by its method name as the handler for MLRepairData events, so renaming
		// call stops deletes from arriving without any compile error.
		EventBus.getDefault().register(this, "call", MLRepairData.class);
		initList();

	}

	private void initList() {
		madapterrepair = new MLRepairRecordAdapter(this, R.layout.item_repair);
		mRepairList.setAdapter(madapterrepair);

	}

	//添加
	@OnClick(R.id.addrepair)
	public void  repairbtnOnclick(View v){
		String peice=mprice.getText().toString();
		String name = mname.getText().toString();
		String mounth = mtime.getText().toString();
			// Checks run in the order name, month, price, and only the first missing field is
			// reported. The price is not checked for being a number here, only at publish time.
			if (MLStrUtil.isEmpty(name)){
				showMessage(this, "请输入零件名称");
			}else if (MLStrUtil.isEmpty(mounth)){
				showMessage(this, "请输入保修月份");
			}else if (MLStrUtil.isEmpty(peice)){
				showMessage(this, "请输入零件价格");
			}else {
				// Constructor order is name, month, price. The boxes are cleared only after a
				// successful add, so a rejected entry keeps its text.
				mLists.add((new MLRepairData(mname.getText().toString(), mtime.getText().toString(),
						mprice.getText().toString())));
				madapterrepair.setData(mLists);
				mtime.setText("");
				mname.setText("");
				mprice.setText("");
			}

	}
	//获取零件价格
      public void getcount(){
    // Sums partmoney over mLists, so parts "120" and "80" give price 200. Each partmoney must
    // already be known to parse, as righttnOnclick ensures, or Integer.valueOf throws.
    price=0;
    for (int i=0;i<mLists.size();i++){
      price=price+Integer.valueOf(mLists.get(i).partmoney).intValue();
     }
      }

	/**
	 * Integer.valueOf rejects null, blanks, decimals such as "12.5" and values outside the int
	 * range, so all of these return false.
	 */
	private boolean isInteger(String s) {
		try {
			Integer.valueOf(s);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/**
	 * Returns true for an empty list; righttnOnclick stops that case earlier.
	 */
	private boolean partPricesAreIntegers() {
		for (MLRepairData d : mLists) {
			if (!isInteger(d.partmoney)) return false;
		}
		return true;
	}

	/**
	 * 发布订单
	 * @param v
	 */
	@OnClick(R.id.titlebar_tv_right)
	public void righttnOnclick(View v) {
		// An empty part list stops publishing before any input field is read.
		if (mLists.size()==0){
			showMessage(this,"请添加维修件");
		}else {

		Gson gson = new GsonBuilder().
				enableComplexMapKeySerialization().
				create();
		// The JSON is rebuilt on every press, before field validation, so it always matches the
		// current list.
		main = gson.toJson(mLists);
		//获取输入框的信息
		String phone=mphonenumber.getText().toString();
		String carname=mcarnumber.getText().toString();
		String owner=mcarowner.getText().toString();
		String cartype=mcartype.getText().toString();
		String mileage=mcarmileage.getText().toString();
		String hours=mcarworkhour.getText().toString();


		// Validation stops at the first failing field. The phone is checked first, and for format
		// rather than just presence.
		if (!MLStrUtil.isMobileNo(phone)){
			showMessage(this, "手机号格式不正确");
		}else if (MLStrUtil.isEmpty(carname)) {
			showMessage(this, "请输入车牌号");
		}else if (MLStrUtil.isEmpty(owner)){
			showMessage(this, "请输入车主姓名");
		}else if (MLStrUtil.isEmpty(cartype)){
			showMessage(this, "请输入车型");
		}else if (MLStrUtil.isEmpty(mileage)){
			showMessage(this, "请输入里程数");
		}else if (MLStrUtil.isEmpty(hours)){
			showMessage(this, "请输入工时费");
		}else if (!isInteger(hours)){
			showMessage(this, "工时费须为整数");
		}else if (!partPricesAreIntegers()){
			showMessage(this, "零件价格须为整数");
		}else {
			// Must run only after partPricesAreIntegers has passed, since getcount parses every
			// part price.
			getcount();//获取零件总费用
			Map<String, String> map = new HashMap<String, String>();
			map.put("carNumber",carname);
			map.put("phone",phone);
			map.put("carmasterName",owner);
			map.put("carTypeName",cartype);
			map.put("mileage",mileage);
			map.put("maintainPartners",hours);
			map.put("maintainDetail", main);
			// Total = labour fee + part total. For example, hours "150" with parts 120 and 80
			// sends "350". The labour fee and part prices are checked above to parse as integers.
			map.put("maintainPrice",""+ (Integer.valueOf(mcarworkhour.getText().toString()).intValue()+price));//总的维修费
			// The reply is read as a plain String and not inspected. Reaching success only informs
			// the user and closes the screen.
			MLHttpRequestMessage	message = new MLHttpRequestMessage(MLHttpType.RequestType.REPAIRRECORD, map, String.class, MLMeService.getInstance());
			loadData(this,R.string.cm_load_message,message, new IHttpResultSuccess() {

				@Override
				public void success(MLHttpType.RequestType typ, Object obj) {
					String s = (String) obj;
					showMessage(MLRepairRecordAty.this, "发布成功");
					finish();
				}
			});
		}
		}
	}
	@OnClick(R.id.left_img)
	private void leftOnclick(View v) {
		finish();
	}


}
