/*
 * Shows up to two remembered account names under a user-name field as the user types.
 * updateSuggestions filters PhoneHistory's numbers by the typed prefix, fills the two name views
 * and the line between them, and hides the whole row when nothing useful can be offered. Tapping a
 * name copies it into the EditText registered with setUserNameEnter and hides the row.
 */
package psdk.v;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.login.page.LayoutRes;
import app.login.page.ViewIds;
import psdk.view.PLL;
import psdk.view.PTV;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import passport.phonehistory.PhoneHistory;
import app.login.finger.StringUtils;

public class PSRL extends PLL
{
    public PTV firstNameView;
    public PTV secondNameView;
    public PLV lineView;
    /**
     * Held weakly so this row does not keep the input field alive; once the field is collected, a
     * tap only hides the row.
     */
    public WeakReference<EditText> userNameEditRef;

  public PSRL(Context paramContext)
  {
    super(paramContext);
    initViews(paramContext);
  }

  public PSRL(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    initViews(paramContext);
  }

  public PSRL(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
    initViews(paramContext);
  }

  /**
   * Inflates the child layout into this view, so the three lookups below must find their ids in
   * it; the row starts hidden until updateSuggestions shows it.
   */
  public final void initViews(Context paramContext)
  {
    LayoutInflater.from(paramContext).inflate(LayoutRes.psdk_username_support_layout, this);
    firstNameView = ((PTV)findViewById(ViewIds.psdk_username_support_name1));
    secondNameView = ((PTV)findViewById(ViewIds.psdk_username_support_name2));
    // Each name view gets its own listener, which reads the view's text at click time, so it fills
    // whatever name was last set on that view.
    firstNameView.setOnClickListener(new SuggestionClickListener());
    secondNameView.setOnClickListener(new SuggestionClickListener());
    lineView = ((PLV)findViewById(ViewIds.psdk_username_support_line));
    setVisibility(View.GONE);
  }

  public void setUserNameEnter(EditText editText) {
    userNameEditRef = new WeakReference<>(editText);
  }

  public void updateSuggestions(String paramString) {
    // 取出历史账号中以输入内容开头的账号
    ArrayList<String> sources = new ArrayList<>();
    // Matches keep the order of phoneNumbers and empty entries are skipped. The input must not be
    // null, since String.startsWith throws on a null prefix once a non-empty stored number is
    // checked.
    for (String phone : PhoneHistory.getInstance().phoneNumbers) {
      if (!StringUtils.isEmpty(phone) && phone.startsWith(paramString)) {
        sources.add(phone);
      }
    }
    // An empty input matches every number, so it is rejected here. Example: history 13800001111,
    // 13800002222, 13900003333 and input 138 give two matches, so both names and the line are
    // shown; input 1390 gives one match, secondName stays empty, so the second name and the line
    // are hidden; input 13800001111 equals firstName, so the row is hidden.
    if ((sources.size() > 0) && (!StringUtils.isEmpty(paramString))) {
      String firstName = sources.get(0);
      String secondName = "";
      if (sources.size() >= 2) {
        secondName = sources.get(1);
      }
      //输入与提示的账号相同的话，则隐藏提示框
        if ((!paramString.equals(firstName)) && (!paramString.equals(secondName))) {
          //匹配到的账号提示
            if ((StringUtils.isEmpty(firstName)) && (StringUtils.isEmpty(secondName))) {
              //隐藏历史账号的显示
              setVisibility(View.GONE);
            } else {
              //设为显示
              setVisibility(View.VISIBLE);
              if (!StringUtils.isEmpty(firstName)) {
                if (this.firstNameView != null) {
                  firstNameView.setVisibility(View.VISIBLE);
                  firstNameView.setText(firstName);
                }
              } else {
                  //隐藏账号
                setViewVisibility(this.firstNameView, View.GONE);
              }
              if (!StringUtils.isEmpty(secondName)) {
                if (this.secondNameView != null) {
                  secondNameView.setVisibility(View.VISIBLE);
                  secondNameView.setText(secondName);
                }
              } else {
                setViewVisibility(this.secondNameView, View.GONE);
              }
              //第一个账号和第二个账号均不为空时，显示第一个和第二个账号之间的view
              if ((StringUtils.isEmpty(firstName)) || (StringUtils.isEmpty(secondName)))
              {
                setViewVisibility(lineView, View.GONE);
              } else {
                setViewVisibility(lineView, View.VISIBLE);
              }
            }
      } else {
          //输入与匹配到的账号相同时隐藏
          setVisibility(View.GONE);
      }
    } else {
       //没有匹配的账号或输入为空，则隐藏
      setVisibility(View.GONE);
    }
  }

  public final void setViewVisibility(View view, int visibility) {
    if (view == null) {
      return;
    }
      view.setVisibility(visibility);
  }

    /**
     * 用户名输入框填充选中的账号
     */
  public static void fillUserName(PSRL parent, String username) {
    // Hides the row first, even when the field is gone or the name is empty and nothing gets
    // filled.
    parent.setVisibility(View.GONE);
    if ((parent.userNameEditRef == null) || (parent.userNameEditRef.get() == null) || (StringUtils.isEmpty(username))) {
      return;
    }
    EditText editText = parent.userNameEditRef.get();
    editText.setText(username);
    // Puts the cursor after the last character of the filled name.
    editText.setSelection(username.length());
  }

  public class SuggestionClickListener
    implements View.OnClickListener
  {
      public SuggestionClickListener()
      {
      }

      @Override
      public void onClick(View v)
      {
          if ((v instanceof TextView)) {
              String name = ((TextView)v).getText().toString();
              fillUserName(PSRL.this, name);
          }
      }
  }
}
