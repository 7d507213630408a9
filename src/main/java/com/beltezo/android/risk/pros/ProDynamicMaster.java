/*
 * Drives one project screen in three modes: create, manage, or view. ProDynamicGo packs a mode
 * index and a ProjectInfo into a Bundle and starts the activity. ProDynamicLogic then builds the
 * view holder and all request handlers, and initUI sets up the widgets. In create mode an edit
 * fragment is shown at once; the other two modes fetch the project first and pick a step fragment
 * from its status. The logic and the holder each keep their own mode and ProjectInfo, and
 * setDynamicType copies the logic's values into the holder. The logic's isEdit and isApplyTeam
 * flags steer the holder's click and button rules.
 */
package com.beltezo.android.risk.pros;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.beltezo.android.risk.R;
import com.beltezo.android.risk.RiskErrorFrg;
import com.beltezo.android.risk.RiskPactMaster;
import com.beltezo.android.risk.app.RiskActivity;
import com.beltezo.android.risk.app.RiskMaster;
import com.beltezo.android.risk.log.RiskLog;
import com.beltezo.android.risk.misc.FragmentHolder;
import com.beltezo.android.risk.misc.RiskAlertDailog;
import com.beltezo.android.risk.misc.RiskToast;
import com.beltezo.android.risk.model.ProjectInfo;
import com.beltezo.android.risk.model.ProjectInfo4Investment;
import com.beltezo.android.risk.model.ProjectInfoOfCreate;
import com.beltezo.android.risk.model.ProjectInfoOfEdit;

import org.bu.android.app.BuActyListener;
import org.bu.android.app.BuMaster;
import org.bu.android.image.ImageExtInfo;
import org.bu.android.image.ImageLoaderHolder;
import org.bu.android.image.ImageProcessMaster;
import org.bu.android.misc.BuGsonHolder;
import org.bu.android.misc.BuJSON;
import org.bu.android.misc.BuStringUtils;

public interface ProDynamicMaster extends RiskMaster{
	
	/**
	 * Minimum joined count for the manager's apply-test button to appear in the build-team stage:
	 * with 1, a project with 0 joined members hides the button and one with 1 shows it.
	 */
	final static int LIMIT_OF_JOINED_MEMBER = 1;
	/**
	 * Minimum interest count that isCanBuildTeam demands before a manager may edit step two: 9 is
	 * refused, 10 passes.
	 */
	final static int LIMIT_OF_INTEREST_MEMBER = 10;
	
	/**
	 *  Activity go
	 *
	 */
	public static class ProDynamicGo extends RiskGo{

		public ProDynamicGo(RiskActivity t) {
			super(t,ProDynamic.class);
		}
		
		/**
		 * Request code sent with the launch, so the calling activity can match the result in its
		 * onActivityResult.
		 */
		public final static int PRO_DYNAMIC_REQ = 1281;
		
		/**
		 * Passes an empty ProjectInfo, which suits create mode: setDynamicFragment never fetches
		 * in that mode, so no project id is needed.
		 */
		public void go(ProDynamicType dynamicType){
			go(dynamicType,new ProjectInfo());
		}
		
		public void go(ProDynamicType dynamicType,ProjectInfo info){
			Bundle bundle = new Bundle();
			// The key names "dynamic" and "projectInfo" are the contract with the reading side.
			// The mode travels as its int index, which valueBy turns back into the enum.
			bundle.putInt("dynamic", dynamicType.index);
			bundle.putSerializable("projectInfo", info);
			super.go(bundle,PRO_DYNAMIC_REQ);
		}
	}
	
	/**
	 * Each constant carries an int index used as the wire value, a screen title, and button text;
	 * only Creater has non-empty button text.
	 */
	enum ProDynamicType{
		Creater(0,"创建项目","创建"),Manager(1,"我的项目",""),Viewer(2,"项目详情","");
		public int index=0;
		public String title = "";
		public String btn = "";
		ProDynamicType(int index,String title,String btn){
			this.index = index;
			this.title = title;
			this.btn = btn;
		}
		public boolean isViewer(){
			return index== Viewer.index?true:false;
		}
		public boolean isManager(){
			return index== Manager.index?true:false;
		}
		public boolean isCreater(){
			return index== Creater.index?true:false;
		}
		/**
		 * Unknown indexes fall back to Creater, so for example valueBy(5) opens the create screen
		 * rather than failing.
		 */
		public static ProDynamicType valueBy(int index){
			ProDynamicType dynamicType = Creater;
			if(index==Creater.index){
				dynamicType = Creater;
			}else if(index==Manager.index){
				dynamicType = Manager;
			}else if(index==Viewer.index){
				dynamicType = Viewer;
			}
			return dynamicType;
		}
	}
	
