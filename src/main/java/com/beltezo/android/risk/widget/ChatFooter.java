/*
 * A chat input footer holding a message field and a send button, loaded from the ps_chating_footer
 * layout. The child views are looked up in onFinishInflate, so the footer is expected to be
 * inflated from XML; the field getters and setOnChatSendListenser rely on that lookup having run.
 * Touching the message field notifies the OnChatTouchListener, and tapping send notifies the
 * OnChatSendListenser.
 */
package com.beltezo.android.risk.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.beltezo.android.risk.R;

/**
 * This is the footer view that contains all the chatting input buttons.
 */

@SuppressLint("HandlerLeak")
public class ChatFooter extends LinearLayout implements android.view.View.OnClickListener {
  private Context context;
  private EditText chatEditText;
  private Button btn_send;
  private RelativeLayout chat_message_ll;
  private OnChatTouchListener onChatTouchListener;
  private OnChatSendListenser onChatSendListenser;

  public ChatFooter(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  private void init(Context context) {
    this.context = context;
    LayoutInflater.from(context).inflate(R.layout.ps_chating_footer, this);

  }

  // 隐藏所有的聊天视图
  public void goneAll() {
    setVisibility(View.GONE);
  }

  public void visible() {
    setVisibility(View.VISIBLE);
  }

  /**
   * Only GONE counts; an INVISIBLE footer still returns false.
   */
  public boolean isGoneAll() {
    if (View.GONE == getVisibility()) return true;
    return false;
  }

  @Override
  public void onFinishInflate() {
    initUI();
  }

  @Override
  public void onClick(View v) {
  }

  private void initUI() {
    chatEditText = (EditText) findViewById(R.id.ed_msgeditor);
    btn_send = (Button) findViewById(R.id.btn_send);
    chatEditText.setOnTouchListener(new OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the touch unconsumed, so the edit text still takes focus and
        // shows the cursor as usual.
        if (null != onChatTouchListener) {
          onChatTouchListener.callback();
        }
        return false;
      }
    });
  }

  public interface OnChatTouchListener {
    public void callback();

    public void onEmojBtnCllick(boolean isPress);

    public void onChatAppBtnClick();
  }

  // chating activity 子界面监听器
  public void setOnChatTouchListener(OnChatTouchListener onChatTouchListener) {
    this.onChatTouchListener = onChatTouchListener;
  }

  // 点击切换输入文字还是语音
  private void keyAndVoiceTogger() {
    if (null != onChatTouchListener) {
      onChatTouchListener.callback();
    }
    // show edit
    forceToEdit();
  }

  // 强制变形成为文字输入状态
  private void forceToEdit() {
    chat_message_ll.setVisibility(View.VISIBLE);
    chat_message_ll.setAnimation(AnimationUtils.loadAnimation(context, R.anim.gd_grow_from_bottom));
  }

  // set_chat_text
  public void setText(CharSequence charSequence) {
    chatEditText.setText(charSequence);
  }

  public EditText getEditText() {
    return this.chatEditText;
  }

  public Editable getText() {
    return this.chatEditText.getText();
  }

  @Override
  public void clearFocus() {
    chatEditText.setSelected(false);
    chatEditText.clearFocus();
  }

  public interface OnChatSendListenser {
    public void onSendTextMsg();
  }

  /**
   * A null listener is ignored and leaves any earlier one in place; btn_send must already be
   * found, so this must be called after inflation has finished.
   */
  public void setOnChatSendListenser(final OnChatSendListenser onChatSendListenser) {
    if (null != onChatSendListenser) {
      this.onChatSendListenser = onChatSendListenser;
      btn_send.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          onChatSendListenser.onSendTextMsg();
        }
      });
    }
  }
}
