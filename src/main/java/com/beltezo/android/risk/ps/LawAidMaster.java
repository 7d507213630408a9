/*
 * Holds the logic, view holder and launcher for the legal-aid screen. LawAidLogic hands loading of
 * the provider to a ChatInfoLogic. When that reports the provider through initThsInfo, the chat
 * header is filled first, and its icon plus the provider data are passed to LawAidViewHolder. The
 * view holder then writes the intro and rebuilds the list of feature rows. Its fields are bound
 * only in initUI, so initThsInfo depends on initUI having run. LawAidGo starts the LawAid
 * activity.
 */
package com.beltezo.android.risk.ps;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltezo.android.risk.R;
import com.beltezo.android.risk.app.RiskActivity;
import com.beltezo.android.risk.app.RiskMaster;
import com.beltezo.android.risk.model.FactInfo;
import com.beltezo.android.risk.model.ThsServiceInfo;
import com.beltezo.android.risk.model.ThsType;
import com.beltezo.android.risk.widget.PsFeatureItem;

import java.util.LinkedHashMap;

import org.bu.android.acty.BuActivity;
import org.bu.android.acty.BuActyGo;
import org.bu.android.app.BuMaster;
import org.bu.android.image.ImageLoaderHolder;

public interface LawAidMaster extends RiskMaster {

    public static class LawAidLogic extends RiskMaster.RiskLogic<LawAidViewHolder> implements ChatInfoMaster {

        /**
         * Field initializers run after the superclass constructor, so mActivity here is already
         * what that constructor set.
         */
        ChatInfoLogic chatInfoLogic = new ChatInfoLogic(mActivity, new PsNextOptMaster.PsNextOptListener(mActivity) {
            @Override
            public void initThsInfo(ThsServiceInfo thsInfo) {
                ChatInfoViewHolder mChatInfoViewHolder = chatInfoLogic.init(thsInfo.getName(), thsInfo.getAddress());
                // The chat header's icon is handed on here, not this holder's own icon field.
                mViewHolder.initThsInfo(thsInfo, mChatInfoViewHolder.icon);
            }

            @Override
            public PsInfoType getInfoType() {
                return new PsInfoType(ThsType._2.index);
            }
        });

        public LawAidLogic(RiskActivity activity) {
            super(activity, new LawAidViewHolder(activity));
        }

        @Override
        public void initUI(Bundle savedInstanceState, Object... objects) {
            chatInfoLogic.initUI(savedInstanceState, objects);
            mViewHolder.initUI(this);
        }

        @Override
        protected void onResume() {
            super.onResume();
        }

        @Override
        protected void onPause() {
            super.onPause();
        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public static class LawAidViewHolder extends RiskViewHolder {

        private ImageView lawyer_icon;
        private TextView lawyer_name;
        private TextView lawyer_phone;
        private TextView lawyer_desc;
        private TextView content;
        private LinearLayout law_extends_ll;

        public LawAidViewHolder(RiskActivity t) {
            super(t);
        }

        @Override
        public void initUI(BuMaster.BuLogic<?, ?> buLogic) {
            content = (TextView) mT.findViewById(R.id.content);
            lawyer_icon = (ImageView) mT.findViewById(R.id.lawyer_icon);
            lawyer_name = (TextView) mT.findViewById(R.id.lawyer_name);
            lawyer_phone = (TextView) mT.findViewById(R.id.lawyer_phone);
            lawyer_desc = (TextView) mT.findViewById(R.id.lawyer_desc);
            law_extends_ll = (LinearLayout) mT.findViewById(R.id.law_extends_ll);
        }

        /**
         * The lawyer_icon parameter shadows the field of the same name, so the photo is loaded
         * into whatever view the caller passes in.
         */
        void initThsInfo(ThsServiceInfo thsInfo, ImageView lawyer_icon){
            content.setText("     " + thsInfo.getIntro());
            lawyer_name.setText("姓名：");
            lawyer_phone.setText("手机：");
            lawyer_desc.setText("简介：");
            // Clears rows from any earlier call so that repeated updates do not stack duplicates.
            law_extends_ll.removeAllViews();
            LinkedHashMap<String, PsFeatureItem> views = new LinkedHashMap<>();
            // Seeding every key with null fixes the display order as serviceRange, staffName,
            // licenseNo, professionalFields. A later put on an existing key keeps its slot, so
            // facts arriving as [licenseNo, staffName] still render staffName before licenseNo. A
            // repeated fact with the same key replaces the earlier row.
            views.put("serviceRange", null);
            views.put("staffName", null);
            views.put("licenseNo", null);
            views.put("professionalFields", null);
            if (thsInfo.getFacts() != null) {
                for (FactInfo fact : thsInfo.getFacts()) {
                    // Facts with keys outside these five are ignored. The photo fact only loads an
                    // image and adds no row.
                    if (fact.keyEquals("photo", true)) {
                        ImageLoaderHolder.displayImage(fact.getValue(), lawyer_icon);
                    } else if (fact.keyEquals("staffName", true)) {
                        views.put("staffName", new PsFeatureItem(mT).setText("业务人员").setDis(R.drawable.v2_doc_name, fact.getValue()));
                    } else if (fact.keyEquals("professionalFields", true)) {
                        views.put("professionalFields", new PsFeatureItem(mT).setText("专业领域").setDis(fact.getValue()));
                    } else if (fact.keyEquals("serviceRange", true)) {
                        views.put("serviceRange", new PsFeatureItem(mT).setText("服务范围").setDis(R.drawable.v2_doc_loc_blue, fact.getValue()));
                    } else if (fact.keyEquals("licenseNo", true)) {
                        views.put("licenseNo", new PsFeatureItem(mT).setText("许可证号").setDis(R.drawable.v2_chat_feature_1, fact.getValue()));
                    }
                }
            }
            for (String key : views.keySet()) {
                // Keys with no matching fact keep their null and produce no row.
                if (views.get(key) != null) {
                    law_extends_ll.addView(views.get(key));
                }
            }
        }
    }

    public static class LawAidGo extends BuActyGo {
        public LawAidGo(BuActivity activity) {
            super(activity, LawAid.class);
        }
    }
}
