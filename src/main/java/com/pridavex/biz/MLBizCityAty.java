/*
 * Lets the user pick a city and returns it to the screen that opened this one. One server request
 * loads hot cities, shown in a header view, and the full city list. When it succeeds, initList
 * gives each city a pinyin initial, sorts the list and binds it, so the list cannot be built
 * before the data arrives. Picking from the header or the list saves the city with
 * MLAppDiskCache.setCity, returns result code 1 with the city name under "city", and closes. A
 * letter side bar scrolls the list to the first city with the touched initial.
 */
package com.pridavex.biz;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.bc.base.BaseAct;
import cn.bc.http.IHttpResultSuccess;
import cn.bc.http.MLHttpRequestMessage;
import cn.bc.http.MLHttpType;
import cn.bc.utils.MLAppDiskCache;
import cn.ml.base.utils.IEvent;

import com.pridavex.adapter.SortAdapter;
import com.pridavex.model.MLHotCityData;
import com.pridavex.service.MLBizService;
import com.pridavex.widget.CharacterParser;
import com.pridavex.widget.MLCityHotView;
import com.pridavex.widget.PinyinComparator;
import com.pridavex.widget.SiderBar;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.jalviren.R;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MLBizCityAty extends BaseAct {

    @ViewInject(R.id.city_lv)
    public ListView cityLv;

    @ViewInject(R.id.city_sidrbar)
    public SiderBar mSidrbar;
    @ViewInject(R.id.city_tv_dialog)
    private TextView
            _dialogTv;

    /**
     * 汉字转换成拼音的类
     */
    private CharacterParser characterParser;


    /**
     * 根据拼音来排列ListView里面的数据类
     */
    private PinyinComparator pinyinComparator;

    MLCityHotView mlCityHotView;

    SortAdapter mlCityHotAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_city);
        ViewUtils.inject(this);
        initHotCity();
    }

    private void initList() {
        // The header takes list position 0, so list positions are one ahead of adapter and data
        // indexes.
        cityLv.addHeaderView(mlCityHotView);
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();
        // Initials must be set before sorting, because the comparator orders cities by them.
        filledData();
        // 根据a-z进行排序源数据
        Collections.sort(mlHotCityDatas.citys, pinyinComparator);
        mlCityHotAdapter = new SortAdapter(this, mlHotCityDatas.citys);
        cityLv.setAdapter(mlCityHotAdapter);
        cityLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Position 0 is the hot-city header, whose own clicks go through the listener
                // given to MLCityHotView.
                if (position < 1) {
                    return;
                }
                Intent intent = new Intent();

                // 列表带有热门城市头部，故位置需减一
                intent.putExtra("city", mlHotCityDatas.citys.get(position - 1).name);
                MLAppDiskCache.setCity(mlHotCityDatas.citys.get(position - 1));
                setResult(1, intent);
                finish();
            }
        });

        // 设置右侧触摸监听
        mSidrbar.setTextView(_dialogTv);
        mSidrbar.setOnTouchingLetterChangedListener(new SiderBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // 该字母首次出现的位置
                int position = mlCityHotAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    // Adds the header count: with one header, a first "C" city at adapter index 5
                    // is list position 6.
                    cityLv.setSelection(position + cityLv.getHeaderViewsCount());
                }

            }
        });
    }

    MLHotCityData mlHotCityDatas;

    private void initHotCity() {
        // The header's click listener saves and returns the city the same way a list click does.
        mlCityHotView = new MLCityHotView(this, new IEvent<MLHotCityData.City>() {
            @Override
            public void onEvent(Object obj, MLHotCityData.City city) {
                Intent intent = new Intent();
                intent.putExtra("city", city.name);
                MLAppDiskCache.setCity(city);
                setResult(1, intent);
                finish();
            }
        });
        Map<String, String> map = new HashMap<String, String>();
        map.put("num", "8");
        MLHttpRequestMessage message = new MLHttpRequestMessage(
                MLHttpType.RequestType.HOTCITY, MLHotCityData.class,
                MLBizService.getInstance());
        // initList needs the loaded data, so it is called only from this success callback.
        loadData(this, "正在加载，请稍等...", message, new IHttpResultSuccess() {
            @Override
            public void success(MLHttpType.RequestType rNo, Object obj) {
                mlHotCityDatas = (MLHotCityData) obj;
                // An empty hot-city list hides the header, but the full city list is still built.
                if (mlHotCityDatas.hotCitys.size() < 1) {
                    mlCityHotView.setVisibility(View.GONE);
                }
                mlCityHotView.setData(mlHotCityDatas.hotCitys);
                initList();
            }
        });
    }


    /**
     * 为ListView的数据设置拼音首字母
     *
     * @return 城市列表
     */
    private List<MLHotCityData.City> filledData() {

        for (MLHotCityData.City data : mlHotCityDatas.citys) {

            // The initial is the first pinyin letter in upper case; substring(0, 1) throws if the
            // pinyin text is empty.
            String pinyin = characterParser.getSelling(data.name);
            String sortString = pinyin.substring(0, 1).toUpperCase();

            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                data.sortLetters = sortString.toUpperCase();
            } else {
                data.sortLetters = "#";
            }
        }
        // The entries are changed in place, so the returned list is the same one held by
        // mlHotCityDatas.
        List<MLHotCityData.City> citys = mlHotCityDatas.citys;

        return mlHotCityDatas.citys;

    }

    @OnClick(R.id.ml_iv_left)
    private void leftOnclick(View view) {
        finish();
    }

    /**
     * 动态设置ListView的高度
     *
     * @param listView
     */
    public void setListViewHeight(ListView listView) {
        if (listView.getAdapter() != null) {
            ListAdapter listAdapter = listView.getAdapter();
            int totalHeight = 0;
            int len = listAdapter.getCount();
            // Each row is built and measured with unspecified size so that its natural height can
            // be added up.
            for (int i = 0; i < len; i++) {
                View listItem = listAdapter.getView(i, null, listView);
                listItem.measure(0, 0);
                totalHeight += listItem.getMeasuredHeight();
            }
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            // Adds one divider between each pair of rows: three 50-pixel rows with 1-pixel
            // dividers give 150 + 2 = 152.
            params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
            listView.setLayoutParams(params);
        }
    }
}
