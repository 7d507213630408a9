package org.bu.android.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.bu.android.R;

/**
 * 提示对话框：标题(为空时隐藏)、消息、取消/确定按钮
 */
public class BuAlertDailog {

    public enum HIND_BTN_TYPE {
        NONE, CACEL
    }

    public static class BuAlertlListener {

        public HIND_BTN_TYPE hindBtn() {
            return HIND_BTN_TYPE.NONE;
        }

        public String getConfirmTxt() {
            return "确定";
        }

        public void onConfirm(Context context, Dialog dialog) {
            dialog.dismiss();
        }

        public void onCancel(Dialog dialog) {
            dialog.dismiss();
        }
    }

    public static Dialog builder(final Context ctx, String title, String message, final BuAlertlListener l) {
        final Dialog dialog = new Dialog(ctx);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        float d = ctx.getResources().getDisplayMetrics().density;
        int pad = (int) (16 * d);
        LinearLayout root = new LinearLayout(ctx);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xffffffff);
        bg.setCornerRadius(8 * d);
        root.setBackground(bg);

        TextView titleTv = new TextView(ctx);
        titleTv.setId(R.id.dialog_title);
        titleTv.setText(title);
        titleTv.setTextSize(18);
        titleTv.setTextColor(0xff333333);
        titleTv.setGravity(Gravity.CENTER);
        titleTv.setVisibility(title == null || title.length() == 0 ? View.GONE : View.VISIBLE);
        root.addView(titleTv);

        TextView msgTv = new TextView(ctx);
        msgTv.setId(R.id.dialog_message);
        msgTv.setText(message);
        msgTv.setTextSize(16);
        msgTv.setTextColor(0xff333333);
        msgTv.setGravity(Gravity.CENTER);
        msgTv.setPadding(0, pad, 0, pad);
        root.addView(msgTv);

        LinearLayout bar = new LinearLayout(ctx);
        bar.setId(R.id.bottom_bar);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        Button cancel = new Button(ctx);
        cancel.setId(R.id.cancel);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                l.onCancel(dialog);
            }
        });
        if (l.hindBtn() == HIND_BTN_TYPE.CACEL) {
            cancel.setVisibility(View.GONE);
        }
        bar.addView(cancel, lp);
        Button confirm = new Button(ctx);
        confirm.setId(R.id.confirm);
        confirm.setText(l.getConfirmTxt());
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                l.onConfirm(ctx, dialog);
            }
        });
        bar.addView(confirm, lp);
        root.addView(bar);

        dialog.setContentView(root);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }
}
