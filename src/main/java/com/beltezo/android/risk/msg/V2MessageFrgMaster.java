/*
 * Drives a message list screen. The logic class creates the adapter, registers callbacks for three
 * fetches (system rate parameters, account and profile) and starts the rate fetch at once. Each
 * onResume rebuilds the list from a fixed feedback entry plus the push messages stored for the
 * current user. It then requests fresh account and profile data and redraws with any cached
 * profile. Both the adapter's row drawing and the tap handling branch on the same four action
 * strings, and every holder read or write is keyed by mActivity.cuid.
 */
package com.beltezo.android.risk.msg;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.beltezo.android.risk.FetchSysParamsPactMaster;
import com.beltezo.android.risk.R;
import com.beltezo.android.risk.RiskPactMaster;
import com.beltezo.android.risk.accounts.FetchAccoutPactMaster;
import com.beltezo.android.risk.app.RiskActivity;
import com.beltezo.android.risk.app.RiskFragment;
import com.beltezo.android.risk.app.RiskFrgMaster;
import com.beltezo.android.risk.db.AccountInfoHolder;
import com.beltezo.android.risk.db.AVOSPushInfoHolder;
import com.beltezo.android.risk.db.ProfileInfoHolder;
import com.beltezo.android.risk.db.RiskCommonInfoHolder;
import com.beltezo.android.risk.debt.DebtProcessMaster;
import com.beltezo.android.risk.model.AVOSPushInfo;
import com.beltezo.android.risk.model.AccountInfo;
import com.beltezo.android.risk.model.ProfileInfo;
import com.beltezo.android.risk.model.RateLimitInfo;
import com.beltezo.android.risk.model.RiskCommonInfo;
import com.beltezo.android.risk.profile.FetchProfilePactMaster;
import com.beltezo.android.risk.pros.InvitJoinFrgMaster;
import com.beltezo.android.risk.push.AVOSPushType;
import com.beltezo.android.risk.setting.FeedbackMaster;
import com.beltezo.android.risk.setting.NotiLetterMaster;
import com.beltezo.android.risk.setting.SysNotiMaster;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bu.android.app.BuActyListener;
import org.bu.android.app.BuAdapter;
import org.bu.android.app.IBuUI;
import org.bu.android.misc.BuGsonHolder;
import org.bu.android.misc.BuJSON;
import org.bu.android.widget.BuMenu;
import org.bu.android.widget.BuMenuAdapter;

/**
 * 消息咨询列表
 */
public interface V2MessageFrgMaster extends RiskFrgMaster {

	/**
	 * ViewHolder.
	 */
	static class V2MessageFrgViewHolder extends RiskFrgViewHolder {
		/**
		 * Stays null until initUI looks it up in the inflated layout.
		 */
		ListView listView;
		public V2MessageFrgViewHolder(View root) {
			super(root);
		}
	}

