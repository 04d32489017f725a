// Generated-code shape: the view binding of res/layout/jd_chat_input_layout.xml, as ViewBinding writes it.
package com.iqiyi.jiandan.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

public final class JdChatInputLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout addEmojiArea;

  @NonNull
  public final RelativeLayout addIconArea;

  @NonNull
  public final ImageView addIconCamera;

  @NonNull
  public final LinearLayout addIconCameraArea;

  @NonNull
  public final ImageView addIconPhoto;

  @NonNull
  public final LinearLayout addIconPhotoArea;

  @NonNull
  public final ImageView chatAdd;

  @NonNull
  public final Button chatChoiceText;

  @NonNull
  public final ImageView chatDel;

  @NonNull
  public final RelativeLayout chatDelArea;

  @NonNull
  public final ImageView chatExpression;

  @NonNull
  public final RelativeLayout chatInputTop;

  @NonNull
  public final TextView chatSend;

  @NonNull
  public final RelativeLayout chatSendAndAdd;

  @NonNull
  public final EditText chatText;

  @NonNull
  public final ViewPager2 chatViewpager2;

  @NonNull
  public final ImageView chatVoice;

  @NonNull
  public final LinearLayout indicatorLayout;

  public JdChatInputLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull RelativeLayout addEmojiArea, @NonNull RelativeLayout addIconArea, @NonNull ImageView addIconCamera, @NonNull LinearLayout addIconCameraArea, @NonNull ImageView addIconPhoto, @NonNull LinearLayout addIconPhotoArea, @NonNull ImageView chatAdd, @NonNull Button chatChoiceText, @NonNull ImageView chatDel, @NonNull RelativeLayout chatDelArea, @NonNull ImageView chatExpression, @NonNull RelativeLayout chatInputTop, @NonNull TextView chatSend, @NonNull RelativeLayout chatSendAndAdd, @NonNull EditText chatText, @NonNull ViewPager2 chatViewpager2, @NonNull ImageView chatVoice, @NonNull LinearLayout indicatorLayout) {
    this.rootView = rootView;
    this.addEmojiArea = addEmojiArea;
    this.addIconArea = addIconArea;
    this.addIconCamera = addIconCamera;
    this.addIconCameraArea = addIconCameraArea;
    this.addIconPhoto = addIconPhoto;
    this.addIconPhotoArea = addIconPhotoArea;
    this.chatAdd = chatAdd;
    this.chatChoiceText = chatChoiceText;
    this.chatDel = chatDel;
    this.chatDelArea = chatDelArea;
    this.chatExpression = chatExpression;
    this.chatInputTop = chatInputTop;
    this.chatSend = chatSend;
    this.chatSendAndAdd = chatSendAndAdd;
    this.chatText = chatText;
    this.chatViewpager2 = chatViewpager2;
    this.chatVoice = chatVoice;
    this.indicatorLayout = indicatorLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