	/**
	 *  Activity UI
	 *
	 */
	public static class ProDynamicViewHolder extends RiskViewHolder implements ImageProcessMaster{
		private Button find_cst_rb,build_team_rb,market_test_rb,option_btn;
		private EditText pro_name;
		/**
		 * Stays empty until a logo upload succeeds and setImageUrl stores the returned URL; the
		 * create button refuses to proceed while it is empty.
		 */
		private String imageUrl ="";
		ScrollView bu_scoll;
		private TextView pro_count1,pro_count2,pro_count1_desc,pro_count2_desc;
		private LinearLayout pro_count1_ll,pro_count2_ll;
		ImageButton pro_pic;
		private View pro_pic_desc;
		/**
		 * Screen position of the first step button, measured on the first scrollOnFocus call and
		 * reused after that, even if the layout later moves.
		 */
		private int[] location = null;
		/**
		 * Starts as NULL so that the first click on any step button is not ignored as already
		 * selected.
		 */
		private ProStep currentStep = ProStep.NULL;
		ProDynamicLogic proDynamicLogic;
		public ProDynamicViewHolder(RiskActivity t) {
			super(t);
		}
		private ProDynamicType dynamicType;
		/**
		 * Replaced by setProjectInfo each time setDynamicType runs, so it follows whatever object
		 * the logic last passed in.
		 */
		private ProjectInfo projectInfo = new ProjectInfo();
		
		
		/**
		 * Scrolls so the first step button sits 100 pixels below the top edge, one second later.
		 * For example, a button measured at screen y 640 gives a scroll to 540. A measurement
		 * under 100 gives a negative target.
		 */
		final void scrollOnFocus(){
			if(location==null){
				location = new int[2];
				find_cst_rb.getLocationOnScreen(location);
			}
			final int y = location[1]-100;
			mHandlePostDelayed(new BuActyListener.DelayDoListener() {
				@Override
				public void delayDo(long delayMillis) {
					bu_scoll.scrollTo(0, y);
				}
			},1000);
		}
		
		@SuppressLint("ClickableViewAccessibility")
		@Override
		public void initUI(BuMaster.BuLogic<?,?> logic) {
			
			// The logic passed in must be a ProDynamicLogic, or the cast throws; every click
			// branch below calls through this reference.
			proDynamicLogic = (ProDynamicLogic) logic;
			bu_scoll = (ScrollView) mT.findViewById(R.id.bu_scoll);
			find_cst_rb = (Button) mT.findViewById(R.id.find_cst_rb);
			build_team_rb = (Button) mT.findViewById(R.id.build_team_rb);
			market_test_rb = (Button) mT.findViewById(R.id.market_test_rb);
			// The holder is the single click listener for all of these views; onClick tells them
			// apart by view id.
			find_cst_rb.setOnClickListener(this);
			build_team_rb.setOnClickListener(this);
			market_test_rb.setOnClickListener(this);
			
			pro_name = (EditText) mT.findViewById(R.id.pro_name);
			pro_name.setHint("项目名称");
			pro_pic_desc = mT.findViewById(R.id.pro_pic_desc);
			pro_count1 = (TextView) mT.findViewById(R.id.pro_count1);
			pro_count2 = (TextView) mT.findViewById(R.id.pro_count2);
			pro_count1_desc = (TextView) mT.findViewById(R.id.pro_count1_desc);
			pro_count2_desc = (TextView) mT.findViewById(R.id.pro_count2_desc);
			pro_count1_ll = (LinearLayout) mT.findViewById(R.id.pro_count1_ll);
			pro_count2_ll= (LinearLayout) mT.findViewById(R.id.pro_count2_ll);
			pro_pic = (ImageButton) mT.findViewById(R.id.pro_pic);
			option_btn = (Button) mT.findViewById(R.id.option_btn);
			option_btn.setOnClickListener(this);
			pro_pic.setOnClickListener(this);
			
			pro_count1_ll.setOnClickListener(this);
			pro_count2_ll.setOnClickListener(this);
			
			
		}
		
		/**
		 * Records the step and highlights only its button. For NULL or any other step, only
		 * currentStep changes and the buttons keep their previous highlight.
		 */
		final void selectedStep(ProStep step){
			
			
			
			currentStep = step;
			
			if(step.isStep1()){
				find_cst_rb.setSelected(true);
				build_team_rb.setSelected(false);
				market_test_rb.setSelected(false);
			}else if(step.isStep2()){
				find_cst_rb.setSelected(false);
				build_team_rb.setSelected(true);
				market_test_rb.setSelected(false);
			}else if(step.isStep3()){
				find_cst_rb.setSelected(false);
				build_team_rb.setSelected(false);
				market_test_rb.setSelected(true);
			}
		}
		
