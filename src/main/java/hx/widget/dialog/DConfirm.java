/*
 * Builds and shows single-button confirmation dialogs. One variant uses the standard AlertDialog
 * title, message and positive button. The others inflate a custom layout whose title, content and
 * button views a Callback fills before the dialog appears. In every variant a button press
 * dismisses the dialog before the caller's listener runs.
 */
package hx.widget.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.res.R;

/**
 * 对话框.提示+确定按钮
 */
public class DConfirm {
    public static AlertDialog showOriginal(Activity mActivity,String title,String msg,final DialogInterface.OnClickListener listener) {
        // Cancelable, so the back key can close the dialog without the listener being called.
        AlertDialog dialog = new AlertDialog.Builder(mActivity).setTitle(title).setCancelable(true).setMessage(msg).setPositiveButton(R.string.HX_confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                listener.onClick(dialog,which);
            }
        }).create();
        dialog.show();
        return dialog;
    }

    /**
     * Hands over the title, content and button views of the inflated layout, so the caller can set
     * their text or visibility before the dialog is shown.
     */
    public interface Callback{
        void onViewsSetup(TextView tb,TextView tv,TextView bt);
    }
    public static AlertDialog show(Activity mActivity,final String title,final String content,View.OnClickListener listener){
        return show(mActivity,title,content,mActivity.getString(R.string.HX_confirm),listener);
    }
    public static AlertDialog show(Activity mActivity,final String title,final String content){
        return show(mActivity,title,content,mActivity.getString(R.string.HX_confirm),null);
    }
    public static AlertDialog show(Activity mActivity,final String title,final String content,final String bt,View.OnClickListener listener){
        return show(mActivity, new Callback() {
            @Override
            public void onViewsSetup(TextView tb, TextView tv, TextView button) {
                // An empty or null title hides the title view instead of leaving a blank row.
                if(TextUtils.isEmpty(title)){
                    tb.setVisibility(View.GONE);
                }else{
                    tb.setText(title);
                }
                tv.setText(content);
                button.setText(bt);
            }
        },listener);
    }
    public static AlertDialog show(Activity mActivity,Callback callback,final View.OnClickListener listener){
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity, R.style.Dialog_WithBt);
        View view = mActivity.getLayoutInflater().inflate(R.layout.d_confirm,null);
        // Not cancelable, so the user can close the dialog only with the button.
        final AlertDialog dialog = builder.setView(view).setCancelable(false).create();
        final TextView bt = (TextView) view.findViewById(R.id._bt);

        // Runs before show, so the views already hold their text when the dialog first appears.
        callback.onViewsSetup((TextView)view.findViewById(R.id._tb_tv_title),(TextView)view.findViewById(R.id._tv_content),bt);

        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The listener is optional; the title-and-content-only show passes null, and then
                // the button just closes the dialog.
                if(listener!=null){
                    listener.onClick(bt);
                }
            }
        });
        DialogWindowUtils.padding(dialog,24,24);
        dialog.show();
        return dialog;
    }
}
