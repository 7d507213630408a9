/*
 * Runs the home-screen fragment, which shows a list of three fixed rows: ad, center and apps. One
 * adapter builds one view per row type and reuses it at every matching position.
 * V2RiskIndexFrgLogic owns that adapter and registers itself as the click listener of the center
 * and apps rows, so it turns their clicks into navigation to other screens. On construction it
 * starts one system-parameters fetch that stores rate records. On each resume it rebuilds the rows
 * and fetches account and profile data, and the callbacks save the results under the current
 * user's cuid.
 */
package com.beltezo.android.risk.main;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.beltezo.android.risk.FetchSysParamsPactMaster;
import com.beltezo.android.risk.R;
import com.beltezo.android.risk.RiskPactMaster;
import com.beltezo.android.risk.accounts.FetchAccoutPactMaster;
import com.beltezo.android.risk.app.RiskFragment;
import com.beltezo.android.risk.app.RiskFrgMaster;
import com.beltezo.android.risk.db.AccountInfoHolder;
import com.beltezo.android.risk.db.RiskCommonInfoHolder;
import com.beltezo.android.risk.debt.V4DebtCreateMaster;
import com.beltezo.android.risk.game.IndetifyWhatMaster;
import com.beltezo.android.risk.invest.InvestMainMaster;
import com.beltezo.android.risk.main.V2RiskRowInfo.V2RiskRowType;
import com.beltezo.android.risk.model.AccountInfo;
import com.beltezo.android.risk.model.ProfileInfo;
import com.beltezo.android.risk.model.RateLimitInfo;
import com.beltezo.android.risk.model.RiskCommonInfo;
import com.beltezo.android.risk.profile.FetchProfilePactMaster;
import com.beltezo.android.risk.pros.ProsMainMaster;
import com.beltezo.android.risk.ps.PsMainMaster;
import com.beltezo.android.risk.risk.RiskIndexMaster;
import com.beltezo.android.risk.tasks.RewardTaskMaster;

import java.util.ArrayList;
import java.util.List;

import org.bu.android.app.BuActyListener;
import org.bu.android.app.BuMaster;
import org.bu.android.misc.BuGsonHolder;
import org.bu.android.misc.BuJSON;

public interface V2RiskIndexFrgMaster extends RiskFrgMaster {
    
    /**
     * Maps each row's type to one of three row views built in the constructor, so every position
     * of a given type gets back the same view object.
     */
    class V2RiskIndexFrgAdapter extends BaseAdapter {
	
	/**
	 * Row list supplied by the logic; refresh replaces the whole reference instead of editing the
	 * list in place.
	 */
	private List<V2RiskRowInfo> rowInfos = new ArrayList<V2RiskRowInfo>();
	private V2ItemCenterRow itemCenterRow = null;
	private V2ItemAdsRow itemAdsRow = null;
	private V2ItemAppsRow itemAppsRow = null;
	
	/**
	 * View-type codes run from 0 to 3, and getViewTypeCount returns 4, so every code stays below
	 * the count that ListView requires.
	 */
	private final static int UN_KONOW = 0;
	private final static int ADS_ROW = UN_KONOW + 1;
	private final static int CENTER_ROW = ADS_ROW + 1;
	private final static int APPS_ROW = CENTER_ROW + 1;

	/**
	 * The logic supplies the context for all three row views. It is also registered as the
	 * listener for the center and apps rows, so their clicks reach onItemClick and onAppItemClick.
	 */
	V2RiskIndexFrgAdapter(V2RiskIndexFrgLogic debtIndexFrgLogic, List<V2RiskRowInfo> _rowInfos) {
	    rowInfos = _rowInfos;
	    itemAdsRow = new V2ItemAdsRow(debtIndexFrgLogic.getContext());
	    itemCenterRow = new V2ItemCenterRow(debtIndexFrgLogic.getContext());
	    itemAppsRow = new V2ItemAppsRow(debtIndexFrgLogic.getContext());
	    
	    itemCenterRow.setItemCenterRowListener(debtIndexFrgLogic);
	    itemAppsRow.setItemAppsRowListener(debtIndexFrgLogic);
	}
	
	/**
	 * Swaps in the new list and notifies the ListView, which then calls getCount, getItemViewType
	 * and getView again.
	 */
	public void refresh(List<V2RiskRowInfo> _rowInfos){
	    rowInfos = _rowInfos;
	    notifyDataSetChanged();
	}
	
	@Override
	public int getViewTypeCount() {
		return 4;
	}
	
	@Override
	public int getCount() {
		return rowInfos.size();
	}

