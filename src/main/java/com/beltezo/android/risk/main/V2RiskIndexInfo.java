/*
 * Lists the home-screen app entries, each with an index used to match clicks, a display name and a
 * drawable icon. getApps returns them in display order, with Add placed last.
 */
package com.beltezo.android.risk.main;

import com.beltezo.android.risk.R;

import java.util.ArrayList;
import java.util.List;

public enum V2RiskIndexInfo {
    /**
     * Add uses index -1, outside the 0 to 4 range of the other entries, so index checks never
     * confuse it with them.
     */
    Add(-1, "添加", R.drawable.v2_doc_home_add),
    
    ChuangYe123(0, "创业123", R.drawable.v2_doc_home_0),
    HuiYanShiRen(1, "慧眼识人", R.drawable.v2_doc_home_1),
    JieTiaoZhuan(2, "借条赚", R.drawable.v2_doc_home_2),
    FengXianChaXun(3, "风险查询", R.drawable.v2_doc_home_3),
    DiSanFangFuWu(4, "第三方服务", R.drawable.v2_doc_home_4),
    
    ;
    
    public int index = 0;
    public String name = "";
    public int icon = 0;
    
    V2RiskIndexInfo(int index, String title, int icon){
	this.index = index;
	this.name = title;
	this.icon = icon;
    }
    
    /**
     * Builds a new list on each call, so a caller can change it without affecting other callers.
     */
    public static List<V2RiskIndexInfo> getApps(){
	List<V2RiskIndexInfo> apps = new ArrayList<V2RiskIndexInfo>();
	apps.add(ChuangYe123);
        apps.add(HuiYanShiRen);
        apps.add(JieTiaoZhuan);
        apps.add(FengXianChaXun);
        apps.add(DiSanFangFuWu);
        apps.add(Add);
        return apps;
    }

}
