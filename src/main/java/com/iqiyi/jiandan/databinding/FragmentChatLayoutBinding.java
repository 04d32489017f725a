// Generated-code shape: the view binding of res/layout/fragment_chat_layout.xml, as ViewBinding writes it.
package com.iqiyi.jiandan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import com.iqiyi.fry.chat.view.JDChatInputView;
import com.iqiyi.fry.chat.view.JDChatMsgListView;
import androidx.viewbinding.ViewBinding;
import com.iqiyi.jiandan.R;

public final class FragmentChatLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView chatTitle;

  @NonNull
  public final JDChatInputView chatBottom;

  @NonNull
  public final TextView chatName;

  @NonNull
  public final Button chatBackBtn;

  @NonNull
  public final Button chatSettingBtn;

  @NonNull
  public final JDChatMsgListView jdChatMessageListView;

  @NonNull
  public final FrameLayout chatRecordingArea;

  @NonNull
  public final TextView chatRecordingTip;

  @NonNull
  public final TextView chatRecordingUpTip;

  @NonNull
  public final TextView chatRecordingTxt;

  private FragmentChatLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView chatTitle, @NonNull JDChatInputView chatBottom, @NonNull TextView chatName, @NonNull Button chatBackBtn, @NonNull Button chatSettingBtn, @NonNull JDChatMsgListView jdChatMessageListView, @NonNull FrameLayout chatRecordingArea, @NonNull TextView chatRecordingTip, @NonNull TextView chatRecordingUpTip, @NonNull TextView chatRecordingTxt) {
    this.rootView = rootView;
    this.chatTitle = chatTitle;
    this.chatBottom = chatBottom;
    this.chatName = chatName;
    this.chatBackBtn = chatBackBtn;
    this.chatSettingBtn = chatSettingBtn;
    this.jdChatMessageListView = jdChatMessageListView;
    this.chatRecordingArea = chatRecordingArea;
    this.chatRecordingTip = chatRecordingTip;
    this.chatRecordingUpTip = chatRecordingUpTip;
    this.chatRecordingTxt = chatRecordingTxt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatLayoutBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_chat_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatLayoutBinding bind(@NonNull View rootView) {
    int resId;
    missingId: {
      resId = R.id.chatTitle;
      TextView chatTitle = rootView.findViewById(resId);
      if (chatTitle == null) {
        break missingId;
      }
      resId = R.id.chatBottom;
      JDChatInputView chatBottom = rootView.findViewById(resId);
      if (chatBottom == null) {
        break missingId;
      }
      resId = R.id.chatName;
      TextView chatName = rootView.findViewById(resId);
      if (chatName == null) {
        break missingId;
      }
      resId = R.id.chatBackBtn;
      Button chatBackBtn = rootView.findViewById(resId);
      if (chatBackBtn == null) {
        break missingId;
      }
      resId = R.id.chatSettingBtn;
      Button chatSettingBtn = rootView.findViewById(resId);
      if (chatSettingBtn == null) {
        break missingId;
      }
      resId = R.id.jdChatMessageListView;
      JDChatMsgListView jdChatMessageListView = rootView.findViewById(resId);
      if (jdChatMessageListView == null) {
        break missingId;
      }
      resId = R.id.chatRecordingArea;
      FrameLayout chatRecordingArea = rootView.findViewById(resId);
      if (chatRecordingArea == null) {
        break missingId;
      }
      resId = R.id.chatRecordingTip;
      TextView chatRecordingTip = rootView.findViewById(resId);
      if (chatRecordingTip == null) {
        break missingId;
      }
      resId = R.id.chatRecordingUpTip;
      TextView chatRecordingUpTip = rootView.findViewById(resId);
      if (chatRecordingUpTip == null) {
        break missingId;
      }
      resId = R.id.chatRecordingTxt;
      TextView chatRecordingTxt = rootView.findViewById(resId);
      if (chatRecordingTxt == null) {
        break missingId;
      }
      return new FragmentChatLayoutBinding((LinearLayout) rootView, chatTitle, chatBottom, chatName, chatBackBtn, chatSettingBtn, jdChatMessageListView, chatRecordingArea, chatRecordingTip, chatRecordingUpTip, chatRecordingTxt);
    }
    String missingId = rootView.getResources().getResourceName(resId);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
