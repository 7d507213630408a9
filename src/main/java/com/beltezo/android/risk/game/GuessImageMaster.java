/*
 * Runs one round of a price-guessing game. GuessImageLogic fetches an image record from the
 * server, shows it in a fragment, and lets the player bid, view a clue or open a prize page. Each
 * of these uses its own request object, whose callbacks are posted to the main looper.
 * GuessImageViewHoler owns the buttons and dialogs and forwards clicks to the logic it receives in
 * initUI. The guessImageInfo field is shared state: a successful fetch replaces it and stamps it
 * with the access token, and later requests then read the price and identity from it. Every result
 * dialog button fetches the next image, while a failed fetch shows an error screen whose button
 * finishes the activity.
 */
package com.beltezo.android.risk.game;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.beltezo.android.risk.R;
import com.beltezo.android.risk.RiskErrorFrg;
import com.beltezo.android.risk.RiskPactMaster;
import com.beltezo.android.risk.app.RiskActivity;
import com.beltezo.android.risk.app.RiskMaster;
import com.beltezo.android.risk.guess.DoGuessPactMaster;
import com.beltezo.android.risk.guess.DoPrizePactMaster;
import com.beltezo.android.risk.guess.FetchGuessImagePactMaster;
import com.beltezo.android.risk.guess.ViewCluePactMaster;
import com.beltezo.android.risk.misc.RiskAlertDailog;
import com.beltezo.android.risk.model.GuessImageInfo;

import org.bu.android.app.BuMaster;
import org.bu.android.image.BuImageFragment;
import org.bu.android.misc.BuGsonHolder;
import org.bu.android.misc.BuJSON;
import org.bu.android.misc.BuRegExpValidator;
import org.bu.android.web.BuWebHolder;

public interface GuessImageMaster extends RiskMaster {
	/**
	 * Opens GuessImage from another RiskActivity by handing the target class to RiskGo.
	 */
	static class GuessImageGo extends RiskGo {

		public GuessImageGo(RiskActivity t) {
			super(t, GuessImage.class);
		}
	}

