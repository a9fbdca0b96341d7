/*
 * Thin base for message list adapters that only forwards the context and row layout id to
 * MLAdapterBase.
 */
package com.pridavex.widget;

import android.content.Context;

import cn.ml.base.MLAdapterBase;

/**
 * 消息列表适配器的基类：按给定布局生成每行，由子类填充数据，行为同 MLAdapterBase
 */
public abstract class MLAdapterMessageBase<T> extends MLAdapterBase<T> {

    public MLAdapterMessageBase(Context context, int viewXml) {
        super(context, viewXml);
    }
}
