package org.bu.android.share;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;

import org.bu.android.widget.BuMenu;
import org.bu.android.widget.BuMenuAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享到第三方应用
 */
public interface BuShareMaster {

    abstract class BuShareListener {

        public BuShareListener(Context context) {
        }

        /** 选择框的锚点 */
        public abstract View getRootView();

        public void onTargetSelected(BuShareAppInfo targetAppInfo) {
        }
    }

    class BuShareLogic {

        private Context mContext;
        private BuShareListener mListener;
        private BuShareInfo shareInfo;

        public BuShareLogic(Context context, BuShareListener listener) {
            this.mContext = context;
            this.mListener = listener;
        }

        /**
         * 列出可分享的应用，选中后回调 listener.onTargetSelected
         */
        public void shareWebpage(BuShareInfo info) {
            this.shareInfo = info;
            List<BuShareAppInfo> targets = new ArrayList<BuShareAppInfo>();
            for (ResolveInfo ri : mContext.getPackageManager().queryIntentActivities(textIntent(), 0)) {
                targets.add(new BuShareAppInfo(String.valueOf(ri.loadLabel(mContext.getPackageManager())),
                        ri.activityInfo.packageName, ri.activityInfo.name));
            }
            if (targets.isEmpty()) {
                targets.add(new BuShareAppInfo("分享", null, null));
            }
            new BuMenu<BuShareAppInfo>(mContext).show(mListener.getRootView(), targets,
                    new BuMenuAdapter.OnBuMenuItemListener<BuShareAppInfo>() {
                        @Override
                        public void onItemClick(int position, BuShareAppInfo t) {
                            mListener.onTargetSelected(t);
                        }
                    });
        }

        /**
         * 发送 ACTION_SEND 到所选应用
         */
        public void onTargetSelected(BuShareAppInfo target) {
            Intent intent = textIntent();
            if (shareInfo != null) {
                intent.putExtra(Intent.EXTRA_SUBJECT, shareInfo.getTitle());
                String text = shareInfo.getContent();
                if (!shareInfo.isShareText() && shareInfo.getUrl() != null) {
                    text = text + " " + shareInfo.getUrl();
                }
                intent.putExtra(Intent.EXTRA_TEXT, text);
            }
            if (target != null && target.getPackageName() != null) {
                intent.setClassName(target.getPackageName(), target.getClassName());
            } else {
                intent = Intent.createChooser(intent, "分享");
            }
            mContext.startActivity(intent);
        }

        private Intent textIntent() {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            return intent;
        }
    }
}
