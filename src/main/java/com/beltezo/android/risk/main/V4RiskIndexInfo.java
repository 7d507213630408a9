/*
 * Lists the entries of a home-screen app grid, each with a sort number, a display name and a
 * drawable icon. Two entries are special: Add, numbered -1, and NULL, numbered -111, used as
 * filler. Static helpers build the KAIYUAN and JIELIU group lists and padding lists made only of
 * NULL.
 */
package com.beltezo.android.risk.main;

import com.beltezo.android.risk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 探索发现枚举类
 */
public enum V4RiskIndexInfo {
  Add(-1, "添加", R.drawable.v2_doc_home_add),
  /**
   * NULL's index differs from every other constant's, so isNull is true only for NULL.
   */
  NULL(-111, "空不显示", R.drawable.v2_home_yingyongceshi),
  /**
   * 开元
   */
  YINGYONG_CESHI(100, "应用测试", R.drawable.v2_home_yingyongceshi),
  KANTU_CAIJIA(101, "看图猜价", R.drawable.v2_home_kantucaijia),
  CHENGWEI_JINGJI(102, "成为经纪", R.drawable.v2_home_chengweijingji),
  YAOQING_TAREN(103, "邀请他人", R.drawable.v2_home_yaoqingtaren),
  YINGYONG_XIANGMU(104, "创业项目", R.drawable.v2_home_yinyongxaingmu),
  JIETIAO_ZHUAN(105, "借条赚", R.drawable.v2_home_jietiaozhuan),

  /**
   * 节流
   */
  YIDONG_CHUANGYE(200, "移动创业", R.drawable.v2_home_yidongchuangye),
  HUJIAO_JINGJI(201, "呼叫经纪", R.drawable.v2_home_hujiaojingji),
  FENGXIAN_CHAXUN(202, "风险查询", R.drawable.v2_home_fengxianchaxun),
  DISANFANG_FUWU(203, "第三方服务", R.drawable.v2_home_difanfangfuwu),
  HUIYAN_SHIREN(204, "慧眼识人", R.drawable.v2_home_huiyanshiren),
  XUNI_TOUZI(205, "虚拟投资", R.drawable.v2_home_xunitouzi),
  WANGDIAN_TUIGUANG(206, "网店推广", R.drawable.v2_home_wangdiantuiguang);


  public static final int MIN_SIZE_OF_APPS = 12;

  /**
   * 排序标号
   */
  public int index = 0;
  /**
   * 名称
   */
  public String name = "";
  /**
   * icon
   */
  public int icon;

  /**
   * Compares by index rather than by identity; a NULL entry yields true and, for example,
   * YINGYONG_CESHI with index 100 yields false.
   */
  public boolean isNull() {
    return index == NULL.index;
  }

  private V4RiskIndexInfo(int index, String name, int icon) {
    this.index = index;
    this.name = name;
    this.icon = icon;
  }

  /**
   * 获取开源的应用
   */
  public static List<V4RiskIndexInfo> getKaiYuanApps() {
    // Builds a new list on each call, holding five entries in this order with indexes 100, 101,
    // 103, 104, 105; CHENGWEI_JINGJI is not in it.
    List<V4RiskIndexInfo> apps = new ArrayList<V4RiskIndexInfo>();

    apps.add(YINGYONG_CESHI);
    apps.add(KANTU_CAIJIA);
    apps.add(YAOQING_TAREN);
    apps.add(YINGYONG_XIANGMU);
    apps.add(JIETIAO_ZHUAN);
    return apps;
  }

  /**
   * 填充空值
   */
  public static List<V4RiskIndexInfo> getNullApps(int size) {
    List<V4RiskIndexInfo> apps = new ArrayList<V4RiskIndexInfo>();
    // A size of 3 gives three NULL entries, while zero or a negative size gives an empty list.
    for (int i = 0; i < size; i++) {
      apps.add(NULL);
    }
    return apps;
  }

  /**
   * 获取节流的应用
   */
  public static List<V4RiskIndexInfo> getJieLiuApps() {
    // Builds a new list on each call, holding indexes 200, 202, 203, 204, 205 in this order;
    // HUJIAO_JINGJI and WANGDIAN_TUIGUANG are left out.
    List<V4RiskIndexInfo> apps = new ArrayList<V4RiskIndexInfo>();

    apps.add(YIDONG_CHUANGYE);
    apps.add(FENGXIAN_CHAXUN);
    apps.add(DISANFANG_FUWU);
    apps.add(HUIYAN_SHIREN);
    apps.add(XUNI_TOUZI);
    return apps;
  }


}