	@Override
	public V2RiskRowInfo getItem(int position) {
		return rowInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	    V2RiskRowInfo info = rowInfos.get(position);
	    
	    // A type that matches no case falls through to default, and the convertView passed in is
	    // returned unchanged.
	    int type = getItemViewType(position);
	    switch (type) {
	    case ADS_ROW:
		convertView = itemAdsRow;
		break;
	    case APPS_ROW:
		convertView = itemAppsRow;
		break;
	    case CENTER_ROW:
		convertView = itemCenterRow;
		break;

	    default:
		break;
	    }
	    return convertView;
	}

	@Override
	public int getItemViewType(int position) {
		// Types are compared by their index field. For example, a row built with
		// V2RiskRowType.CENTER_ROW gets code 2, because UN_KONOW is 0, ADS_ROW is 1 and CENTER_ROW
		// is 2. Any other type yields UN_KONOW.
		V2RiskRowInfo rowInfo = rowInfos.get(position);
		int viewType = UN_KONOW;
		V2RiskRowType indexRowType = rowInfo.getRiskRowType();
		if (indexRowType.index == V2RiskRowType.AD_ROW.index) {
		    viewType = ADS_ROW;
		} else if (indexRowType.index == V2RiskRowType.CENTER_ROW.index) {
		    viewType = CENTER_ROW;
		} else if (indexRowType.index == V2RiskRowType.APPS_ROW.index) {
		    viewType = APPS_ROW;
		}
		return viewType;
	}
	
    }
    
    class V2RiskIndexFrgViewHolder extends RiskFrgViewHolder {
	
	private V2RiskIndexFrgLogic indexLogic;
	
	private ListView listView;
	
	public V2RiskIndexFrgViewHolder(View view) {
	    super(view);
	}

	@Override
	public void onClick(View v) {}

	@Override
	public void initUI(BuMaster.BuLogic<?, ?> logic) {
	    // The cast requires a V2RiskIndexFrgLogic. Its adapter already exists here, because the
	    // logic creates it in its constructor.
	    indexLogic = (V2RiskIndexFrgLogic) logic;
	    
	    // The layout must contain common_listView. The adapter attached here is the same one the
	    // logic refreshes on every resume.
	    listView = (ListView) mT.findViewById(R.id.common_listView);
	    listView.setAdapter(indexLogic.debtIndexAdapter);
	}
	
    }
    
    /**
     * Serves as the fragment's controller. It handles the fetch pacts that store account, profile
     * and rate data, and it handles row clicks from the list.
     */
    class V2RiskIndexFrgLogic extends RiskFrgLogic<V2RiskIndexFrgViewHolder> implements FetchSysParamsPactMaster, FetchAccoutPactMaster, FetchProfilePactMaster, V2ItemCenterRow.ItemCenterRowListener, V2ItemAppsRow.V2ItemAppsRowListener {
	
	private V2RiskIndexFrgAdapter debtIndexAdapter;
	
	private FetchSysParamsPactLogic fetchSysParamsPactLogic;
	private FetchAccoutPactLogic fetchAccoutPactLogic;
	private FetchProfilePactLogic fetchProfilePactLogic;
	
	public V2RiskIndexFrgLogic(RiskFragment activity, View view) {
	    super(activity, new V2RiskIndexFrgViewHolder(view), view);
	    mConvertView = view;
	    
	    // Starts with an empty list; onResume fills in the rows.
	    debtIndexAdapter = new V2RiskIndexFrgAdapter(this, new ArrayList<>());
	    
	    fetchSysParamsPactLogic = new FetchSysParamsPactLogic(new RiskPactMaster.MZJPactListener() {
		
		@Override
		public void onSucs(int httpStatus, BuJSON result, String msgCode, BuJSON original) {
		    
		    // Only a "rates" array is read from the system-parameters result; a result without one
		    // stores nothing.
		    if(result.has("rates")){
			List<RateLimitInfo> infos = RateLimitInfo.getList(result.getJSONArray("rates").toString());
			if(infos != null){
			    // Each rate gets a sequential id starting at 1, so three rates are saved as "1",
			    // "2" and "3" under the current cuid.
			    int id = 0;
			    for (RateLimitInfo info : infos) {
				id ++;
				RiskCommonInfo commonInfo = new RiskCommonInfo(id+"", info);
				RiskCommonInfoHolder.getInstance().saveOrUpdate(commonInfo, mActivity.cuid);
			    }
			}
		    }
		}
	    });
	    // System parameters are fetched only once, here, while account and profile data are
	    // fetched again on every resume.
	    fetchSysParamsPactLogic.fetch(mActivity.currentUserInfo);
	    
	    fetchAccoutPactLogic = new FetchAccoutPactLogic(new RiskPactMaster.MZJPactListener() {
		
		@Override
		public void onSucs(int httpStatus, BuJSON result, String msgCode, BuJSON original) {
		    AccountInfo info = BuGsonHolder.getObj(result.toString(), AccountInfo.class);
		    // When getObj returns null, an empty AccountInfo is stored instead, so saveOrUpdate
		    // always receives an object.
		    if(info == null) info = new AccountInfo();
		    
		    AccountInfoHolder.getInstance().saveOrUpdate(info, mActivity.cuid);
		}
	    });
	    
	    fetchProfilePactLogic = new FetchProfilePactLogic(new RiskPactMaster.MZJPactListener() {
		
		@Override
		public void onSucs(int httpStatus, BuJSON result, String msgCode, BuJSON original) {
		    // Parsing runs 100 ms later through mHandlePostDelayed. The parsed profile is saved
		    // together with the "facts" and "bankInfos" arrays from the same result.
		    mHandlePostDelayed(new BuActyListener.DelayDoListener() {
			
			@Override
			public void delayDo(long delayMillis) {
			    ProfileInfo info = BuGsonHolder.getObj(result.toString(), ProfileInfo.class);
			    ProfileInfo.initSaveOrUpdteProfiles(info, result.getJSONArray("facts"),  result.getJSONArray("bankInfos"), mActivity.cuid);
			}
		    }, 100L);
		}
	    });
	}