		@Override
		public void onClick(View v) {
			if(v.getId()==find_cst_rb.getId()){
				//第一步
				
				
				if(currentStep.isStep1()){
				}else{
					// Viewers can always go back to step one; managers can only when not editing,
					// or when editing while the status has not passed the audience stage.
					if(dynamicType.isViewer()){
						proDynamicLogic.changeFrag4Viewer(ProStep.FIRST);
					}else if(dynamicType.isManager()){
						//如果是从组建团队，进来
						if(proDynamicLogic.isEdit){
							// A status past the audience stage shows a notice and returns before
							// any step change.
							if(projectInfo.getStatus()>ProsChsType._find_cst.getStatus()){
								RiskAlertDailog.builder(mT,"寻找受众","本阶段已过，不能在编辑了。",new RiskAlertDailog.OnRiskAlertEditDailogListener(){
									@Override
									public int hindBtn() {
										return 12;
									}
								}).show();
								return;
							}
							// selectedStep must run before managerEdit, because managerEdit reads
							// currentStep to load either the step-one or the step-two texts.
							selectedStep(ProStep.FIRST);
							proDynamicLogic.managerEdit();
						}else{
							proDynamicLogic.changeFrag4Viewer(ProStep.FIRST);
						}
					}
				}
			}else if(v.getId()==build_team_rb.getId()){
				//第二步
				if(currentStep.isStep2()){
					//ignore
				}else {
					if(dynamicType.isViewer()){
						// A viewer opens step two only once the status has reached build-team.
						// Otherwise only the step-one highlight is set and the shown fragment
						// stays as it is.
						if(projectInfo.getStatus()>=ProsChsType._build_team.getStatus()){
							proDynamicLogic.changeFrag4Viewer(ProStep.SECOND);
						}else{
							selectedStep(ProStep.FIRST);
						}
					}else if(dynamicType.isManager()){
						
						if( proDynamicLogic.isEdit){
							// isCanBuildTeam shows its own notice when it returns false, so
							// nothing else is needed here.
							if (proDynamicLogic.isCanBuildTeam()){
								selectedStep(ProStep.SECOND);
								proDynamicLogic.managerEdit();
							}
						}else{
							proDynamicLogic.changeFrag4Viewer(ProStep.SECOND);
						}
					}
					
				}
			}else if(v.getId()==market_test_rb.getId()){
				//第三步
				if(currentStep.isStep3()){
				}else {
					// Step three opens only for a viewer or manager whose status is market test or
					// tested; in create mode this click does nothing.
					if( (dynamicType.isViewer() ||dynamicType.isManager())  && (projectInfo.getStatus()==ProsChsType._market_test.getStatus() ||projectInfo.getStatus()==ProsChsType._test_ed.getStatus())){
						proDynamicLogic.changeFrag4Viewer(ProStep.THRID);
					}else{
						//ignore
					}
					
				}
			}else if(v.getId()==pro_pic.getId()){
				//logo，只有创建时可以切换LOGO
				if(dynamicType.index ==ProDynamicType.Creater.index){
					imageProcessLogic.selector(v);
				}
			}else if(v.getId()==pro_count1_ll.getId()){
				//受众
				if(dynamicType.index ==ProDynamicType.Creater.index){
					//isCreate
				}else{
					// In create mode the counts are not clickable. Otherwise the shown count text
					// is passed on, and it is the placeholder rather than a number when the count
					// is zero.
					proDynamicLogic.toProMutil(false,pro_count1.getText().toString());
				}
			}else if(v.getId()==pro_count2_ll.getId()){
				//成员
				if(dynamicType.index ==ProDynamicType.Creater.index ){
					//isCreate
				}else{
					proDynamicLogic.toProMember(true,pro_count2.getText().toString());
				}
			}else if(v.getId()==option_btn.getId()){
				
				
				// The create checks run in order (name, then logo URL, then the edit fragment's
				// fields), and the first failure stops the action.
				if(dynamicType.index == ProDynamicType.Creater.index){
					if(BuStringUtils.isEmpety(pro_name.getText().toString())){
						pro_name.setError("请填写项目名称");
					}else if( BuStringUtils.isEmpety(imageUrl)){
						RiskToast.show("请上上传LOGO");
					}else{
						// Reads from the logic's current edit fragment, which managerEdit may have
						// replaced since initUI.
						ProDynamicEditInfo dyInfo = proDynamicLogic.dynamicEditFrg.getDynamicEditInfo();
						if(validateEdit(dyInfo)){
							proDynamicLogic.createAProject(pro_name.getText().toString(),imageUrl, dyInfo);
						}
					}
				}else if(dynamicType.isViewer()){
					//第一步受众
					if (projectInfo.getStatus() == ProsChsType._find_cst.getStatus()){
						proDynamicLogic.optionInterestedPro(OptProInterestPactMaster.OptProInterestType.INTEREST);
					}else if (projectInfo.getStatus() == ProsChsType._build_team.getStatus()){
						proDynamicLogic.optionInterestedPro(OptProInterestPactMaster.OptProInterestType.WANT_JOIN);
					}
				}
				else if(dynamicType.isManager()){
					//管理者， 可编辑，投放测试, 已经投放测试之后只能追加投资
					
					if(proDynamicLogic.isEdit){
						//是否编辑，编辑状态下，就能编辑，保存，申请，
						ProDynamicEditInfo dyInfo = proDynamicLogic.dynamicEditFrg.getDynamicEditInfo();
						if(validateEdit(dyInfo)){
							RiskLog.e("TAG",".."+dyInfo.toString());
							proDynamicLogic.editProject(dyInfo);
						}
					}else if(projectInfo.getStatus()==ProsChsType._build_team.getStatus()){
						//投放测试
						proDynamicLogic.applyTest();
					}else{
						//追加投资 
						proDynamicLogic.appendInvestment();
					}
				}
			}
		}
		
		/**
		 * Returns true for a null info. For a non-null info it needs a title, then a description,
		 * and marks only the first empty field. For example, an empty title sets ERROR_TITLE and
		 * returns false without checking the description.
		 */
		private boolean validateEdit(ProDynamicEditInfo dyInfo){
			boolean rst = false;
			if(null!=dyInfo ){
				if(BuStringUtils.isEmpety(dyInfo.getTitle())){
					proDynamicLogic.dynamicEditFrg.setError(ProDynamicEditFrg.ERROR_TITLE, "标题为空");
					return rst;
				}else if( BuStringUtils.isEmpety(dyInfo.getDesc())){
					proDynamicLogic.dynamicEditFrg.setError(ProDynamicEditFrg.ERROR_DESC, "内容为空");
					return rst;
				}
			}else{
				dyInfo = new ProDynamicEditInfo();
			}
			rst =true;
			return rst;
		}
		
		
		/**
		 * The mode must be stored before setProjectInfo, which reads it. Views hidden here for
		 * viewers are not made visible again by this method. The project data is applied before
		 * the fragment in dynamic_fl is swapped.
		 */
		private void setDynamicType(ProDynamicType dynamicType,Fragment fragment,ProjectInfo _projectinfo){
			this.dynamicType = dynamicType;
			if(dynamicType.isViewer()){
				/**删除界面*/
				pro_name.setVisibility(View.GONE);
				pro_pic_desc.setVisibility(View.GONE);
			}else if(dynamicType.isCreater()){
				option_btn.setText("创建");
			}else if(dynamicType.isManager()){
				pro_name.setEnabled(false);
				pro_pic_desc.setVisibility(View.GONE);
			}
			
			
			setProjectInfo(_projectinfo);
			replaceView(fragment);
		}
		
