/*
 * Reports two rows whatever its data holds and binds nothing into them, so each row shows only its
 * layout's default content.
 */
package com.pridavex.adapter;

import android.content.Context;
import android.view.View;

import cn.ml.base.MLAdapterBase2;

public class MLOrderContentAdapter  extends MLAdapterBase2 {
    public MLOrderContentAdapter(Context context, int viewXml) {
        super(context, viewXml);
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    protected void setItemData(View item, Object data, int position) {

    }

}