	@Override
	public void onClick(View v) {}

	@Override
	public void onItemClick(V2ItemCenterRow.ItemCenterItem centerItem) {
	    // Only apps_task and xuni_touzi open a screen; other center items do nothing.
	    if(centerItem == V2ItemCenterRow.ItemCenterItem.apps_task){
		new RewardTaskMaster.RewardTaskGo(mzjActivity).go();
	    } else if(centerItem == V2ItemCenterRow.ItemCenterItem.xuni_touzi){
		new InvestMainMaster.InvestMainGo(mzjActivity).go();
	    }
	}
	
	/**
	 * {@link V2RiskIndexInfo}
	 */
	@Override
	public void onAppItemClick(V2RiskIndexInfo riskIndexInfo) {
	    // Matching is by index. For example, index 2 (JieTiaoZhuan) starts debt creation through
	    // doCreate, while Add, at index -1, matches no branch and does nothing.
	    if(riskIndexInfo.index == V2RiskIndexInfo.JieTiaoZhuan.index)
		       new V4DebtCreateMaster.V4DebtCreateGo(mzjActivity).doCreate();
			else if(riskIndexInfo.index == V2RiskIndexInfo.FengXianChaXun.index)
				new RiskIndexMaster.RiskIndexGo(mzjActivity).go();
			else if(riskIndexInfo.index == V2RiskIndexInfo.DiSanFangFuWu.index)
				 new PsMainMaster.PsMainGo(mzjActivity).go();
			else if(riskIndexInfo.index == V2RiskIndexInfo.HuiYanShiRen.index)
				new IndetifyWhatMaster.IndetifyWhatGo(mzjActivity).go();
			else if(riskIndexInfo.index == V2RiskIndexInfo.ChuangYe123.index)
				new ProsMainMaster.ProsMainGo(mzjActivity).go();
	}
	
	/**
	 * Returns a new list each call, holding the same three rows in the order ad, center, apps.
	 */
	private List<V2RiskRowInfo> getDatas() {
	    List<V2RiskRowInfo> rowInfos = new ArrayList<V2RiskRowInfo>();

	    rowInfos.add(new V2RiskRowInfo(V2RiskRowType.AD_ROW));
	    rowInfos.add(new V2RiskRowInfo(V2RiskRowType.CENTER_ROW));
	    rowInfos.add(new V2RiskRowInfo(V2RiskRowType.APPS_ROW));
	    
	    return rowInfos;
	}
	
	@Override
	protected void onResume() {
	    // The rows are reset and the account and profile fetches start before the superclass
	    // resume runs.
	    debtIndexAdapter.refresh(getDatas());
	    
	    fetchAccoutPactLogic.fetch(mActivity.currentUserInfo);
	    fetchProfilePactLogic.fetch(mActivity.currentUserInfo);
	    super.onResume();
	}
	@Override
	protected void onPause() {
	    super.onPause();
	}

	@SuppressLint("ValidFragment")
	@Override
	public void initUI(Bundle savedInstanceState, Object... params) {
	    // Hands off to the view holder, which binds the ListView to debtIndexAdapter.
	    mViewHolder.initUI(this);
	}
	
    }

}