		/**
		 * Replaces whatever fragment occupies dynamic_fl, so only one step or edit fragment is
		 * shown at a time.
		 */
		private void replaceView(Fragment fragment){
			FragmentHolder.replaceItm(R.id.dynamic_fl, mT.getSupportFragmentManager(), fragment);
		}
		
		/**
		 * This is a field initializer, so it runs after the super constructor and mT is already
		 * set. On a pick, the upload starts and a local preview appears at once, but imageUrl is
		 * set only when the upload reports success.
		 */
		private ImageProcessLogic imageProcessLogic = new ImageProcessLogic(mT, new ImageProcessListener() {
				@Override
				public void onImageSelected(Uri _uri, ImageExtInfo extObj) {
					proDynamicLogic.postLogo(_uri.getPath());
					ImageLoaderHolder.displayImage(ImageLoaderHolder.formatUrl(ImageLoaderHolder.UriType.FILE, _uri.getPath()), pro_pic);
				}
			}); 
		
		
		/**
		 * Reached through the logic's onActivityResult, so image picker results get back to
		 * imageProcessLogic.
		 */
		private void onActivityResult(int requestCode, int resultCode,Intent data){
			imageProcessLogic.onActivityResult(requestCode,resultCode,data);
		}
		
		final void setImageUrl(String imageUrl){
			this.imageUrl = imageUrl;
		}
		
		/**
		 * Makes the button visible first, then lets the status and mode rules hide it or change
		 * its text. Counts above zero are shown as numbers and zero or less as placeholder text.
		 */
		private void setProjectInfo(ProjectInfo projectInfo) {
			option_btn.setVisibility(View.VISIBLE);
			this.projectInfo = projectInfo;
			pro_name.setText(projectInfo.getName());
			if(dynamicType.isViewer() ||dynamicType.isManager()){
				ImageLoaderHolder.displayImage(projectInfo.getImage(),pro_pic);
			}
			if(projectInfo.getInterestCount()>0){
				pro_count1.setText(projectInfo.getInterestCount()+"");
			}else{
				pro_count1.setText("暂无");
			}
			if(projectInfo.getJoinedCount()>0){
				pro_count2.setText(projectInfo.getJoinedCount()+"");
			}else{
				pro_count2.setText("暂无");
			}
			pro_count1_desc.setText("关注");
			// A tested status hides the button in every mode, before the mode-specific rules below
			// run.
			ProsChsType chsType = ProsChsType.valueByType(projectInfo.getStatus());
			if(chsType.isTestedType()){
				option_btn.setVisibility(View.GONE);
			}
			   // For a viewer, the status sets both the button text and the highlighted step:
			   // audience stage is step one, build-team is step two, and market test is step three
			   // with the button hidden.
			   if(dynamicType.isViewer()){
				   //第几步骤，按照阶段
				   if(chsType.isFindCstType()){
					   option_btn.setText("我是受众");
					   selectedStep(ProStep.FIRST);
				   }else if(chsType.isBuildTeamType()){
					   option_btn.setText("我想加入");
					   selectedStep(ProStep.SECOND);
				   }else if(chsType.isMarkTestType()){
					   option_btn.setVisibility(View.GONE);
					   selectedStep(ProStep.THRID);
				   }
			   } else if (dynamicType.isManager()){
				   
				   // In the manager's market-test stage the button stays hidden unless
				   // canInvestment() returns false, in which case it shows the added-investment
				   // text.
				   if(projectInfo.getStatus() == ProsChsType._market_test.getStatus()){
					   option_btn.setVisibility(View.GONE);
					   if(!projectInfo.canInvestment()){
						   option_btn.setText("追加投资");
						   option_btn.setVisibility(View.VISIBLE);
					   }
					   
				   } else if (proDynamicLogic.isEdit){
					   option_btn.setText("保存");
					   if(proDynamicLogic.isApplyTeam){
						   option_btn.setText("提交申请");
					   }
					   
				   }else{
					   //组建团队阶段且至少有一个成员时才可申请投放测试
					   option_btn.setVisibility(View.GONE);
					   // Visible only when both hold; for example, 0 joined in build-team stays
					   // hidden, and 1 joined in build-team shows the button.
					   if(projectInfo.getJoinedCount()>=LIMIT_OF_JOINED_MEMBER && projectInfo.getStatus() == ProsChsType._build_team.getStatus()){
						   option_btn.setVisibility(View.VISIBLE);
					   }
					   option_btn.setText("申请投放测试");
				   }
			   }
			  
			
		}
		
		
	}

