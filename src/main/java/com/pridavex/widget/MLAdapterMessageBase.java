package com.pridavex.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表适配器的基类：按给定布局生成每行，由子类填充数据
 */
public abstract class MLAdapterMessageBase<T> extends BaseAdapter {

    protected Context mContext;
    private final int mViewXml;
    private List<T> mList = new ArrayList<T>();

    public MLAdapterMessageBase(Context context, int viewXml) {
        mContext = context;
        mViewXml = viewXml;
    }

    /** 替换全部数据 */
    public void setData(List<T> data) {
        mList = data;
        notifyDataSetChanged();
    }

    /** 在末尾追加一页数据 */
    public void addData(List<T> data) {
        mList.addAll(data);
        notifyDataSetChanged();
    }

    public List<T> getList() {
        return mList;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(mViewXml, parent, false);
        }
        setItemData(convertView, mList.get(position), position);
        return convertView;
    }

    protected abstract void setItemData(View view, T data, int position);
}
