/*
 * Caches child view lookups for a list item. The first get for an id calls findViewById and stores
 * the result in a SparseArray kept as the root view's tag, and later calls return the cached view.
 */
package cn.ml.base.utils;

import android.util.SparseArray;
import android.view.View;

/**
 * 列表项的控件缓存(存在列表项根 View 的 tag 中)
 */
public class MLViewHolder {

    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View view, int id) {
        SparseArray<View> holder;
        // A tag that is not a SparseArray is replaced, so the root's tag cannot hold anything
        // else.
        if (view.getTag() instanceof SparseArray) {
            holder = (SparseArray<View>) view.getTag();
        } else {
            holder = new SparseArray<>();
            view.setTag(holder);
        }
        View child = holder.get(id);
        if (child == null) {
            child = view.findViewById(id);
            holder.put(id, child);
        }
        return (T) child;
    }
}