	/**
	 *  Activity Logic
	 *
	 */
	public static class ProDynamicLogic extends RiskLogic<ProDynamicViewHolder> implements PostProjectLogoPactMaster,CreateProjectPactMaster,FetchProjectPactMaster,OptProInterestPactMaster,EditProsPactMaster,ApplyTestPactMaster,ProDynamicEditFrgMaster.ProDynamicEditFrgListner,ApplyTeamPactMaster,IncreateInvestmentPactMaster {
		/**
		 * Recreated by managerEdit, and read by the holder's onClick, so it always refers to the
		 * edit fragment most recently built.
		 */
		private ProDynamicEditFrg dynamicEditFrg = null;
		/**
		 * One error fragment, shown in error_fl when fetching fails; its button closes the
		 * activity.
		 */
		RiskErrorFrg riskErrorFrg = RiskErrorFrg.getInstanse();
		ProDynamicType dynamicType = ProDynamicType.Creater;
		/**
		 * Replaced wholesale on each fetch success. The request methods stamp an access token on
		 * it before sending.
		 */
		ProjectInfo projectInfo = new ProjectInfo();
		
		private PostProjectLogoPactLogic postProjectLogoPactLogic;
		private CreateProjectPactLogic createProjectPactLogic;
		private FetchProjectPactLogic fetchProjectPactLogic;
		private OptProInterestPactLogic optProInterestPactLogic;
		private EditProsPactLogic editProsPactLogic;
		ApplyTestPactLogic applyTestPactLogic;
		private ApplyTeamPactLogic applyTeamPactLogic;
		IncreateInvestmentPactLogic increateInvestmentPactLogic;
		
		
		/**
		 * Called from the edit fragment when its title gains or loses focus; only gaining focus
		 * scrolls.
		 */
		@Override
		public void onTitleFocus(boolean hasFocus) {
			if(hasFocus){
				mViewHolder.scrollOnFocus();
			}
		}
		
		/**
		 * Sets only the current step's pair of fields: step one fills title1 and content1, step
		 * two fills title2 and content2, and any other step sends neither. isApplyTeam sends the
		 * result as a team application instead of a plain edit.
		 */
		private void editProject(ProDynamicEditInfo dyInfo){
			mActivity.showLoading();
			
			ProjectInfoOfEdit proInfo = new ProjectInfoOfEdit(mActivity.currentUserInfo);
			proInfo.setId(projectInfo.getId());
			if(mViewHolder.currentStep.isStep1()){
				proInfo.setTitle1(dyInfo.getTitle());
				proInfo.setContent1(dyInfo.getDesc());
			}else if(mViewHolder.currentStep.isStep2()){
				proInfo.setTitle2(dyInfo.getTitle());
				proInfo.setContent2(dyInfo.getDesc());
			}
			if(isApplyTeam){
				applyTeamPactLogic.applyteam(proInfo);
			}else{
				editProsPactLogic.edit(proInfo);
			}
			
		}
		/**
		 * Prompts for a whole number. Input that fails to parse counts as 0, which shows an error
		 * and keeps the dialog open. For example, "500" sends 500, while "12.5" throws in
		 * Integer.valueOf and stays at 0.
		 */
		private void applyTest(){
			
			
			  RiskAlertDailog.builder(mActivity,"申请投放测试", "请输入<br/>您的投资需求最小额度", new RiskAlertDailog.OnRiskAlertEditDailogListener(){
					@Override
					public void onInflater(View inflaterView, EditText editText,Dialog dialog) {
						super.onInflater(inflaterView, editText, dialog);
						editText.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
						editText.setHint("请输入财富值");
					}
					@Override
					public void onComfrim(EditText editText, Dialog dialog) {
						String s = editText.getText().toString();
						int con_value = 0;
						try {
							con_value = Integer.valueOf(s);
						} catch (Exception e) {
						}
						if (con_value==0){
							editText.setError("请输入财富值");
						}else{
							dialog.dismiss();
							mActivity.showLoading();
							projectInfo.setAccessToken(mActivity.accessToken);
							// The request carries the current user, the project id, and the parsed
							// amount.
							ProjectInfo4Investment info4Investment = new ProjectInfo4Investment(mActivity.currentUserInfo,projectInfo.getId(),con_value);
							applyTestPactLogic.applytest(info4Investment);
						}
					}
				}).show();
			
		}
		/**
		 * Same prompt and parsing as applyTest, but a valid amount goes to the added-investment
		 * request instead.
		 */
		private void appendInvestment(){
			RiskAlertDailog.builder(mActivity,"追加投资", "请输入<br/>您的投资额度", new RiskAlertDailog.OnRiskAlertEditDailogListener(){
				@Override
				public void onInflater(View inflaterView, EditText editText,Dialog dialog) {
					super.onInflater(inflaterView, editText, dialog);
					editText.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
					editText.setHint("请输入财富值");
				}
				@Override
				public void onComfrim(EditText editText, Dialog dialog) {
					String s = editText.getText().toString();
					int con_value = 0;
					try {
						con_value = Integer.valueOf(s);
					} catch (Exception e) {
					}
					if (con_value==0){
						editText.setError("请输入财富值");
					}else{
						dialog.dismiss();
						mActivity.showLoading();
						projectInfo.setAccessToken(mActivity.accessToken);
						ProjectInfo4Investment info4Investment = new ProjectInfo4Investment(mActivity.currentUserInfo,projectInfo.getId(),con_value);
						increateInvestmentPactLogic.increaseinvestment(info4Investment);
					}
				}
			}).show();
		}
		
		
		/**
		 * For step three on a finished project, canInvestment() shows the statistics fragment;
		 * otherwise a manager gets the feedback fragment and anyone else the step fragment. Every
		 * other case shows the step fragment. The step highlight is set last in all cases.
		 */
		final void changeFrag4Viewer(final ProStep step){
			 ProDynamicStatisFrg dynamicStatisFrg ;
			 ProDynamicFeedbackFrg dynamicFeedbackFrg ;
			  if(step.isStep3() && projectInfo.isFinish()){
				  if(projectInfo.canInvestment()){
					  dynamicStatisFrg = ProDynamicStatisFrg.newProDynamicStatisFrg(new ProDynamicStatisFrgMaster.ProDynamicStatisFrgListener() {
						@Override
						public void onOptin() {
							// The statistics fragment's action sends a WANT_INVERSTMENT request
							// for the current project.
							optionInterestedPro(OptProInterestPactMaster.OptProInterestType.WANT_INVERSTMENT);
						}
						
						@Override
						public ProjectInfo getProjectInfo() {
							return projectInfo;
						}
						@Override
						public boolean isViewer() {
							return dynamicType.isViewer();
						}
					});
					mViewHolder.setDynamicType(dynamicType,dynamicStatisFrg,projectInfo);
					// Hidden after setDynamicType, because setProjectInfo inside it may have made
					// the button visible again.
					mViewHolder.option_btn.setVisibility(View.GONE);
				  }else{
					  if(dynamicType.isManager()){
						  dynamicFeedbackFrg = ProDynamicFeedbackFrg.newProDynamicFeedbackFrg(projectInfo, new ProDynamicFeedbackFrgMaster.ProDynamicFeedbackFrgListner() {
							@Override
							public void onTitleFocus(boolean hasFocus) {
								if(hasFocus){
									mViewHolder.scrollOnFocus();
								}
							}
							@Override
							public void onFeedbackSucs(ProjectInfo info) {
								Log.e(TAG, "反馈成功了");
								// A successful feedback fetches the project again, and the fetch
								// handler rebuilds the fragment from the new status.
								fetchProjectDetail();
							}
						});
						 mViewHolder.setDynamicType(dynamicType,dynamicFeedbackFrg,projectInfo);
						 mViewHolder.option_btn.setVisibility(View.GONE);
					  }
					  else {
						  changeToProDynamicStepFrg(step);
					  }
				  }
			  }else{
				  changeToProDynamicStepFrg(step);
			  }
			  mViewHolder.selectedStep(step);
		}
		
