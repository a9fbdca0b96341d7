/*
 * Shows a paged list of parts under two tabs: advantage parts (type "1") and second-hand parts
 * (type "2"). Both tabs use the same ADVANTAGE request and differ only in isSecondHandFlag. Each
 * trigger (resume, tab switch, pull-down, search or load-more) first sets type, nowPage and
 * mIsRefresh, then calls that tab's loader. The loader's success callback replaces or extends that
 * tab's list and feeds it to the tab's own adapter. Before opening the detail, collect or add
 * screens, the click handlers write the tab's type to MLAppDiskCache as the car state.
 */
package com.pridavex.me.advantages;

import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.bc.base.BaseAct;
import cn.bc.http.IHttpResultSuccess;
import cn.bc.http.MLHttpRequestMessage;
import cn.bc.http.MLHttpType;
import cn.bc.utils.MLAppDiskCache;
import cn.ml.base.utils.MLStrUtil;
import cn.ml.base.widget.pullview.AbPullToRefreshView;

import com.pridavex.adapter.MLAdvantagesAdapter;
import com.pridavex.model.MLAdvantagesData;
import com.pridavex.service.MLCarListService;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.jalviren.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**优势件首页
 */
public class MLAdvantagesMainAty extends BaseAct{
	private InputMethodManager inputMethodManager;
	//优势件的选项组合框
	@ViewInject(R.id.ad_list_rg)
	private RadioGroup mGroup;
	
	//优势件的list
	@ViewInject(R.id.ad_secondcar_lv)
	public ListView mlSecondcarLv;
	//优势件适配器
	MLAdvantagesAdapter mlSecondCarAdapter;
	//二手件适配器
	MLAdvantagesAdapter mlSecondCarAdapter1;
	//优势件list的下拉
	@ViewInject(R.id.ad_second_pullview)
	private AbPullToRefreshView mPullRefreshView;
	//文字标题
	@ViewInject(R.id.titlebar_tv)
	public TextView mtitle;
	//文字右标题
	@ViewInject(R.id.titlebar_tv_right)
	private TextView right;
	//查找的点击按钮
	@ViewInject(R.id.ad_btn_search)
	private ImageView mSearchbtn;
	//查找编辑框
	@ViewInject(R.id.ad_et_search)
	private EditText search;

	/**
	 * Starts as "2", so the second-hand tab is what the screen loads first.
	 */
	private String type = "2";
	/**
	 * Filled from the cached user in onCreate and sent with every list request.
	 */
	private String majorId = "";
	//是否刷新
	private boolean mIsRefresh = true;

