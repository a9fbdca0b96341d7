/*
 * Displays a swipeable full-screen gallery of the pictures passed in the launching intent, opening
 * on the picture at the passed index. The adapter creates each page's PhotoView on demand and
 * builds its image URL by adding the entry's pic path to a fixed base address, then loads it
 * through APP.IMAGE_CACHE.
 */
package com.pridavex.common;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.bc.base.APP;
import cn.bc.base.BaseAct;
import cn.ml.base.widget.photoview.PhotoView;

import com.pridavex.model.MLBizPictureData;
import com.pridavex.model.MLShowPhotoData;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.jalviren.R;

import java.util.List;

public class MLVitaePhotoViewAty extends BaseAct {

	@ViewInject(R.id.vitae_photo)
	private ViewPager mPager;
	public MLShowPhotoData mImages;
	public List<MLBizPictureData> mlBizPictureDatas;
	private MLVitaePagerAdapter mAdapter;

	private Context mContext;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_photo_view);
		ViewUtils.inject(this);
		mContext=  this;
		// The intent data must be an MLShowPhotoData; its picture list feeds the adapter and its
		// index picks the first page shown.
		mImages = (MLShowPhotoData) getIntentData();
		mlBizPictureDatas = mImages.mlBizPictureDatas;
		mAdapter = new MLVitaePagerAdapter();
		mPager.setAdapter(mAdapter);
		mPager.setCurrentItem(mImages.index);
	}

	@OnClick(R.id.back)
	public void backOnClick(View view){
		finish();
	}
	class MLVitaePagerAdapter extends PagerAdapter {




		@Override
		public int getCount() {
			return mlBizPictureDatas.size();
		}

		@Override
		public View instantiateItem(ViewGroup container, int position) {
			// A new page layout is inflated for each position and added to the container, and
			// destroyItem removes it again.
			View view = LayoutInflater.from(mContext).inflate(R.layout.item_photoview, null);
			PhotoView photoView = (PhotoView) view.findViewById(R.id.vitae_photoview);
			MLBizPictureData bd = mlBizPictureDatas.get(position);
			// A null entry still adds a page, but with no image loaded.
			if (bd != null) {
				String url ="http://files.example:81/" + bd.pic;
				// The URL is stored as the view's tag and passed, together with the view, to
				// APP.IMAGE_CACHE.get.
				photoView.setTag(url);
				if(!APP.IMAGE_CACHE.get(url, photoView)) {
				}
			}
			container.addView(view);
			return view;
		}
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}
}
