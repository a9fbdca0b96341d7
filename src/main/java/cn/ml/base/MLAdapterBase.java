/*
 * Base list adapter: it holds the data list and inflates the item layout only when the list view
 * offers no row to recycle. It passes each row, its item and its position to the subclass's
 * setItemData. setData, addData and clear change the list and then tell the list view to redraw.
 */
package cn.ml.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类: 子类在 setItemData 中给列表项填数据, 列表项布局由构造参数给出,
 * 行视图会被复用
 */
public abstract class MLAdapterBase<T> extends BaseAdapter {
    protected Context mContext;
    /** 列表项布局 id */
    protected int mViewXml;
    /** 数据(setData 传入的列表本身, 外部修改后 notifyDataSetChanged 即可刷新) */
    protected List<T> mList = new ArrayList<>();

    public MLAdapterBase(Context context, int viewXml) {
        mContext = context;
        mViewXml = viewXml;
    }

    /** 替换数据 */
    public void setData(List<T> list) {
        // The caller's list is kept, not copied, so later addData and clear calls modify that same
        // list; null becomes a new empty list.
        mList = list == null ? new ArrayList<T>() : list;
        notifyDataSetChanged();
    }

    /** 追加数据 */
    public void addData(List<T> list) {
        if (list != null)
            mList.addAll(list);
        notifyDataSetChanged();
    }

    public List<T> getList() {
        return mList;
    }

    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    /** 越界时返回 null(子类可能把 getCount 改成与数据条数不同) */
    @Override
    public Object getItem(int position) {
        // Positions outside the list give null, so setItemData may receive null data.
        return position >= 0 && position < mList.size() ? mList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = LayoutInflater.from(mContext).inflate(mViewXml, parent, false);
        setItemData(convertView, (T) getItem(position), position);
        return convertView;
    }

    /** 给列表项填数据 */
    protected abstract void setItemData(View view, T data, int position);
}
