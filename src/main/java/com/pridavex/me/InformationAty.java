/*
 * Browses a server-side tree of documents page by page in a pull-to-refresh list: directory rows
 * open that directory, PDF and CAD rows are downloaded and opened, video rows open a web screen
 * and image rows open a gallery popup. initInfo lists a directory, and getByKey searches by
 * keyword within the current directory. Both share one success path, where mIsRefresh decides
 * whether the page replaces the adapter's rows or is added to them. The fields superId, localIdArr
 * and localId form a navigation stack that the item click, the back button and both pull listeners
 * read and update. The tag field switches paging between browse mode and search mode.
 */
package com.pridavex.me;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import cn.bc.base.BaseAct;
import cn.bc.http.IHttpResultSuccess;
import cn.bc.http.MLHttpRequestMessage;
import cn.bc.http.MLHttpType;
import cn.ml.base.utils.MLDialogUtils;
import cn.ml.base.utils.MLStrUtil;
import cn.ml.base.utils.MLToolUtil;
import cn.ml.base.widget.photoGallery.MLPhotoGalleryPop;
import cn.ml.base.widget.pullview.AbPullToRefreshView;

import com.pridavex.adapter.MLInformationAdapter;
import com.pridavex.model.MLInfoData;
import com.pridavex.service.MLShopAdvertiseService;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.jalviren.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InformationAty extends BaseAct {
	@ViewInject(R.id.convert_pullview)
	private AbPullToRefreshView mlpulliview;
	@ViewInject(R.id.convert_listview)
	private ListView mlconvertLv;
	@ViewInject(R.id.et_search)
	private EditText search;

	MLInformationAdapter mlConvertListAdapter;

	/**
	 * Page to request next; it is reset to 1 whenever the list is replaced and raised by the
	 * footer listener.
	 */
	private int nowPage = 1;
	/**
	 * True when the next response should replace the list rather than append to it; it also keeps
	 * the loading dialog from showing.
	 */
	private boolean mIsRefresh = false;
	/**
	 * Stack of the super_id values of the directories entered, kept at the same depth as
	 * localIdArr so that back can reload the parent.
	 */
	private List<String> superId  = new ArrayList<String>();
	/**
	 * Stack of entered directory ids; its top is the current directory, and an empty stack means
	 * the root, which is sent as "".
	 */
	private List<String> localIdArr  = new ArrayList<String>();
	private String superIdstring = "";
	private String localId = "";
	
	private String filePath = "/sdcard/汽配资料/file";
	
	/**
	 * "" means browse mode and "1" means keyword search mode; the search icon sets it and the back
	 * button clears it.
	 */
	private String tag = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_information);
		ViewUtils.inject(this);
		initResh();
		initList();

		initInfo("" + nowPage, ""+localId);
	}

	/**
	 * 下拉刷新与上拉加载
	 */
	private void initResh() {
		mlpulliview
				.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
					@Override
					public void onHeaderRefresh(AbPullToRefreshView view) {
						// A header pull restarts at page 1 and replaces the rows, reloading either
						// the current directory or the current search.
						mIsRefresh = true;
						nowPage = 1;
						if(tag.equals("")){
							// 当前所在目录
							if(localIdArr.isEmpty()){
								localId = "";
							}else{
								localId = localIdArr.get(localIdArr.size()-1);
							}
							initInfo("" + nowPage, ""+localId);
						}else{
							getByKey("" + nowPage, ""+localId,search.getText().toString());
						}
					}
				});

		// For Footer
		mlpulliview
				.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {
					@Override
					public void onFooterLoad(AbPullToRefreshView view) {
						mIsRefresh = false;
						// A footer pull appends the next page; for example, with pages 1 and 2
						// shown it requests "3" for the same directory or keyword.
						nowPage += 1;
						if(tag.equals("")){
							// 当前所在目录
							if(localIdArr.isEmpty()){
								localId = "";
							}else{
								localId = localIdArr.get(localIdArr.size()-1);
							}
							initInfo("" + nowPage, ""+localId);
						}else{
							getByKey("" + nowPage, ""+localId,search.getText().toString());
						}						
					}
				});
	}

	/** 
	  * 获取列表数据
	  */
	private void initInfo(String nowPage,String superId) {
		// nowPage here is the string parameter, which hides the field of the same name; the
		// directory id goes under the key "superId", with "" meaning the root.
		Map<String, String> map = new HashMap<String, String>();
		map.put("nowPage", nowPage);
		map.put("superId", ""+superId);
		MLHttpRequestMessage message = new MLHttpRequestMessage(MLHttpType.RequestType.FIND_PAGE_FILE, map, MLInfoData.class, MLShopAdvertiseService.getInstance());
		message.setResList(true);
		message.configMemoryHttpCache(true, 5 * 1000);
		String load = null;
		// The dialog appears only for a first-page load that is not a refresh, which is the call
		// from onCreate; header pulls, opening a directory and back all set mIsRefresh, so none of
		// them shows it.
		if (!mIsRefresh && MLStrUtil.compare(nowPage, "1")) {
			load = MLToolUtil.getResourceString(R.string.cm_load_message);
		}
		loadData(this, load, message, new IHttpResultSuccess() {
			@Override
			public void success(MLHttpType.RequestType type, Object obj) {
				// The request was marked as a list response, so the result is cast to a list of
				// MLInfoData.
				List<MLInfoData> datas = (List<MLInfoData>) obj;
				// Ends whichever pull indicator started the load, then replaces the rows on
				// refresh or appends them when paging.
				if (mIsRefresh) {
					mlpulliview.onHeaderRefreshFinish();
					mlConvertListAdapter.setData(datas);
				} else {
					mlpulliview.onFooterLoadFinish();
					mlConvertListAdapter.addData(datas);
				}
			}
		});
	}
	
	/** 
	  * 按关键字获取列表数据
	  */
	private void getByKey(String nowPage,String localId,String key) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("nowPage", nowPage);
		// Unlike initInfo, the directory id goes under "localId" next to the keyword, which limits
		// the search to the current directory.
		map.put("localId", ""+localId);
		map.put("key", ""+key);
		MLHttpRequestMessage message = new MLHttpRequestMessage(MLHttpType.RequestType.FIND_PAGE_FILE_BY_KEY, map, MLInfoData.class, MLShopAdvertiseService.getInstance());
		message.setResList(true);
		message.configMemoryHttpCache(true, 5 * 1000);
		String load = null;
		if (!mIsRefresh && MLStrUtil.compare(nowPage, "1")) {
			load = MLToolUtil.getResourceString(R.string.cm_load_message);
		}
		loadData(this, load, message, new IHttpResultSuccess() {
			@Override
			public void success(MLHttpType.RequestType type, Object obj) {
				List<MLInfoData> datas = (List<MLInfoData>) obj;
				if (mIsRefresh) {
					mlpulliview.onHeaderRefreshFinish();
					mlConvertListAdapter.setData(datas);
				} else {
					mlpulliview.onFooterLoadFinish();
					mlConvertListAdapter.addData(datas);
				}
			}
		});
	}

	private void initList() {
		mlConvertListAdapter = new MLInformationAdapter(this,R.layout.item_info_list);
		mlconvertLv.setAdapter(mlConvertListAdapter);
		mlconvertLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				
				// Row types follow the codes in the comment below; a row of any other type does
				// nothing.
				MLInfoData mlInfoData = (MLInfoData) parent.getAdapter().getItem(position);
				//1.目录 2.PDF 3.CAD 4.视频 5.图片
				if(MLStrUtil.compare(mlInfoData.type, "1")){
					// Opening a directory pushes its super_id and id onto the two stacks and loads
					// its first page as a replacement list.
					mIsRefresh = true;
					nowPage = 1;
					superId.add(mlInfoData.super_id);
					localIdArr.add(mlInfoData.id+"");
					localId = mlInfoData.id+"";
					initInfo("" + nowPage, ""+mlInfoData.id);
				}else if (MLStrUtil.compare(mlInfoData.type, "2")) {
					// PDF and CAD rows with a non-empty url are fetched from the download endpoint
					// plus that url, and the url string itself becomes the file name under
					// filePath.
					if(!MLStrUtil.isEmpty(mlInfoData.url)){
						//pdf资料下载
						download(filePath,cn.bc.http.APIConstants.DOWNLOAD_FILE+mlInfoData.url,mlInfoData.url);
					}
				}else if(MLStrUtil.compare(mlInfoData.type, "3")){
					if(!MLStrUtil.isEmpty(mlInfoData.url)){
						//cad资料下载
						download(filePath,cn.bc.http.APIConstants.DOWNLOAD_FILE+mlInfoData.url,mlInfoData.url); 
					}
				}else if(MLStrUtil.compare(mlInfoData.type, "4")){
					//视频
					startAct(InformationAty.this,MLInformationWebAty.class,mlInfoData.id+"");
				}else if(MLStrUtil.compare(mlInfoData.type, "5")){
					if(!MLStrUtil.isEmpty(mlInfoData.url)){
						//图片
						List<String> listimage = new ArrayList<String>();
						listimage.add("http://files.example:81/"+mlInfoData.url);
						// The gallery gets a one-element list starting at index 0, centered on the
						// first child of the activity's content view.
						MLPhotoGalleryPop _pop = new MLPhotoGalleryPop(InformationAty.this,listimage, 0);
						_pop.showAtLocation(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0), Gravity.CENTER, 0, 0);
					}
				}
				
			}
		});
	}
	
	@OnClick(R.id.iv_listlocation)
	private void allOnclick(View v){
		// A search restarts at page 1 in search mode, so later pulls keep paging the keyword
		// results for the same localId.
		nowPage = 1;
		tag = "1";
		mIsRefresh = true;
		getByKey("" + nowPage, ""+localId,search.getText().toString());
	}
	
	@OnClick(R.id.rl_back)
	private void leftOnclick(View v){
		// An empty stack means the screen is at the root, so back closes the activity.
		if (!superId.isEmpty()) {
			//上一层
			mIsRefresh = true;
			nowPage = 1;
			if(superId.isEmpty()){
				superIdstring = "";
			}else{
				superIdstring = superId.get(superId.size()-1);
			}
			// The parent is reloaded with the super_id saved when the current directory was
			// entered; the stacks are popped after the request is sent. Example: with one entry A
			// on each stack, this loads A's super_id, empties both stacks and sets localId to "".
			initInfo("" + nowPage, ""+superIdstring);
			superId.remove(superId.size()-1);
			localIdArr.remove(localIdArr.size()-1);
			localId = localIdArr.isEmpty() ? "" : localIdArr.get(localIdArr.size()-1);
		}else {
			finish();
		}
		// Any back press leaves search mode, so the next pull pages the directory listing again.
		tag = "";
	}

	public void download(final String Filepath, String url,final String name) {
		// The download is refused unless the canonical target path begins with the canonical base
		// path; name is appended to Filepath with no separator, so "x.pdf" gives "<base>x.pdf".
		if (!isWithinBase(Filepath, Filepath + name)) {
			return;
		}
		MLDialogUtils.showProgressDialog(this, "缓存中");
		String path = url;
		HttpUtils http = new HttpUtils();
		http.download(path, Filepath + name, true, true, new RequestCallBack<File>() {
					@Override
					public void onFailure(HttpException exception, String msg) {
						// On failure the dialog is closed and the file at the expected path is
						// still passed to MLToolUtil.getAllIntent to be opened.
						MLDialogUtils.dismissProgressDialog();
						Intent intent = MLToolUtil.getAllIntent(Filepath + name);
						startActivity(intent);
					}

					@Override
					public void onSuccess(ResponseInfo<File> responseInfo) {
						// On success the dialog stays up for another 2000 ms while the downloaded
						// file, at the path the response reports, is opened.
						new Handler().postDelayed(new Runnable() {
							public void run() {
								MLDialogUtils.dismissProgressDialog();
							}
						}, 2000);
						Intent intent = MLToolUtil.getAllIntent(responseInfo.result.getPath());
						startActivity(intent);
						
					}
				});
	}

	/**
	 * An IOException while resolving either path counts as outside the base, so download does
	 * nothing.
	 */
	private static boolean isWithinBase(String base, String target) {
		try {
			String basePath = new File(base).getCanonicalPath();
			String targetPath = new File(target).getCanonicalPath();
			return targetPath.startsWith(basePath);
		} catch (IOException e) {
			return false;
		}
	}
}