		/**
		 * Builds a fresh step fragment whose listener reads the projectInfo field at call time, so
		 * it sees later fetch results rather than a snapshot.
		 */
		private void changeToProDynamicStepFrg(final ProStep step){
			ProDynamicStepFrg dynamicStepFrg  = new ProDynamicStepFrg();
			dynamicStepFrg.setStepFrgListener(new ProDynamicStepFrgMaster.ProDynamicStepFrgListener() {
				@Override
				public boolean onOption() {
					// Step two is selected before doManagerEdit, because managerEdit reads
					// currentStep to load the step-two texts.
					mViewHolder.selectedStep(ProStep.SECOND);
					// Must be set before doManagerEdit so the edited data goes to the team
					// application and the button text matches.
					isApplyTeam = true;
					doManagerEdit();
					return false;
				}
				@Override
				public boolean isManager() {
					return dynamicType.isManager();
				}
				@Override
				public ProjectInfo getProjectInfo() {
					return projectInfo;
				}
				@Override
				public ProStep getStep() {
					return step;
				}
			});
			mViewHolder.setDynamicType(dynamicType,dynamicStepFrg,projectInfo);
		}
		
		
		/**
		 * Opens the member fragment in error_fl, passing whether the viewer is the manager.
		 */
		private void toProMember(boolean isMember,String memberCount){
			boolean isManager = dynamicType.isManager();
			new ProMemberFrgMaster.ProMemberFrgGo(mActivity).go(R.id.error_fl,isMember,projectInfo,memberCount,isManager);
		}
		
		/**
		 * Opens the audience fragment in error_fl at step FIRST for the current project.
		 */
		private void toProMutil(boolean isMember,String memberCount){
			boolean isManager = dynamicType.isManager();
			new ProMutilFrgMaster.ProMutilFrgGo(mActivity).go(R.id.error_fl,ProStep.FIRST,projectInfo,isManager);
		}
		
		
		/**
		 * Takes the token from the current user. The success handler titles its dialog from the
		 * request's OPT_TYPE_DESC.
		 */
		final void optionInterestedPro(OptProInterestType type) {
			mActivity.showLoading();
			projectInfo.setAccessToken(mActivity.currentUserInfo.getAccessToken());
			optProInterestPactLogic.interest(projectInfo,type);
		}
		
		/**
		 * Upload success writes the returned file URL into the holder, which unblocks the create
		 * button.
		 */
		final void postLogo(String path) {
			postProjectLogoPactLogic.post(mActivity.currentUserInfo, path);
		}
		
		/**
		 * Builds the create payload from the name, uploaded logo URL and edit texts. Success
		 * returns RESULT_OK and closes the activity.
		 */
		private void createAProject(String name,String image,ProDynamicEditInfo editInfo){
			mActivity.showLoading();
			ProjectInfoOfCreate proInfo = new ProjectInfoOfCreate(mActivity.currentUserInfo);
			proInfo.reset(name, image, editInfo);
			createProjectPactLogic.create(proInfo);
		}
		
		@Override
		public void onClick(View v) {
		}
		
