/*
 * Drives a six-box SMS code entry in which each EditText holds one digit and the shared
 * currentIndex marks the box that takes the next digit. Typed keys, a pasted six-digit string or
 * fillCode each write one digit into the current box. CodeTextWatcher then advances currentIndex,
 * moves focus and writes the next queued digit, so a whole code fills box by box. Deleting steps
 * the index back. Each box's underline is disabled while the box is filled and re-enabled when it
 * is emptied. The listener hears of clicks, of focus, of the sixth digit and, in elder mode, of
 * every text change.
 */
package app.login.sms;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.KeyListener;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;

import app.login.finger.StringUtils;
import app.login.page.ViewIds;
import passport.runtime.PassportUtils;
import passport.statistics.LoginStatistics;

/**
 * 验证码viewHolder
 */

public class SmsCodeViewHolder {
    public ViewActionListener listener;
    public TextView phoneText;
    public TextView verifyCodeText;
    public ArrayList<EditText> codeBlocks;
    public ArrayList<View> lineViews;
    /**
     * Index of the box that takes the next digit, from 0 to 6; it reaches 6 only after the sixth
     * digit, and getCurrentBlock then maps it back to the last box.
     */
    public int currentIndex;
    /**
     * While true, a delete key resets the underlines through clearHandler instead of clearing a
     * box; the handler sets it back to false.
     */
    public boolean isClearing = false;
    /**
     * Consumed one character per advance in afterTextChanged and set to null once the last one is
     * taken.
     */
    public String pendingDigits; // 暂存待自动填入的验证码字符
    /**
     * Moved into pendingDigits only when it holds exactly five characters and the first box has
     * just been filled; otherwise it stays as it is.
     */
    public String autoFillCode = ""; // 粘贴6位验证码时暂存的后5位

