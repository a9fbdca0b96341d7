/*
 * Builds the app's standard dialogs. The confirm, list and date-picker dialogs are built through
 * AlertDialog.Builder or DatePickerDialog and returned already showing, so callers only keep them
 * to dismiss or adjust them. A single progress dialog lives in a static field, so any screen can
 * hide it without a reference. Opening a new progress dialog first dismisses the tracked one, so
 * at most one is tracked at a time.
 */
package cn.ml.base.utils;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 对话框工具
 */
public class MLDialogUtils {
    /**
     * Holds a dialog bound to the Context that opened it. Like all views it must be shown and
     * dismissed on the UI thread.
     */
    private static ProgressDialog sProgressDialog;

    public static AlertDialog.Builder getAlertDialog(Context context) {
        return new AlertDialog.Builder(context);
    }

    /** 设置已显示对话框的标题颜色 */
    public static void setDialogTitleColor(AlertDialog dialog, int color) {
        // Looks up the framework's title view id by name. When getIdentifier returns 0 or the view
        // is not found, the call changes nothing.
        int id = dialog.getContext().getResources().getIdentifier("alertTitle", "id", "android");
        TextView title = id == 0 ? null : (TextView) dialog.findViewById(id);
        if (title != null)
            title.setTextColor(color);
    }

    /**
     * 显示加载框
     *
     * @param message 文字, String 或字符串资源 id
     */
    public static void showProgressDialog(Context context, Object message) {
        dismissProgressDialog();
        sProgressDialog = new ProgressDialog(context);
        sProgressDialog.setCanceledOnTouchOutside(false);
        // An Integer is treated as a string resource id. Anything else goes through
        // String.valueOf, so null shows the text "null".
        sProgressDialog.setMessage(message instanceof Integer
                ? context.getString((Integer) message) : String.valueOf(message));
        sProgressDialog.show();
    }

    public static void dismissProgressDialog() {
        if (sProgressDialog != null && sProgressDialog.isShowing())
            sProgressDialog.dismiss();
        // Cleared even when the dialog was already hidden, so the next show starts from nothing.
        sProgressDialog = null;
    }

    /** 显示带"确定""取消"的提示框 */
    public static AlertDialog getDialog(Context context, String title, String message,
                                        DialogInterface.OnClickListener okListener,
                                        DialogInterface.OnClickListener cancelListener,
                                        DialogInterface.OnDismissListener dismissListener) {
        AlertDialog dialog = getAlertDialog(context).setTitle(title).setMessage(message)
                .setPositiveButton("确定", okListener)
                .setNegativeButton("取消", cancelListener).create();
        // The dismiss listener runs however the dialog closes: either button or the back key. Null
        // listeners just leave the button closing the dialog.
        dialog.setOnDismissListener(dismissListener);
        dialog.show();
        return dialog;
    }

    /** 显示列表选择框 */
    public static AlertDialog getDialogItem(Context context, String title, String[] items,
                                            DialogInterface.OnClickListener listener,
                                            DialogInterface.OnDismissListener dismissListener) {
        // The click listener's which argument is the index of the tapped entry in items.
        AlertDialog dialog = getAlertDialog(context).setTitle(title).setItems(items, listener).create();
        dialog.setOnDismissListener(dismissListener);
        dialog.show();
        return dialog;
    }

    /**
     * 显示日期选择框
     *
     * @param date 初始日期(yyyy-M-d), 为空或无法解析时用今天
     */
    public static DatePickerDialog choiceTime(Context context, String date,
                                              DatePickerDialog.OnDateSetListener listener) {
        Calendar c = Calendar.getInstance();
        if (!MLStrUtil.isEmpty(date)) {
            try {
                // On a parse failure the calendar keeps the current date.
                c.setTime(new SimpleDateFormat("yyyy-M-d", Locale.getDefault()).parse(date));
            } catch (ParseException ignored) {
            }
        }
        // Calendar.MONTH is zero-based, which DatePickerDialog expects, and the listener reports
        // the month the same way.
        DatePickerDialog dialog = new DatePickerDialog(context, listener,
                c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        dialog.show();
        return dialog;
    }
}
