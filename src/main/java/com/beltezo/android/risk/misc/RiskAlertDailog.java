/*
 * Builds three kinds of dialogs on two layouts. The private create method inflates the layout,
 * hides an empty title and renders the message as HTML. Each builder then wires buttons to
 * callbacks of its own listener type. The edit-box builder reads visibility and labels from
 * OnRiskAlertEditDailogListener. The plain builder reads from RiskAlertlListener. builderEdit
 * hands a BuLabelEditText to an abstract listener.
 */
package com.beltezo.android.risk.misc;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.beltezo.android.risk.R;

import org.bu.android.misc.BuStringUtils;
import org.bu.android.widget.BuAlertDailog;
import org.bu.android.widget.BuLabelEditText;

/**
 * Dialogs of risk_alert_dailog / risk_alert_edit_dailog. The builders do not show the dialog.
 */
public class RiskAlertDailog {

    /**
     * hindBtn() bits: 8 hides the edit box, 4 the cancel button, 2 the confirm button.
     */
    public static class OnRiskAlertEditDailogListener {
        /**
         * Default 0 keeps the edit box and both buttons visible. For example, returning 12 (8|4)
         * hides the edit box and cancel, and leaves confirm.
         */
        public int hindBtn() {
            return 0;
        }

        public String getConfirmTxt() {
            return "确定";
        }

        public String getCancleTxt() {
            return "取消";
        }

        public int getGravity() {
            return Gravity.CENTER;
        }

        public View inflaterView(Dialog dialog) {
            return null;
        }

        /**
         * Called last by builder, after the buttons are wired; inflaterView is null when
         * inflaterView(dialog) returned null.
         */
        public void onInflater(View inflaterView, EditText editText, Dialog dialog) {
        }

        /**
         * The default only dismisses. An override that skips dialog.dismiss() leaves the dialog
         * open.
         */
        public void onComfrim(EditText editText, Dialog dialog) {
            dialog.dismiss();
        }

        public void onCancel(EditText editText, Dialog dialog) {
            dialog.dismiss();
        }
    }

    public static abstract class RiskAlertEditDailogListener {
        public abstract void onInflater(Dialog dialog, BuLabelEditText editText);

        public abstract void onComfrim(BuLabelEditText editText, Dialog dialog);

        public abstract void onCancel(BuLabelEditText editText, Dialog dialog);
    }

    public static class RiskAlertlListener extends BuAlertDailog.BuAlertlListener {
        /**
         * Default false keeps the close button hidden in the second builder.
         */
        public boolean isShowCloseBtn() {
            return false;
        }

        public String getSubMessage() {
            // An empty string makes the builder hide the sub-message view.
            return "";
        }
    }

    private static Dialog create(Context ctx, int layout, String title, String htmlMsg) {
        Dialog dialog = new Dialog(ctx);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        TextView titleView = (TextView) dialog.findViewById(R.id.dialog_title);
        titleView.setText(title);
        // A title that BuStringUtils.isEmpety treats as empty hides the whole title view instead
        // of showing a blank line.
        titleView.setVisibility(BuStringUtils.isEmpety(title) ? View.GONE : View.VISIBLE);
        ((TextView) dialog.findViewById(R.id.dialog_message)).setText(Html.fromHtml(htmlMsg == null ? "" : htmlMsg));
        return dialog;
    }

    public static Dialog builder(Context ctx, String title, String htmlMsg, final OnRiskAlertEditDailogListener l) {
        final Dialog dialog = create(ctx, R.layout.risk_alert_dailog, title, htmlMsg);
        ((TextView) dialog.findViewById(R.id.dialog_message)).setGravity(l.getGravity());
        // This variant never offers the close button.
        dialog.findViewById(R.id.dialog_close).setVisibility(View.GONE);
        final EditText editText = (EditText) dialog.findViewById(R.id.dialog_edit);
        // Bit 8 of hindBtn() decides the edit box. hindBtn() is called again for each button, so
        // it should return the same value each time.
        editText.setVisibility((l.hindBtn() & 8) != 0 ? View.GONE : View.VISIBLE);
        View inflaterView = l.inflaterView(dialog);
        // An extra view, if supplied, goes into the dialog_extends container before the buttons
        // are configured.
        if (inflaterView != null) {
            ((ViewGroup) dialog.findViewById(R.id.dialog_extends)).addView(inflaterView);
        }
        Button confirm = (Button) dialog.findViewById(R.id.confirm);
        confirm.setText(l.getConfirmTxt());
        confirm.setVisibility((l.hindBtn() & 2) != 0 ? View.GONE : View.VISIBLE);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same EditText instance is passed whether or not it is visible.
                l.onComfrim(editText, dialog);
            }
        });
        Button cancel = (Button) dialog.findViewById(R.id.cancel);
        cancel.setText(l.getCancleTxt());
        cancel.setVisibility((l.hindBtn() & 4) != 0 ? View.GONE : View.VISIBLE);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                l.onCancel(editText, dialog);
            }
        });
        // Runs after every view and listener is set, so the callback can still change texts or
        // visibility before the caller shows the dialog.
        l.onInflater(inflaterView, editText, dialog);
        return dialog;
    }

    public static Dialog builder(final Context ctx, String title, String htmlMsg, final RiskAlertlListener l) {
        final Dialog dialog = create(ctx, R.layout.risk_alert_dailog, title, htmlMsg);
        // The plain variant never shows the edit box.
        dialog.findViewById(R.id.dialog_edit).setVisibility(View.GONE);
        TextView sub = (TextView) dialog.findViewById(R.id.dialog_message_sub);
        sub.setText(l.getSubMessage());
        // getSubMessage() is called twice, for the text and for the visibility check.
        sub.setVisibility(BuStringUtils.isEmpety(l.getSubMessage()) ? View.GONE : View.VISIBLE);
        View close = dialog.findViewById(R.id.dialog_close);
        close.setVisibility(l.isShowCloseBtn() ? View.VISIBLE : View.GONE);
        // One listener is shared by the close button and the cancel button, so both end in
        // l.onCancel(dialog).
        View.OnClickListener onCancel = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                l.onCancel(dialog);
            }
        };
        close.setOnClickListener(onCancel);
        Button confirm = (Button) dialog.findViewById(R.id.confirm);
        confirm.setText(l.getConfirmTxt());
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ctx is declared final so this click handler can pass it to onConfirm.
                l.onConfirm(ctx, dialog);
            }
        });
        View cancel = dialog.findViewById(R.id.cancel);
        // Cancel is hidden only when hindBtn() equals HIND_BTN_TYPE.CACEL; any other value leaves
        // it visible. Confirm is never hidden here.
        cancel.setVisibility(l.hindBtn() == BuAlertDailog.HIND_BTN_TYPE.CACEL ? View.GONE : View.VISIBLE);
        cancel.setOnClickListener(onCancel);
        return dialog;
    }

    public static Dialog builderEdit(Context ctx, String title, String msg, final RiskAlertEditDailogListener l) {
        // msg goes through the same HTML rendering as in the other builders.
        final Dialog dialog = create(ctx, R.layout.risk_alert_edit_dailog, title, msg);
        final BuLabelEditText editText = (BuLabelEditText) dialog.findViewById(R.id.bu_edit);
        dialog.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                l.onComfrim(editText, dialog);
            }
        });
        dialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                l.onCancel(editText, dialog);
            }
        });
        // Called after both buttons are wired, with the BuLabelEditText found under bu_edit. This
        // variant sets no visibility or labels itself.
        l.onInflater(dialog, editText);
        return dialog;
    }
}