		/**
		 * Builds every request handler up front, but none sends anything here. Each handler's
		 * onSucs calls the base handler first, except the fetch handler, which calls it after
		 * rebuilding the screen.
		 */
		public ProDynamicLogic(RiskActivity t,ProDynamicType _dynamicType,ProjectInfo _projectInfo) {
			super(t, new ProDynamicViewHolder(t));
			dynamicType = _dynamicType;
			projectInfo = _projectInfo;
			
			dynamicEditFrg = ProDynamicEditFrg.newProDynamicEditFrg(this);
			createProjectPactLogic = new CreateProjectPactLogic(t.getMainLooper(),new RiskPactMaster.MZJPactImplListener(mActivity){
				@Override
				public void onSucs(int httpStatus, BuJSON result,String msgCode,BuJSON original) {
					super.onSucs(httpStatus, result,msgCode,original);
					mActivity.setResult(Activity.RESULT_OK);
					mActivity.finish();
				}
			});
			postProjectLogoPactLogic = new PostProjectLogoPactLogic(t.getMainLooper(),new RiskPactMaster.MZJPactImplListener(mActivity){
				@Override
				public void onSucs(int httpStatus, BuJSON result,String msgCode,BuJSON original) {
					super.onSucs(httpStatus, result,msgCode,original);
					String imageUrl = result.getString("file");
					mViewHolder.setImageUrl(imageUrl);
				}
			});
			
			riskErrorFrg.setRiskErrorFrgListener(new RiskErrorFrg.RiskErrorFrgListener() {
				@Override
				public void onBtnClick() {
					mActivity.finish();
				}
				@Override
				public String getTipTxt() {
					return "请检查网络是否畅通！";
				}
				@Override
				public String getBtnTxt() {
					return "关闭";
				}
			});
			
			fetchProjectPactLogic = new FetchProjectPactLogic(mActivity.getMainLooper(), new RiskPactMaster.MZJPactImplListener(mActivity){
				@Override
				public void onSucs(int httpStatus, BuJSON result,String msgCode,BuJSON original) {
					// Create mode ignores the result. Otherwise the step defaults to two, the
					// audience stage gives one, and market test or tested gives three; for
					// example, build-team status stays at step two.
					if(dynamicType.isManager() || dynamicType.isViewer()){
						projectInfo = BuGsonHolder.getObj(result.toString(), ProjectInfo.class);
						ProStep step = ProStep.SECOND;
						ProsChsType chsType = ProsChsType.valueByType(projectInfo.getStatus());
						if(chsType.isFindCstType()){
							step = ProStep.FIRST;
						}else if(chsType.isMarkTestType()||chsType.isTestedType()){
							step = ProStep.THRID;
						}
						// The project name becomes the action bar title only when no title is set
						// yet.
						if(BuStringUtils.isEmpety(mActivity.getBuActionBar().getTitleView().getText().toString())){
							mActivity.getBuActionBar().setTitle(projectInfo.getName());
						}
						changeFrag4Viewer(step);
					}
					super.onSucs(httpStatus, result,msgCode,original);
				}
				
				@Override
				public void onFail(int httpStatus, String msg, String msgCode,BuJSON original) {
					super.onFail(httpStatus, msg, msgCode,original);
					// Failure and error both cover error_fl with the shared error fragment, whose
					// only way out closes the activity.
					FragmentHolder.replaceItm(R.id.error_fl, mActivity.getSupportFragmentManager(), riskErrorFrg);
				}
				
				@Override
				public void onError(int httpStatus,BuJSON original) {
					super.onError(httpStatus,original);
					FragmentHolder.replaceItm(R.id.error_fl, mActivity.getSupportFragmentManager(), riskErrorFrg);
				}
				
			});
			
			optProInterestPactLogic = new OptProInterestPactLogic(mActivity.getMainLooper(),new RiskPactMaster.MZJPactImplListener(mActivity){
				@Override
				public void onSucs(int httpStatus, BuJSON result,String msgCode,BuJSON original) {
					super.onSucs(httpStatus, result,msgCode,original);
					// Falls back to a fixed title when the request carried no OPT_TYPE_DESC.
					String title =original.getString("OPT_TYPE_DESC");
					if(BuStringUtils.isEmpety(title)){
						title ="我是受众";
					}
					RiskAlertDailog.builder(mActivity,title, "已通知发起人，请耐心等待对方联系您!",new RiskAlertDailog.OnRiskAlertEditDailogListener(){
						@Override
						public int hindBtn() {
							return 12;
						}
					}).show();
				}
			});
			editProsPactLogic = new EditProsPactLogic(mActivity.getMainLooper(),new RiskPactMaster.MZJPactImplListener(mActivity){
				@Override
				public void onSucs(int httpStatus, BuJSON result,String msgCode,BuJSON original) {
					super.onSucs(httpStatus, result,msgCode,original);
					RiskToast.show("已更改");
					// A successful edit closes the screen instead of refreshing it.
					mActivity.finish();
				}
			});
			applyTestPactLogic = new ApplyTestPactLogic(mActivity.getMainLooper(),new RiskPactMaster.MZJPactImplListener(mActivity){
				@Override
				public void onSucs(int httpStatus, BuJSON result,String msgCode,BuJSON original) {
					super.onSucs(httpStatus, result,msgCode,original);
					RiskAlertDailog.builder(mActivity,"申请投放测试", "申请信息已经提交，请耐心等待审核 。",new RiskAlertDailog.OnRiskAlertEditDailogListener(){
						@Override
						public int hindBtn() {
							return 12;
						}
						@Override
						public void onComfrim(EditText editText, Dialog dialog) {
							super.onComfrim( editText,  dialog);
							// Closes the activity only after the user confirms the notice.
							mActivity.finish();
						}
					}).show();
				}
			});
			applyTeamPactLogic = new ApplyTeamPactLogic(mActivity.getMainLooper(),new RiskPactMaster.MZJPactImplListener(mActivity){
				@Override
				public void onSucs(int httpStatus, BuJSON result,String msgCode,BuJSON original) {
					super.onSucs(httpStatus, result,msgCode,original);
					RiskAlertDailog.builder(mActivity,"申请组建团队", "您的团队已组建，可以大干一场了。",new RiskAlertDailog.OnRiskAlertEditDailogListener(){
						@Override
						public int hindBtn() {
							return 12;
						}
						@Override
						public void onComfrim(EditText editText, Dialog dialog) {
							super.onComfrim( editText,  dialog);
							mActivity.finish();
						}
					}).show();
				}
			});
			increateInvestmentPactLogic = new IncreateInvestmentPactLogic(mActivity.getMainLooper(),new RiskPactMaster.MZJPactImplListener(mActivity){
				@Override
				public void onSucs(int httpStatus, BuJSON result,String msgCode,BuJSON original) {
					super.onSucs(httpStatus, result,msgCode,original);
					RiskAlertDailog.builder(mActivity,"追加投资", "追加投资成功!",new RiskAlertDailog.OnRiskAlertEditDailogListener(){
						@Override
						public int hindBtn() {
							return 12;
						}
					}).show();
				}
			});
		}
		/**
		 * The holder must find its widgets before setDynamicFragment, because setDynamicType
		 * writes to those widgets.
		 */
		@Override
		public void initUI(Bundle savedInstanceState, Object... params) {
			mViewHolder.initUI(this);
			setDynamicFragment();
		}
		/**
		 * Create mode shows the edit fragment at once with empty texts and hint texts. Manager and
		 * viewer modes wait for the fetch to choose a fragment.
		 */
		private void setDynamicFragment(){
			if( dynamicType.index == ProDynamicType.Creater.index){
				dynamicEditFrg.setDynamicEditInfo(new ProDynamicEditInfo("", "", "一句话说明你要做什么", "具体需要的受众也要求"));
				mViewHolder.setDynamicType(dynamicType,dynamicEditFrg,projectInfo);
			} else if (dynamicType.isManager()){
				fetchProjectDetail();
			} else if (dynamicType.isViewer()){
				fetchProjectDetail();
			}
		}
		
