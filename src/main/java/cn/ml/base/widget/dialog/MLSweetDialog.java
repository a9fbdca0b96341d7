/*
 * Builds a confirm dialog in code, with no title bar: a message TextView sits above a horizontal
 * row of buttons. The setters return the dialog, so calls can be chained before show(). Each
 * button click dismisses the dialog first and only then calls its own listener.
 */
package cn.ml.base.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/** 确认对话框：一行提示，确定/取消两个按钮，点按钮先关闭再回调 */
public class MLSweetDialog extends Dialog {

    private final TextView mMessage;
    private final LinearLayout mButtons;

    /** layoutRes 为原布局名，这里的界面在代码中搭建 */
    public MLSweetDialog(Context context, int layoutRes) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // 16dp is converted to pixels with the screen density, e.g. 32px at density 2.0, and used
        // on all four sides.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        mMessage = new TextView(context);
        mButtons = new LinearLayout(context);
        root.addView(mMessage);
        root.addView(mButtons);
        setContentView(root);
    }

    public MLSweetDialog setSweetMessage(String message) {
        mMessage.setText(message);
        return this;
    }

    public MLSweetDialog setSweetPositive(String text, OnClickToDismissListener listener) {
        // Index -1 appends, so this button goes after any button already in the row.
        return addButton(text, listener, -1);
    }

    /** 取消按钮放在左边 */
    public MLSweetDialog setSweetNegative(String text, OnClickToDismissListener listener) {
        // Index 0 inserts at the front. Each call adds another button rather than replacing an
        // earlier one.
        return addButton(text, listener, 0);
    }

    private MLSweetDialog addButton(String text, final OnClickToDismissListener listener, int index) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is already dismissing when the callback runs. A null listener just
                // closes the dialog.
                dismiss();
                if (listener != null) listener.onClickAfterDismiss(v);
            }
        });
        // Width 0 with weight 1 gives every button an equal share of the row's width.
        mButtons.addView(button, index, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return this;
    }

    public interface OnClickToDismissListener {
        void onClickAfterDismiss(View v);
    }
}