	//每页的数量
	private String pageSize="20";
	//当前的页数
	private int nowPage=1;
	//模糊查找的值
	private String key="";
	//优势件的List
	List<MLAdvantagesData> mlAdvantageDatas;
	//二手件
	List<MLAdvantagesData> secondjians;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		setContentView(R.layout.aty_advantage_list);
		ViewUtils.inject(this);
		// Has to run before the first load in onResume, or the request would carry an empty
		// majorId.
		majorId = MLAppDiskCache.getUser().majorId;
		initList();
		initPullRefresh();
	}

    @Override
    protected void onResume() {
        super.onResume();
        // Resuming always reloads page one of the current tab, replacing whatever rows were loaded
        // before.
        mIsRefresh = true;
        nowPage = 1;
        if(MLStrUtil.compare(type, "2"))iniSecondCar();
        if(MLStrUtil.compare(type,"1"))initAccentCar();
    }


    private void initList() {
		mlSecondCarAdapter = new MLAdvantagesAdapter(this, R.layout.item_advantage);
		// Each tab keeps its own adapter, so switching tabs only swaps adapters instead of
		// rebuilding rows.
		mlSecondCarAdapter1 = new MLAdvantagesAdapter(this, R.layout.item_advantage);
        // The second-hand adapter goes in first to match the default type "2".
        mlSecondcarLv.setAdapter(mlSecondCarAdapter1);
		mlSecondcarLv.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// The position indexes the list of the current tab, so the adapter on the ListView
				// must match type; the car state tells the detail screen which kind it opens.
				if(MLStrUtil.compare(type, "1")){
					MLAppDiskCache.setCarState("1");
					startAct(MLAdvantagesMainAty.this, MLAdvantageDetailAty.class, mlAdvantageDatas.get(position).id);
				}
				if(MLStrUtil.compare(type, "2")){
					MLAppDiskCache.setCarState("2");
					startAct(MLAdvantagesMainAty.this, MLAdvantageDetailAty.class, secondjians.get(position).id);
				}
			}
		});
		mGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId)
			{
				// These are reset before the load so that the success callback replaces the list
				// with page one instead of appending to it.
				mIsRefresh = true;
				nowPage = 1;
				if (checkedId == R.id.ad_rb_tab1) {
					type = "1";
					mtitle.setText("优势件");
					// The right title text, which opens the collect screen, is shown only on the
					// second-hand tab.
					right.setVisibility(View.GONE);
					initAccentCar();
					mlSecondcarLv.setAdapter(mlSecondCarAdapter);
				} else {
					type = "2";
					mtitle.setText("二手件");
                    iniSecondCar();
					right.setVisibility(View.VISIBLE);
					mlSecondcarLv.setAdapter(mlSecondCarAdapter1);
				}
			}
		});
	}
	@OnClick(R.id.titlebar_tv_right)
	public void collectOnClick(View v){
		// Both title-bar actions tag the target screen with the current tab through the cached car
		// state.
		if(MLStrUtil.compare(type, "1")){
			MLAppDiskCache.setCarState("1");
		}if(MLStrUtil.compare(type, "2")){
			MLAppDiskCache.setCarState("2");
		}
		startAct(this,MLAdvantageCollectAty.class);
	}
	@OnClick(R.id.titlebar_iv_right)
	public void addOnClick(View v){
		if(MLStrUtil.compare(type, "1")){
			MLAppDiskCache.setCarState("1");
		}if(MLStrUtil.compare(type, "2")){
			MLAppDiskCache.setCarState("2");
		}
		startAct(this, MLAdvantagesAddAty.class);
	}
	@OnClick(R.id.titlebar_tv_left)
	private void leftOnclick(View view) {
		finish();
	}

	private void initPullRefresh() {
		// 设置下拉刷新监听器
		mPullRefreshView.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
			@Override
			public void onHeaderRefresh(AbPullToRefreshView view) {
				mIsRefresh = true;
				nowPage = 1;
				// Clearing the box first keeps page one and later page loads on the same query.
				search.setText("");
				if(MLStrUtil.compare(type,"1"))initAccentCar();
				if(MLStrUtil.compare(type, "2"))iniSecondCar();
			}
		});
		// 设置加载更多监听器
		mPullRefreshView.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener()
		{
			@Override
			public void onFooterLoad(AbPullToRefreshView view) {
				// Nothing has loaded for this tab yet, so the footer spinner is stopped and no
				// page is requested.
				if ((MLStrUtil.compare(type,"1") && mlAdvantageDatas == null) || (MLStrUtil.compare(type,"2") && secondjians == null)) {
					mPullRefreshView.onFooterLoadFinish();
					return;
				}
				mIsRefresh = false;
				int tempSize = 0;
				// tempSize is one less than the row count. For example, 20 rows give 19, so
				// nowPage goes from 1 to 2 and page 2 is requested; a single row gives 0, so
				// nothing is requested.
				if(MLStrUtil.compare(type,"1"))tempSize=mlAdvantageDatas.size()-1;
				if(MLStrUtil.compare(type,"2"))tempSize=secondjians.size()-1;
				// 列表数据不为空
				if (tempSize > 0){
					try{
						nowPage=nowPage+1;
					}catch (Exception e){
						nowPage=1;
					}
					if(MLStrUtil.compare(type,"1"))initAccentCar();
					if(MLStrUtil.compare(type, "2"))iniSecondCar();
				}
			}
		});
	}
	@OnClick(R.id.ad_btn_search)
    public void btnSearchOnClick(View view) {
		//隐藏键盘
		View focus = getCurrentFocus();
		if (focus != null) {
			// HIDE_NOT_ALWAYS closes the keyboard unless it was opened explicitly by the user.
			inputMethodManager.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
		//保存查找的值
		key = search.getText().toString().trim();
		mIsRefresh = true;
		nowPage = 1;
		//加载优势件的list数据
		if (MLStrUtil.compare(type,"1")){
			initAccentCar();
		}
		//加载二手件的list数据
		if (MLStrUtil.compare(type,"2")){
			iniSecondCar();
		}
    }
	private void initAccentCar(){
		Map<String,String> hashMap=new HashMap<String,String>();
		// Flag "0" asks for advantage parts, where the second-hand loader sends "1".
		hashMap.put("isSecondHandFlag","0");
		hashMap.put("cityId",MLAppDiskCache.getCityObj().id);
		hashMap.put("nowPage", String.valueOf(nowPage));
		hashMap.put("pageSize",pageSize);
		// The query is read from the search box when the request is built, so any later page load
		// uses whatever text the box holds then.
		hashMap.put("key",search.getText().toString().trim());
		hashMap.put("majorId",majorId);
		MLHttpRequestMessage msg=new MLHttpRequestMessage(MLHttpType.RequestType.ADVANTAGE,hashMap,MLAdvantagesData.class,MLCarListService.getInstance());
		// The response is treated as a list, which is why the callback casts obj to a List of
		// MLAdvantagesData.
		msg.setResList(true);
		loadData(this, R.string.cm_load_message, msg, new IHttpResultSuccess() {
			@Override
			public void success(MLHttpType.RequestType typ, Object obj) {
				// mIsRefresh is read only when the response arrives, so it decides between
				// replacing the list and appending to it.
				if (mIsRefresh){
					mlAdvantageDatas= (List<MLAdvantagesData>) obj;
					mPullRefreshView.onHeaderRefreshFinish();
				}else {
					mPullRefreshView.onFooterLoadFinish();
					// An append with no first page to add to is dropped, though the footer is
					// still marked finished.
					if (mlAdvantageDatas==null)return;
					mlAdvantageDatas.addAll((List<MLAdvantagesData>)obj);
				}

				if (mlAdvantageDatas!=null)mlSecondCarAdapter.setData(mlAdvantageDatas);

				// A page shorter than pageSize (20) means the last page has arrived. For example,
				// 15 rows turns load-more off and 20 keeps it on.
				if(obj!=null&&((List<MLAdvantagesData>)obj).size()<20){
					mPullRefreshView.setLoadMoreEnable(false);
				}else{
					mPullRefreshView.setLoadMoreEnable(true);
				}
			}
		});
	}


    private void iniSecondCar(){
		Map<String,String> hashMap=new HashMap<String,String>();
		hashMap.put("isSecondHandFlag","1");
		hashMap.put("cityId",MLAppDiskCache.getCityObj().id);
		hashMap.put("nowPage", String.valueOf(nowPage));
		hashMap.put("pageSize",pageSize);
		hashMap.put("key",search.getText().toString().trim());
		hashMap.put("majorId",majorId);
		MLHttpRequestMessage msg=new MLHttpRequestMessage(MLHttpType.RequestType.ADVANTAGE,hashMap,MLAdvantagesData.class,MLCarListService.getInstance());
		msg.setResList(true);
		loadData(this, R.string.cm_load_message, msg, new IHttpResultSuccess() {
			@Override
			public void success(MLHttpType.RequestType typ, Object obj) {
				if (mIsRefresh){
					// A refresh replaces the second-hand list outright, so a null result leaves it
					// null and later load-more calls stop at the guard in onFooterLoad.
					secondjians= (List<MLAdvantagesData>) obj;
					mPullRefreshView.onHeaderRefreshFinish();
				}else {
					mPullRefreshView.onFooterLoadFinish();
					if (secondjians==null)return;
					secondjians.addAll((List<MLAdvantagesData>)obj);
				}

				if (secondjians!=null)mlSecondCarAdapter1.setData(secondjians);

				// This uses the same last-page test as the advantage list; a null result falls
				// into the else branch and leaves load-more on.
				if(obj!=null&&((List<MLAdvantagesData>)obj).size()<20){
					mPullRefreshView.setLoadMoreEnable(false);
				}else{
					mPullRefreshView.setLoadMoreEnable(true);
				}
			}
		});
    }

}