		/**
		 * The project id comes from the ProjectInfo passed at launch, or from the last fetch
		 * result.
		 */
		final void fetchProjectDetail(){
			mActivity.showLoading();
			projectInfo.setAccessToken(mActivity.currentUserInfo.getAccessToken());
			fetchProjectPactLogic.fetch(projectInfo);
		}
		
		/**
		 * Set true only by doManagerEdit and never cleared in this class; once set, the holder's
		 * clicks and button text follow edit rules.
		 */
		private boolean isEdit = false;
		boolean isApplyTeam = false;
		/**
		 * Enters edit mode and shows the button before managerEdit, so setProjectInfo then picks
		 * the save or submit text.
		 */
		protected void  doManagerEdit(){
			isEdit = true;
			mViewHolder.option_btn.setVisibility(View.VISIBLE);
			managerEdit();
		}
		
		/**
		 * Clears the action bar actions and builds a new edit fragment. Step two loads title2 and
		 * content2 with team hints; any other step loads the step-one texts.
		 */
		private void managerEdit(){
			mActivity.getBuActionBar().removeAllActions();
			dynamicEditFrg = ProDynamicEditFrg.newProDynamicEditFrg(this);
			String title = projectInfo.getTitle1();
			String content = projectInfo.getContent1();
			String titleHint=  "一句话说明你要做什么";
			String contentHint ="具体需要的受众也要求";
			if (mViewHolder.currentStep.isStep2()){
				title = projectInfo.getTitle2();
				content = projectInfo.getContent2();
				titleHint =  "团队需求和概述";
				contentHint = "团队情况以及需要合伙人要求";
			}
			dynamicEditFrg.setDynamicEditInfo(new ProDynamicEditInfo(title, content, titleHint, contentHint));
			mViewHolder.setDynamicType(dynamicType,dynamicEditFrg,projectInfo);
		}
		
		/**
		 * Before or at the build-team stage, fewer than 10 interested users shows a notice. Past
		 * that stage, a different notice is shown. Otherwise the team can be built.
		 */
		private boolean isCanBuildTeam(){
			boolean rst = true;
			
			   // For example, build-team status with 9 interested users gives false with a notice,
			   // and with 10 it gives true; any status past build-team gives false.
			   if(projectInfo.getStatus()<=ProsChsType._build_team.getStatus()){
			   	   if(projectInfo.getInterestCount()<LIMIT_OF_INTEREST_MEMBER){
			   		   RiskAlertDailog.builder(mActivity,"组建团队","受众用户数未达到10（人）,暂时无法组建团队", new RiskAlertDailog.OnRiskAlertEditDailogListener(){
			   			   @Override
			   			   public int hindBtn() {
			   				   return 12;
			   			   }
			   		   }).show();
			   		   rst = false;
			   	   }
			   } else {
				   //超过区间
				   RiskAlertDailog.builder(mActivity,"组建团队", "已经入市场测试阶段，不恩再修改!", new RiskAlertDailog.OnRiskAlertEditDailogListener(){
					   @Override
					   public int hindBtn() {
						   return 12;
					   }
				   }).show();
				   rst = false;
			   }
			   return rst;
		}
		
		
		
		
		/**
		 * Passes results on to the holder so image picker results reach imageProcessLogic.
		 */
		@Override
		protected void onActivityResult(int requestCode, int resultCode,Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			mViewHolder.onActivityResult(requestCode, resultCode, data);
		}
	}
}
