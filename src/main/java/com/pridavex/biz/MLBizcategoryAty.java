/*
 * Shows the categories under a parent category passed in through the intent. One request,
 * disk-cached for 72 hours, returns hot categories, shown in a grid header, and the full child
 * list, shown in a list sorted by pinyin initial and indexed by a letter side bar. Tapping a hot
 * or listed category calls initChild, which fetches that category's children; if there are none it
 * opens the kind list screen, otherwise it fills and opens the right-hand drawer. The side bar is
 * hidden while the drawer is open. Header shortcuts open the shop list in "coll", "liulan" or
 * "tuijian" mode, and the search icon opens the keyword list screen.
 */
package com.pridavex.biz;

import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.bc.base.BaseAct;
import cn.bc.http.IHttpResultSuccess;
import cn.bc.http.MLHttpRequestMessage;
import cn.bc.http.MLHttpType;
import cn.bc.utils.MLAppDiskCache;
import cn.ml.base.utils.MLLogUtil;
import cn.ml.base.widget.sample.MLScrollGridView;

import com.pridavex.adapter.BizSortAdapter;
import com.pridavex.adapter.MLBizChildAdapter;
import com.pridavex.adapter.MLCarHotAdapter;
import com.pridavex.model.MLBizKindData;
import com.pridavex.model.MLBizKindListData;
import com.pridavex.service.MLBizService;
import com.pridavex.widget.BizPinyinComparator;
import com.pridavex.widget.CharacterParser;
import com.pridavex.widget.SiderBar;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.jalviren.R;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MLBizcategoryAty extends BaseAct {
	@ViewInject(R.id.category_lv)
	public ListView mlCategoryLv;
	@ViewInject(R.id.city_sidrbar)
	public SiderBar mSidrbar;
	@ViewInject(R.id.city_tv_dialog)
	private TextView dialogTv;
	private InputMethodManager inputMethodManager;
	@ViewInject(R.id.btn_search)
	private ImageView search;
	@ViewInject(R.id.et_search)
	private EditText key;
	/**
	 * Id of the parent category from the intent; it is sent as superId for the top-level request
	 * and also stored in the disk cache.
	 */
	private String superId="";
	/**
	 * 汉字转换成拼音的类
	 */
	private CharacterParser characterParser;
	/**
	 * 根据拼音来排列ListView里面的数据类
	 */
	private BizPinyinComparator pinyinComparator;

	MLBizKindData.MaiJor mlBizKinds;
	BizSortAdapter mlCityHotAdapter;
	/**
	 * Response for the parent category: hotMajor feeds the grid and major feeds the sorted list,
	 * and the click handlers for both index into it.
	 */
	MLBizKindListData mlBizKindListData;
	/**
	 * Most recent initChild response; taps on drawer rows index into its major list.
	 */
	MLBizKindListData mlchilddata;
	MLCarHotAdapter mlCarHotAdapter;
	/**
	 * Header holding the hot grid and the shortcut texts; initList attaches it to the category
	 * list.
	 */
	View mViewGrid;
	MLBizChildAdapter mlBizChildAdapter;
	@ViewInject(R.id.logo_drawer)
	private DrawerLayout mDrawer;
	@ViewInject(R.id.logo_lv_child)
	private ListView mLvLogoChild;
	private MLScrollGridView category_grid;
	public TextView coll, liulan, tuijian, catalog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_category_list);
		ViewUtils.inject(this);
		inputMethodManager = (InputMethodManager) getSystemService(MLBizcategoryAty.this.INPUT_METHOD_SERVICE);
		if (getIntentData() != null) {
			mlBizKinds = (MLBizKindData.MaiJor) getIntentData();
		}
		// The parent id has to be read before initGrid, because initGrid sends it with the first
		// request.
		superId=mlBizKinds.id;
		MLAppDiskCache.setCateId(superId);
		// Locked closed so the user cannot swipe the drawer open; initChild opens it from code,
		// which this lock mode still allows.
		mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

		initGrid();

		mlBizChildAdapter = new MLBizChildAdapter(
				MLBizcategoryAty.this, R.layout.item_logo_child);
		mLvLogoChild.setAdapter(mlBizChildAdapter);

		search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Passes the trimmed search text to the keyword list screen.
				startAct(MLBizcategoryAty.this, MLBizKeyListAty.class,key.getText().toString().trim());
			}
		});
	}

	private void initGrid(){
		mlCarHotAdapter = new MLCarHotAdapter(MLBizcategoryAty.this, R.layout.item_category_grid);

		mViewGrid = LayoutInflater.from(
				MLBizcategoryAty.this).inflate(R.layout.view_category_grid, null);
		coll=(TextView)mViewGrid.findViewById(R.id.cate_tv_coll);
		liulan=(TextView)mViewGrid.findViewById(R.id.cate_tv_liulan);
		tuijian=(TextView)mViewGrid.findViewById(R.id.cate_tv_tuijian);
		coll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
			// The three shortcuts open the same list screen and differ only in the mode string
			// they pass.
			MLBizcategoryAty.this.startAct(MLBizcategoryAty.this, MLBizListAty.class,"coll");
		}
	});
		liulan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				MLBizcategoryAty.this.startAct(MLBizcategoryAty.this, MLBizListAty.class,"liulan");
		}
	});
		tuijian.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				MLBizcategoryAty.this.startAct(MLBizcategoryAty.this, MLBizListAty.class,"tuijian");
		}
	});
		category_grid = (MLScrollGridView) mViewGrid
				.findViewById(R.id.category_grid);
		catalog=(TextView)mViewGrid.findViewById(R.id.catalog);

		category_grid.setAdapter(mlCarHotAdapter);
		category_grid
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// The grid has no header, so the position indexes hotMajor directly; the
						// keyboard is hidden once the child request starts.
						initChild(mlBizKindListData.hotMajor.get(position).id);
						inputMethodManager.hideSoftInputFromWindow(
								key.getWindowToken(),
								InputMethodManager.HIDE_NOT_ALWAYS);
					}
				});


		Map<String, String> params = new HashMap<String, String>();
		// The key is read from the search box while the screen is being created, so it holds
		// whatever the box contains at that moment.
		params.put("key", key.getText().toString().trim());
		params.put("superId", superId);// 类型id
		MLHttpRequestMessage requestMessage = new MLHttpRequestMessage(
				MLHttpType.RequestType.BIZKINDALLHOT, params,
				MLBizKindListData.class, MLBizService.getInstance());
		// Cache lifetime in milliseconds: 72 × 60 × 60 × 1000 = 259,200,000, which is three days.
		requestMessage.configDiskHttpCache(true, false, 72 * 60 * 60 * 1000L);

		loadData(MLBizcategoryAty.this, requestMessage,
				new IHttpResultSuccess() {
					@Override
					public void success(MLHttpType.RequestType requestType,
							Object result) {
						mlBizKindListData = (MLBizKindListData) result;
						// The catalog title and grid are hidden only when no hot categories came
						// back; otherwise they keep the visibility set by the layout.
						if (mlBizKindListData.hotMajor.size() < 1) {
							catalog.setVisibility(mlBizKindListData.hotMajor.size() < 1 ? View.GONE
									: View.VISIBLE);
							category_grid
									.setVisibility(mlBizKindListData.hotMajor
											.size() < 1 ? View.GONE
											: View.VISIBLE);
						}
						mlCarHotAdapter.setData(mlBizKindListData.hotMajor);
						// The list is built only after the data arrives, because initList sorts
						// and binds this response's major list.
						initList();

					}
				});
	}
	/**
	 * Reuses the same request type with the tapped category's id as superId, without the disk
	 * cache, and reads only the major part of the response.
	 */
	public void initChild(final String chilid) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("superId", chilid);// 类型id
		MLHttpRequestMessage requestMessage = new MLHttpRequestMessage(
				MLHttpType.RequestType.BIZKINDALLHOT, params,
				MLBizKindListData.class, MLBizService.getInstance());
		loadData(MLBizcategoryAty.this, "正在加载，请稍等...", requestMessage,
				new IHttpResultSuccess() {
					@Override
					public void success(MLHttpType.RequestType requestType,
							Object result) {
						mlchilddata = (MLBizKindListData) result;
						mlBizChildAdapter.setData(mlchilddata.major);
						// Leaf category: with no children, go straight to its shop list. Otherwise
						// show the children in the drawer and hide the side bar so it does not sit
						// over the drawer.
						if (mlchilddata.major.size() < 1) {
							MLBizcategoryAty.this.startAct(MLBizcategoryAty.this,
									MLBizKindListAty.class,chilid);
						} else {
							mSidrbar.setVisibility(View.GONE);
							mDrawer.openDrawer(Gravity.RIGHT);
						}
					}
				});
	}


	/**
	 * 初始化
	 */
	private void initList() {
		// The header is added before setAdapter, an order that older Android versions require for
		// ListView headers.
		mlCategoryLv.addHeaderView(mViewGrid);

		characterParser = CharacterParser.getInstance();
		pinyinComparator = new BizPinyinComparator();
		filledData();
		// filledData runs first so that every item carries its sortLetters when it is sorted and
		// shown.
		Collections.sort(mlBizKindListData.major, pinyinComparator);
		
		mlCityHotAdapter = new BizSortAdapter(MLBizcategoryAty.this,mlBizKindListData.major);
		mlCategoryLv.setAdapter(mlCityHotAdapter);
		mlCategoryLv
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// 第0项是头部的网格视图
						if (position < 1) {
							return;
						}
						// Subtracts the single header row: for example, a tap at position 3 opens
						// major item 2.
						initChild(mlBizKindListData.major.get(position - 1).id);
					}
				});
		
		mSidrbar.setTextView(dialogTv);
		
		mSidrbar
				.setOnTouchingLetterChangedListener(new SiderBar.OnTouchingLetterChangedListener() {
					@Override
					public void onTouchingLetterChanged(String s) {
						// 该字母首次出现的位置
						int position = mlCityHotAdapter
								.getPositionForSection(s.charAt(0));

						// -1 means no category starts with the touched letter, so the list stays
						// where it is.
						if (position != -1) {
							// The adapter counts positions without the header, so the header count
							// is added back; with one header, a section at adapter position 0
							// becomes list selection 1.
							mlCategoryLv.setSelection(position + mlCategoryLv.getHeaderViewsCount());
						}
					}
				});

		mLvLogoChild
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Drawer rows open the kind list screen for the child id taken from the
						// latest initChild response.
						MLBizcategoryAty.this.startAct(MLBizcategoryAty.this,
								MLBizKindListAty.class,
								mlchilddata.major.get(position).id);
					}
				});
		mDrawer.setDrawerListener(new DrawerLayout.DrawerListener() {

			@Override
			public void onDrawerStateChanged(int newState) {
				MLLogUtil.d("1111", "");
			}

			@Override
			public void onDrawerSlide(View drawerView, float slideOffset) {
				MLLogUtil.d("1111", "");
			}

			@Override
			public void onDrawerOpened(View drawerView) {

			}

			@Override
			public void onDrawerClosed(View drawerView) {
				// Restores the side bar that initChild hid when it opened the drawer.
				mSidrbar.setVisibility(View.VISIBLE);
			}
		});

	}

	/**
	 * 为ListView填充数据
	 */
	private List<MLBizKindListData.Major> filledData() {
		// Sets each item's sortLetters to the upper-cased first letter of its pinyin, or to "#"
		// when that letter is not A–Z; for example, a pinyin starting with "q" gives "Q" and one
		// starting with a digit gives "#".
		for (MLBizKindListData.Major mlBizchild : mlBizKindListData.major) {
			// 汉字转换成拼音
			String pinyin = characterParser.getSelling(mlBizchild.name);
			String sortString = pinyin.substring(0, 1).toUpperCase();

			// 正则表达式，判断首字母是否是英文字母
			if (sortString.matches("[A-Z]")) {
				mlBizchild.sortLetters = sortString.toUpperCase();
			} else {
				mlBizchild.sortLetters = "#";
			}
		}
		return mlBizKindListData.major;

	}

	@OnClick(R.id.titlebar_bv)
	private void leftOnclick(View view) {
		finish();
	}

}
