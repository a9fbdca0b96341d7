/*
 * Feeds a pinned-header sectioned list from a list of shop kinds. Each kind is a section, and its
 * child list supplies that section's rows. Section count, row counts and row items are read
 * directly from mDatas and each kind's child list. A header shows the kind's name, and a row shows
 * a child's name and logo. Row and header views are inflated once and then reused through view
 * holders stored as view tags.
 */
package com.pridavex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bc.base.APP;
import cn.ml.base.widget.pinnedheaderlistview.SectionedBaseAdapter;

import com.pridavex.model.MLShopKindData;
import com.jalviren.R;

import java.util.ArrayList;
import java.util.List;

public class MLShopKindAdapter extends SectionedBaseAdapter {

    private Context mContext;
    /**
     * Starts as an empty list, so there are no sections before data is set.
     */
    private List<MLShopKindData> mDatas;


    public MLShopKindAdapter(Context context) {
        this.mContext = context;
        this.mDatas =new ArrayList<>();
    }

    //外部传入数据集
    public void setmDatas(List<MLShopKindData> datas)
    {
        // The caller's list is kept by reference and must be non-null, since getSectionCount calls
        // size on it. notifyDataSetChanged makes the list read the counts again.
        mDatas = datas;
        notifyDataSetChanged();
    }
    //重写 获得每个组中每个项的对象
    @Override
    public Object getItem(int section, int position) {
        return mDatas.get(section).child.get(position);
    }

    //重写 获得每个组中每个项的id
    @Override
    public long getItemId(int section, int position) {
        // The id is only the position within its section, so rows in different sections share ids.
        return position;
    }

    //重写 得到组的数目、也就是总共多少组
    @Override
    public int getSectionCount() {
        return mDatas.size();
    }

    //重写 获得每个组中每个子项的数目
    @Override
    public int getCountForSection(int section) {
        return mDatas.get(section).child.size();
    }
    //重写 获得每个项的view 布局
    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (null == convertView)
        {
            viewHolder = new ViewHolder();
            // Inflating with a null parent ignores the parent's layout params. The holder is
            // stored as the view's tag so later binds can skip findViewById.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_logo_kind,null);
            viewHolder.mName = (TextView) convertView.findViewById(R.id.logo_tv);
            viewHolder.mLogo=(ImageView) convertView.findViewById(R.id.car_iv_head);
            convertView.setTag(viewHolder);
        }else
        {
            viewHolder =(ViewHolder) convertView.getTag();
        }
        viewHolder.mName.setText(mDatas.get(section).child.get(position).name);
        String imgUrl = "http://files.example:81/" + mDatas.get(section).child.get(position).image;
        // View 添加标志
        viewHolder.mLogo.setTag(imgUrl);
        //根据图片路径地址加载图片，通过标志来定位哪个view需要添加该图片，避免加载图片错乱。
        if (!APP.IMAGE_CACHE.get(imgUrl, viewHolder.mLogo)) {
            viewHolder.mLogo.setImageDrawable(null);
        }
        return convertView;
    }
    //重写 获得组的View
    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        ViewHolderHead viewHolder;
        if (null == convertView)
        {
            viewHolder = new ViewHolderHead();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_logo_head,null);
            viewHolder.mName = (TextView) convertView.findViewById(R.id.textItem);
            convertView.setTag(viewHolder);
        }else
        {
            viewHolder =(ViewHolderHead) convertView.getTag();
        }
        viewHolder.mName.setText(mDatas.get(section).name);
        return convertView;
    }

    private static class ViewHolderHead {
        TextView mName;
    }
    private static class ViewHolder {
        ImageView mLogo;
        TextView mName;
    }
}