	static class GuessImageLogic extends
			RiskLogic<GuessImageViewHoler> implements
			FetchGuessImagePactMaster, ViewCluePactMaster, DoGuessPactMaster,
			DoPrizePactMaster {

		/**
		 * Starts as an empty placeholder until the first successful fetch replaces it in
		 * resetGuess.
		 */
		GuessImageInfo guessImageInfo = new GuessImageInfo();

		public GuessImageLogic(RiskActivity t) {
			super(t, new GuessImageViewHoler(t));
		}

		/**
		 ******************************* 猜图 **********************
		 */
		private FetchGuessImagePactLogic guessImagePactLogic = new FetchGuessImagePactLogic(
				mActivity.getMainLooper(), new RiskPactMaster.MZJPactImplListener(mActivity) {

					@Override
					public void onSucs(int httpStatus, BuJSON result,
							String msgCode, BuJSON original) {
						super.onSucs(httpStatus, result, msgCode, original);
						// Parses the result JSON into a new record instead of updating the old
						// one, so no state from the previous round carries over.
						GuessImageInfo guessImageInfo = BuGsonHolder.getObj(
								result.toString(), GuessImageInfo.class);
						resetGuess(guessImageInfo);
					}

					@Override
					public void onFail(int httpStatus, String msg,
							String msgCode, BuJSON original) {
						// The server message becomes the error text; on a network error a fixed
						// prompt is used instead.
						resetError(msg);
					}

					@Override
					public void onError(int httpStatus, BuJSON original) {
						resetError("请检查网络");
					}
				});

		/**
		 * Hides the loading indicator and fills the main container with an error fragment, whose
		 * single button finishes the activity. The bottom bar stays hidden, because
		 * fetchGuessImage hid it and only resetGuess shows it again.
		 */
		final void resetError(final String msg) {
			mActivity.dismissLoading();
			RiskErrorFrg riskErrorFrg = new RiskErrorFrg();
			riskErrorFrg
					.setRiskErrorFrgListener(new RiskErrorFrg.RiskErrorFrgListener() {

						@Override
						public String getTipTxt() {
							return msg;
						}

						@Override
						public String getBtnTxt() {
							return "关闭";
						}

						@Override
						public void onBtnClick() {
							mActivity.finish();
						}
					});

			replaceFrg(R.id.container, riskErrorFrg);
		}

		final void guessPrice(double price) {
			// The price is written into the shared record so that DoGuessPactLogic sends it along
			// with the record's other fields.
			guessImageInfo.setPrice(price);
			DoGuessPactLogic doGuessPactLogic = new DoGuessPactLogic(
					mActivity.getMainLooper(), new RiskPactMaster.MZJPactImplListener(
							mActivity) {
						@Override
						public void onSucs(int httpStatus, BuJSON result,
								String msgCode, BuJSON original) {
							super.onSucs(httpStatus, result, msgCode, original);
							guessResult(result);
						}
					});

			doGuessPactLogic.guess(this.guessImageInfo);
		}

		final void guessResult(BuJSON result) {
			// A reply without a "success" key shows no dialog, and no next image is fetched.
			if (result.has("success")) {
				if (!result.getBoolean("success")) {
					RiskAlertDailog.builder(mActivity, "猜价结果",
							result.getString("message"),
							new RiskAlertDailog.OnRiskAlertEditDailogListener() {

								@Override
								public String getConfirmTxt() {
									return "查看答案";
								}

								@Override
								public String getCancleTxt() {
									return "下一张";
								}

								@Override
								public int hindBtn() {
									return View.GONE;
								}

								@Override
								public void onComfrim(EditText editText,
										Dialog dialog) {
									super.onComfrim(editText, dialog);
									// The answer page is requested before the next image. Both
									// requests are asynchronous, so their replies can arrive in
									// either order.
									prize("查看答案");
									fetchGuessImage();
								}

								@Override
								public void onCancel(EditText editText,
										Dialog dialog) {
									super.onCancel(editText, dialog);
									fetchGuessImage();
								}
							}).show();
				} else {
					RiskAlertDailog.builder(mActivity, "猜价结果",
							result.getString("message"),
							new RiskAlertDailog.OnRiskAlertEditDailogListener() {

								@Override
								public String getConfirmTxt() {
									// The confirm label depends on canPrize: a winning guess with
									// a prize offers the prize page, otherwise the button reads as
									// cancel.
									return guessImageInfo.canPrize() ? "查看奖品"
											: "取消";
								}

								@Override
								public int hindBtn() {
									return View.GONE;
								}

								@Override
								public String getCancleTxt() {
									return "下一张";
								}

								@Override
								public void onComfrim(EditText editText,
										Dialog dialog) {
									super.onComfrim(editText, dialog);
									// Here the next image is fetched first and the prize page is
									// opened only when canPrize holds. Otherwise confirm behaves
									// like the next-image button.
									fetchGuessImage();
									if (guessImageInfo.canPrize()) {
										prize("查看奖品");
									}
								}

								@Override
								public void onCancel(EditText editText,
										Dialog dialog) {
									super.onCancel(editText, dialog);
									fetchGuessImage();
								}
							}).show();
				}
			}
		}

		/**
		 ************************* 查看线索 ************************
		 */

		private void viewCule() {
			// Uses the current record to request a clue URL, and opens it in the in-app browser
			// titled as a clue view.
			mActivity.showLoading();
			ViewCluePactLogic viewCluePactLogic = new ViewCluePactLogic(
					mActivity.getMainLooper(), new RiskPactMaster.MZJPactImplListener(mActivity) {
						@Override
						public void onSucs(int httpStatus, BuJSON result,
								String msgCode, BuJSON original) {
							super.onSucs(httpStatus, result, msgCode, original);
							BuWebHolder.getInstance().toBrowser(mActivity,
									"查看线索", result.getString("url"));
						}
					});

			viewCluePactLogic.viewclue(guessImageInfo);
		}

		/**
		 * The title passed in becomes the browser page title, so the same request serves both the
		 * answer view and the prize view.
		 */
		final void prize(final String title) {
			mActivity.showLoading();
			DoPrizePactLogic dialogPrizePactLogic = new DoPrizePactLogic(
					mActivity.getMainLooper(), new RiskPactMaster.MZJPactImplListener(mActivity) {
						@Override
						public void onSucs(int httpStatus, BuJSON result,
								String msgCode, BuJSON original) {
							super.onSucs(httpStatus, result, msgCode, original);
							BuWebHolder.getInstance().toBrowser(mActivity,
									title, result.getString("url"));
						}
					});

			dialogPrizePactLogic.prize(guessImageInfo);
		}

		
		final void resetGuess(GuessImageInfo guessImageInfo) {
			// The bottom bar becomes visible only once an image record has arrived.
			mViewHolder.resetUI(true);
			this.guessImageInfo = guessImageInfo;
			// The token is copied onto the record because later guess, clue and prize requests
			// send this object.
			this.guessImageInfo.setAccessToken(mActivity.accessToken);
			BuImageFragment buImageFragment = BuImageFragment.newInstance(
					guessImageInfo.getImage(), false);
			replaceFrg(R.id.guess_img, buImageFragment);
		}

		private void replaceFrg(int viewGroup, Fragment fragment) {
			FragmentTransaction transaction = mActivity
					.getSupportFragmentManager().beginTransaction();
			transaction.replace(viewGroup, fragment);
			// commitAllowingStateLoss lets a network callback swap fragments even after the
			// activity has saved its state. In that case the change may be lost on restore rather
			// than throwing.
			transaction.commitAllowingStateLoss();
		}

		@Override
		public void initUI(Bundle savedInstanceState, Object... params) {
			super.initUI(savedInstanceState, params);
			mViewHolder.initUI(this);
			// Wiring must come first, because fetchGuessImage calls resetUI, which needs
			// bottom_bar from mViewHolder.initUI.
			fetchGuessImage();
		}

		protected void showRules() {
			mViewHolder.showRules();
		}

		final void fetchGuessImage() {
			mActivity.showLoading();
			// The bar is hidden with INVISIBLE rather than GONE, so the layout keeps its space
			// while the next image loads.
			mViewHolder.resetUI(false);
			guessImagePactLogic.fetch(mActivity.currentUserInfo);
		}

	}