    public SmsCodeViewHolder(View view, ViewActionListener l) {
        listener = l;
        codeBlocks = new ArrayList<>();
        lineViews = new ArrayList<>();
        currentIndex = 0;
        codeBlocks.add((EditText) view.findViewById(ViewIds.enter_pwd_block1));
        codeBlocks.add((EditText) view.findViewById(ViewIds.enter_pwd_block2));
        codeBlocks.add((EditText) view.findViewById(ViewIds.enter_pwd_block3));
        codeBlocks.add((EditText) view.findViewById(ViewIds.enter_pwd_block4));
        codeBlocks.add((EditText) view.findViewById(ViewIds.enter_pwd_block5));
        codeBlocks.add((EditText) view.findViewById(ViewIds.enter_pwd_block6));

        lineViews.add(view.findViewById(ViewIds.vcode_line1));
        lineViews.add(view.findViewById(ViewIds.vcode_line2));
        lineViews.add(view.findViewById(ViewIds.vcode_line3));
        lineViews.add(view.findViewById(ViewIds.vcode_line4));
        lineViews.add(view.findViewById(ViewIds.vcode_line5));
        lineViews.add(view.findViewById(ViewIds.vcode_line6));

        // Each box gets its own watcher, key listener and filters, but all of them share
        // currentIndex, pendingDigits and the line views, which lets a change in one box drive the
        // next.
        for (EditText item : codeBlocks) {
            item.addTextChangedListener(new CodeTextWatcher());
            item.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        // Reports the current box rather than the box that gained focus, so
                        // tapping any box points the caller at the next box to fill.
                        listener.onViewClick(getCurrentBlock());
                    }
                }
            });
            item.setKeyListener(new KeyListener() {
                @Override
                public boolean onKeyUp(View v, Editable text, int keyCode,
                        KeyEvent event) {
                    // Delete never removes text from the focused box directly; clearing box
                    // currentIndex - 1 fires that box's watcher, which decrements currentIndex.
                    // Example: with all six boxes filled, currentIndex is 6, box 5 is cleared and
                    // the index drops to 5.
                    if (keyCode == KeyEvent.KEYCODE_DEL) {
                        if (isClearing) {
                            clearHandler.sendEmptyMessage(0);
                        } else if (currentIndex != 0) {
                            codeBlocks.get(currentIndex - 1).setText(null);
                        }
                        return true;
                    }
                    if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
                        // Hardware digit keys are written on key-up as the digit's text, e.g.
                        // KEYCODE_7 minus KEYCODE_0 gives 7, and the append passes through the
                        // filters and the watcher like typed input.
                        getCurrentBlock().getText().append((keyCode - KeyEvent.KEYCODE_0) + "");
                    }
                    return false;
                }

                @Override
                public boolean onKeyOther(View view, Editable text, KeyEvent event) {
                    return false;
                }

                @Override
                public boolean onKeyDown(View view, Editable text, int keyCode,
                        KeyEvent event) {
                    return false;
                }

                @Override
                public int getInputType() {
                    return InputType.TYPE_CLASS_NUMBER;
                }

                @Override
                public void clearMetaKeyState(View view, Editable content, int states) {
                }
            });
            InputFilter filter = new InputFilter(){
                @Override
                public CharSequence filter(CharSequence source, int start, int end,
                        Spanned dest, int dstart, int dend) {
                    // A single non-digit anywhere in the inserted text rejects the whole insertion
                    // by returning an empty replacement.
                    for (int i = start; i < end; i++) {
                        if (!Character.isDigit(source.charAt(i))) {
                            return "";
                        }
                    }
                    // 粘贴6位验证码时，第一位填入当前EditText，后5位暂存，稍后自动填充
                    if (6 == end) {
                        // The test is on end alone; for a paste of "123456" (start 0, end 6) this
                        // keeps "23456", and returning null passes the text on so that
                        // LengthFilter(1) keeps only "1" in this box.
                        autoFillCode = String.valueOf(source.subSequence(1, end));
                    }
                    return null;
                }
            };
            // Order matters: the digit filter must see the full pasted text before LengthFilter(1)
            // cuts it to one character.
            item.setFilters(new InputFilter[] {filter, new InputFilter.LengthFilter(1)});
        }

        view.findViewById(ViewIds.enter_pwd_edits).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onViewClick(getCurrentBlock());
            }
        });

        phoneText = (TextView) view.findViewById(ViewIds.tv_sms_phone);
        verifyCodeText = (TextView) view.findViewById(ViewIds.tv_verify_code);
        verifyCodeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDismissed();
            }
        });
    }

    public EditText getCurrentBlock() {
        // currentIndex is 6 after the sixth digit; returning box 5 then keeps callers such as the
        // delete key and fillCode within the six entries of the list.
        if (currentIndex > 5) {
            return codeBlocks.get(currentIndex - 1);
        } else {
            return codeBlocks.get(currentIndex);
        }
    }

    /**
     * Writes the first character into the current box and queues the rest, and the watcher fills
     * the remaining boxes. Example: "123456" from box 0 sets box 0 to "1" and queues "23456"; each
     * advance pops one digit until box 5 holds "6" and onSecondaryAction fires. An empty code
     * throws StringIndexOutOfBoundsException at charAt(0).
     */
    public void fillCode(String code) {
        LoginStatistics.logFormat("SmsCodeViewHolder--> ", "the parse date is : ", code);
        char charValue = code.charAt(0);
        if (code.length() > 1) {
            // A one-character code leaves pendingDigits as it was rather than clearing it.
            pendingDigits = code.substring(1);
        }

        EditText block = getCurrentBlock();
        block.setText(String.valueOf(charValue));
        block.setSelection(block.getText().length());
    }

    public class CodeTextWatcher implements TextWatcher {
        /**
         * Set in beforeTextChanged and read in afterTextChanged to tell a one-character insert
         * from a one-character delete.
         */
        public int afterLength;
        public int beforeLength;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // In elder mode every text change, including each step of an automatic fill, triggers
            // onPrimaryAction.
            if (PassportUtils.isElderMode() && listener != null) {
                listener.onPrimaryAction();
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            afterLength = after;
            beforeLength = count;
        }

        @Override
        public void afterTextChanged(Editable s) {
            // after == count + 1 means one character was added. Typing into an empty box gives
            // count 0 and after 1, and a deletion gives count 1 and after 0. A same-length
            // replacement matches neither branch and leaves currentIndex unchanged.
            if (afterLength == beforeLength + 1) {
                lineViews.get(currentIndex).setEnabled(false);
                // The sixth digit reports completion and moves currentIndex to 6 without moving
                // focus.
                if (currentIndex == 5) {
                    listener.onSecondaryAction();
                    currentIndex ++;
                } else {
                    currentIndex ++;
                    getCurrentBlock().requestFocus();
                    if (pendingDigits == null && ! StringUtils.isEmpty(autoFillCode)) {
                        // A pasted code is taken up only right after the first box fills, and only
                        // when exactly five digits were kept.
                        if (currentIndex == 1 && 5 == autoFillCode.length()) {
                            pendingDigits = autoFillCode;
                            autoFillCode = "";
                        }
                    }

                    if (pendingDigits != null && pendingDigits.length() > 0) {
                        char charValue = pendingDigits.charAt(0);
                        if (pendingDigits.length() > 1) {
                            pendingDigits = pendingDigits.substring(1);
                        } else {
                            pendingDigits = null;
                        }
                        // This setText fires the next box's watcher inside the current call, and
                        // that watcher advances again and takes the next digit, so a queue of five
                        // digits fills boxes 1 to 5 through nested calls.
                        getCurrentBlock().setText(String.valueOf(charValue));
                    }
                }
            } else if (afterLength == beforeLength - 1) {
                // Keeps the index from going below 0; from box 0 the index stays at 0 and only
                // that box's line is re-enabled.
                if (currentIndex != 0) {
                    currentIndex --;
                }
                // Re-enables the line of the box that was just emptied and returns focus to that
                // box.
                lineViews.get(currentIndex).setEnabled(true);
                getCurrentBlock().requestFocus();
            }
        }
    }

    /**
     * Sends the same reset message as the delete key, and clearHandler removes any queued copy of
     * this runnable before it resets.
     */
    public Runnable clearRunnable = new Runnable() {
        @Override
        public void run() {
            clearHandler.sendEmptyMessage(0);
        }
    };

    /**
     * Bound to the main looper, so resets run on the UI thread even when they are posted from
     * another thread.
     */
    public Handler clearHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                // Removing clearRunnable first drops a reset that is still queued, so one reset is
                // not followed by a second one.
                removeCallbacks(clearRunnable);
                // Every underline returns to enabled and unselected, which is the state that
                // afterTextChanged undoes as boxes fill.
                for (View item : lineViews) {
                    item.setEnabled(true);
                    item.setSelected(false);
                }
                isClearing = false;
            } else {
                super.handleMessage(msg);
            }
        }
    };
}
