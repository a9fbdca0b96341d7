/*
 * Adds nothing to MLAdapterBase; subclasses implement setItemData in the same way.
 */
package cn.ml.base;

import android.content.Context;

/**
 * 列表适配器基类(列表项控件一般用 MLViewHolder.get 取), 行为同 MLAdapterBase
 */
public abstract class MLAdapterBase2<T> extends MLAdapterBase<T> {

    public MLAdapterBase2(Context context, int viewXml) {
        super(context, viewXml);
    }
}