	static class GuessImageViewHoler extends
			RiskViewHolder {

		/**
		 * Stays null until initUI, so clicks before wiring would have no logic to call.
		 */
		GuessImageLogic guessImageLogic = null;

		@Override
		public void onClick(View v) {
			super.onClick(v);
			// Buttons are matched by id against the two fields, so any other view id only reaches
			// super.onClick.
			if (v.getId() == option_btn.getId()) {
				guessPrice();
			} else if (v.getId() == view_btn.getId()) {
				viewCule();
			}
		}

		private Button view_btn;//查看线索
		private Button option_btn;//出价

		public GuessImageViewHoler(RiskActivity t) {
			super(t);
		}

		/**
		 * 答题规则
		 */
		private void showRules() {
			// The text uses HTML line breaks and non-breaking spaces, so the dialog is expected to
			// render it as markup.
			StringBuilder msg = new StringBuilder("");
			msg.append("请用户根据图片，判断出该产品的正确价格<br><br>");
			msg.append("1、判断正确：获得财富奖励，并可参加抽奖免费获得该产品。<br><br>");
			msg.append("2、判断错误：没有收益，可以查阅正确答案。<br><br>");
			msg.append("线索：点击进入该店寻找对应产品获得答案。<br><br>");
			msg.append("奖励：10财富 <br>");
			msg.append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;1到10份产品实物奖励（不包邮）<br>");
			RiskAlertDailog.builder(mT, "猜图规则", msg.toString(),
					new RiskAlertDailog.OnRiskAlertEditDailogListener() {

						@Override
						public int hindBtn() {
							return 12;
						}

						@Override
						public int getGravity() {
							// The gravity flags are added together; they are distinct bits, so
							// this matches OR-ing them into left-aligned, vertically centred text.
							return Gravity.LEFT + Gravity.CENTER_VERTICAL;
						}

					}).show();
		}

		private View bottom_bar;

		@Override
		public void initUI(BuMaster.BuLogic<?, ?> logic) {
			guessImageLogic = (GuessImageLogic) logic;
			view_btn = (Button) mT.findViewById(R.id.view_btn);
			option_btn = (Button) mT.findViewById(R.id.option_btn);
			bottom_bar = mT.findViewById(R.id.bottom_bar);
			view_btn.setOnClickListener(this);
			option_btn.setOnClickListener(this);
		}

		private void resetUI(boolean show) {
			bottom_bar.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
		}

		/**
		 ************************* 查看线索 ************************
		 */

		private void viewCule() {
			guessImageLogic.viewCule();
		}

		/**
		 ******************************* 出价 **********************
		 */

		private void guessPrice() {

			RiskAlertDailog.builder(mT, "猜价格", "请输入您认为的价格",
					new RiskAlertDailog.OnRiskAlertEditDailogListener() {

						@Override
						public void onInflater(View inflaterView,
								EditText editText, Dialog dialog) {
							super.onInflater(inflaterView, editText, dialog);
							// Allows digits and a decimal point only, with no sign, so negative
							// prices cannot be typed.
							editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
							editText.setHint("请输入价格");
						}

						@Override
						public void onComfrim(EditText editText, Dialog dialog) {
							String value = editText.getText().toString();
							// Input is validated in two steps. The regex check rejects non-decimal
							// text, and then a zero value is rejected below.
							if (!BuRegExpValidator.IsDecimal(value)) {
								editText.setError("请输入价格，例如：12.50");
							} else {
								// Stays 0 if parsing throws, so a parse failure falls into the
								// same error path as a typed zero.
								double con_value = 0;

								try {
									con_value = Double.valueOf(value);
								} catch (Exception e) {
								}

								// For example, "12.50" parses to 12.5 and is submitted, while "0"
								// or "0.00" parses to 0 and shows the hint again.
								if (con_value == 0) {
									editText.setError("请输入价格");
								} else {
									// The dialog is dismissed only on valid input; otherwise it
									// stays open, showing the field error.
									dialog.dismiss();
									guessImageLogic.guessPrice(con_value);
								}
							}
						}
					}).show();
		}

	}

}