	/**
	 * Logic.
	 */
	static class V2MessageFrgLogic extends RiskFrgLogic<V2MessageFrgViewHolder> 
		implements IBuUI, FetchSysParamsPactMaster, FetchAccoutPactMaster, FetchProfilePactMaster {
		/**
		 * Created in the constructor with an empty list, so it already exists when initUI binds it
		 * and when onResume first fills it. The list view, the profile callback and the
		 * delete-menu callback share this one instance.
		 */
		V2MessageFrgAdapter messageAdapter;

		public V2MessageFrgLogic(RiskFragment t, View view) {
			super(t, new V2MessageFrgViewHolder(view), view);
			// The hosting activity is cast to RiskActivity, so the fragment must be attached to
			// one or the constructor throws ClassCastException.
			messageAdapter = new V2MessageFrgAdapter((RiskActivity)t.getActivity(), new ArrayList<AVOSPushInfo>());

			// 用户参数
			fetchSysParamsPactLogic = new FetchSysParamsPactLogic(new RiskPactMaster.MZJPactListener() {
				@Override
				public void onSucs(int httpStatus, BuJSON result, String msgCode, BuJSON original) {
					// A response without a "rates" key returns early and saves nothing.
					if (!result.has("rates")) {
						return;
					}
					List<RateLimitInfo> rateInfos = RateLimitInfo.getList(result.getJSONArray("rates").toString());
					if (rateInfos == null) {
						return;
					}
					// Ids are 1-based positions in the response, so three rates are saved under
					// "1", "2" and "3", and the same position yields the same id on every fetch.
					int id = 0;
					for (RateLimitInfo rateInfo : rateInfos) {
						id++;
						RiskCommonInfo riskCommonInfo = new RiskCommonInfo(id+"", rateInfo);
						RiskCommonInfoHolder.getInstance().saveOrUpdate(riskCommonInfo, mActivity.cuid);
					}
				}
			});
			// Only this fetch runs at construction. The account and profile fetches are started on
			// every resume instead.
			fetchSysParamsPactLogic.fetch(mActivity.currentUserInfo); // 获取更新基础数据

			// 账户参数
			fetchAccoutPactLogic = new FetchAccoutPactLogic(new RiskPactMaster.MZJPactListener() {
				@Override
				public void onSucs(int httpStatus, BuJSON result, String msgCode, BuJSON original) {
					// If parsing yields null, an empty AccountInfo is saved in its place, so the
					// holder still receives a record for the user.
					AccountInfo info = BuGsonHolder.getObj(result.toString(), AccountInfo.class);
					if (info == null) {
						info = new AccountInfo();
					}
					AccountInfoHolder.getInstance().saveOrUpdate(info, mActivity.cuid);
				}
			});

			// profile.
			fetchProfilePactLogic = new FetchProfilePactLogic(new RiskPactMaster.MZJPactListener() {
				@Override
				public void onSucs(int httpStatus, final BuJSON result, String msgCode, BuJSON original) {
					// 初始化个人信息
					mHandlePost(new BuActyListener.DelayDoListener() {
						@Override
						public void delayDo(long delayMillis) {
							ProfileInfo profileInfo = BuGsonHolder.getObj(result.toString(), ProfileInfo.class);
							// The response must carry "facts" and "bankInfos" arrays. The value
							// returned by initSaveOrUpdteProfiles replaces the one parsed on the
							// line above.
							profileInfo = ProfileInfo.initSaveOrUpdteProfiles(profileInfo, result.getJSONArray("facts"), result.getJSONArray("bankInfos"), mActivity.cuid);
							messageAdapter.setProfile(profileInfo);
						}
					});
				}
			});
		}

		/**
		 * The feedback entry is built fresh on each call and always placed first. Position 0 is
		 * therefore always the feedback row and stored messages start at position 1; with nothing
		 * stored, the list has exactly one row.
		 */
		final List<AVOSPushInfo> getDatas() {
			AVOSPushInfo avosPushInfo = new AVOSPushInfo();
			avosPushInfo.setAction("cn.beltezo.risk_MSG_SUGGEST");
			avosPushInfo.setMsgTitle("你提我改");
			avosPushInfo.setMessage("请将您的吐槽全都丢给我们吧");
			List<AVOSPushInfo> resDatas = new ArrayList<AVOSPushInfo>();
			resDatas.add(avosPushInfo);
			resDatas.addAll(AVOSPushInfoHolder.getInstance().queryAll(mActivity.cuid));
			return resDatas;
		}
		@Override
		protected void onResume() {
			// 查询消息.
			messageAdapter.refresh(getDatas());

			// 更新账户信息
			fetchAccoutPactLogic.fetch(mActivity.currentUserInfo);

			// 更新profile
			fetchProfilePactLogic.fetch(mActivity.currentUserInfo);

			// 更新profile
			ProfileInfo profileInfo = ProfileInfoHolder.getInstance().query(mActivity.cuid);
			if (profileInfo != null) {
				messageAdapter.setProfile(profileInfo);
			}
			// The base onResume runs only after the list refresh and the fetch requests have been
			// issued.
			super.onResume();
		}
		@Override
		protected void onPause() {
			super.onPause();
		}

		@Override
		public void onClick(View v) {
		}

		@SuppressLint("ValidFragment")
		@Override
		public void initUI(Bundle savedInstanceState, Object ...params) {
			// 列表数据点击事件
			mViewHolder.listView = (ListView) mConvertView.findViewById(R.id.common_listView);
			mViewHolder.listView.setAdapter(messageAdapter);
			mViewHolder.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Positions index straight into the list built by getDatas, so position 0 is
					// the feedback entry.
					processItem(view, messageAdapter.getItem(position));
				}
			});
			mViewHolder.listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
				@Override
				public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
					// 返回
					return true; // 事件不下传
				}
			});
		}

		final void processItem(View view, final AVOSPushInfo avosPushInfo) {
			// An action that matches none of the four branches does nothing when tapped.
			if ("cn.beltezo.risk_MSG_SUGGEST".equals(avosPushInfo.getAction())) {
				// 吐槽
				new FeedbackMaster.FeedbackGo(mzjActivity).go();
			} else if ("cn.beltezo.risk.PUSH_MESSAGE_P2P".equals(avosPushInfo.getAction())) {
				// 借款与投资
				if (avosPushInfo.isStartupRequestJoin()) {
					// isStartupRequestJoin decides between the invite-join screen and the
					// debt-process screen for P2P messages.
					new InvitJoinFrgMaster.InvitJoinFrgGo(mzjActivity).go(avosPushInfo);
				} else {
					new DebtProcessMaster.DebtProcessGo(mzjActivity).go(avosPushInfo);
				}
			} else if ("cn.beltezo.risk.PUSH_MESSAGE_WARN".equals(avosPushInfo.getAction())) {
				// 待提醒消息
				String[] menus = new String[]{"知道了"};
				// The menu has a single option, so any selection deletes the message.
				new BuMenu(getContext()).show(view, Arrays.asList(menus), new BuMenuAdapter.OnBuMenuItemListener() {
					@Override
					public void onItemClick(int position, Object itemInfo) { // 删除通知
						// The message is deleted by its id for this user, then getDatas reloads
						// the whole list from the holder. The feedback entry is rebuilt each time,
						// so it can never be removed this way.
						AVOSPushInfoHolder.getInstance().delete(avosPushInfo.getId(), mActivity.cuid);
						messageAdapter.refresh(getDatas()); // 刷新页面
					}
				});
			} else if ("cn.beltezo.risk.PUSH_MESSAGE_NOTICE".equals(avosPushInfo.getAction())) {
				// 系统通知
				if ("SYS_NOTI_ID_LETTER".equals(avosPushInfo.getId())) {
					// Among notices, the id rather than the action separates the letter entry from
					// ordinary system notices.
					new NotiLetterMaster.NotiLetterGo(mzjActivity).go(avosPushInfo);
				} else {
					new SysNotiMaster.SysNotiGo(mzjActivity).go(avosPushInfo);
				}
			}
		}

		private FetchSysParamsPactLogic fetchSysParamsPactLogic;

		private FetchAccoutPactLogic fetchAccoutPactLogic;

		private FetchProfilePactLogic fetchProfilePactLogic;
	}

	/**
	 * Adapter.
	 */
	static class V2MessageFrgAdapter extends BuAdapter<RiskActivity, AVOSPushInfo> {
		V2MessageFrgAdapter(RiskActivity t, List<AVOSPushInfo> datas) {
			super(t, datas);
		}

		/**
		 * Reassigned on every getView call, so it only ever holds the holder of the last row
		 * drawn.
		 */
		private ItemViewHolder mViewHolder = null;

		@SuppressLint({ "InflateParams", "ViewHolder" })
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// The new row's holder is stored as the view's tag, so a recycled view skips the
				// findViewById lookups.
				convertView = LayoutInflater.from(mActivity).inflate(R.layout.v2_msg_list_itm, null);
				mViewHolder = new ItemViewHolder(convertView);
				convertView.setTag(mViewHolder);
			} else {
				mViewHolder = (ItemViewHolder) convertView.getTag();
			}
			AVOSPushInfo avosPushInfo = datas.get(position);
			// initView
			mViewHolder.init(avosPushInfo);
			return convertView;
		}
		
		private class ItemViewHolder {
			private View convertView;
			// item children.
			private ImageView msg_icon;
			private TextView  msg_name;
			private TextView  msg_desc;

			public ItemViewHolder(View convertView) {
				super();
				this.convertView = convertView;
				// bind children.
				msg_icon = (ImageView) convertView.findViewById(R.id.msg_icon);
				msg_name = (TextView) convertView.findViewById(R.id.msg_name);
				msg_desc = (TextView) convertView.findViewById(R.id.msg_desc);
			}
			// init View
			public void init(AVOSPushInfo avosPushInfo) {
				// 吐槽
				if ("cn.beltezo.risk_MSG_SUGGEST".equals(avosPushInfo.getAction())) {
					// The same four action strings as processItem choose the text and icon. A row
					// whose action matches none of them keeps the text and icon its recycled view
					// last showed.
					msg_name.setText(avosPushInfo.getMsgTitle());
					msg_desc.setText(avosPushInfo.getMessage());
					msg_icon.setImageResource(R.drawable.v1_main_lou_p);
				} else if ("cn.beltezo.risk.PUSH_MESSAGE_P2P".equals(avosPushInfo.getAction())) {
					// 收到了一条投资或者借款信息
					AVOSPushType avosPushType = AVOSPushType.valueBy(avosPushInfo.getType());
					// P2P rows show the description of the type looked up from the message's type,
					// not the message text itself.
					msg_desc.setText(""+avosPushType.desc);
					msg_icon.setImageResource(R.drawable.v2_doc_noti);
					msg_name.setText("消息：");
				} else if ("cn.beltezo.risk.PUSH_MESSAGE_WARN".equals(avosPushInfo.getAction())) {
					// 提醒
					msg_name.setText("提醒：");
					msg_desc.setText(""+avosPushInfo.getMessage());
					msg_icon.setImageResource(R.drawable.v2_noti_warn);
				} else if ("cn.beltezo.risk.PUSH_MESSAGE_NOTICE".equals(avosPushInfo.getAction())) {
					// 系统通知
					msg_name.setText("系统通知：");
					if ("SYS_NOTI_ID_LETTER".equals(avosPushInfo.getId())) {
						// 私信
						msg_desc.setText(""+avosPushInfo.getMsgTitle());
					} else {
						msg_desc.setText(""+avosPushInfo.getMessage());
					}
					msg_icon.setImageResource(R.drawable.v2_doc_sys_noti);
				}
			}
		}

		public void setProfile(ProfileInfo profileInfo) {
			// Makes the list call getView again for its visible rows.
			notifyDataSetChanged();
		}
	}
}
