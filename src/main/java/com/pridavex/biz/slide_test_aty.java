/*
 * Displays the panel_one layout as a screen with no further behavior or state.
 */
package com.pridavex.biz;

import android.os.Bundle;

import cn.bc.base.BaseAct;

import com.jalviren.R;

public class slide_test_aty extends BaseAct {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.panel_one);
    }
}
