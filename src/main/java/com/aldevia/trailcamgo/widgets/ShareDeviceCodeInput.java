/*
 * Builds a six-box entry for a share code: a layout is inflated into this LinearLayout, and each
 * box is an EditText held to one character. Each box has a TextWatcher that trims extra input,
 * resets the box's background and notifies the registered EditExpandFuncListener. The watcher then
 * moves focus to the next box when the box fills, or to the previous one when it empties, so
 * typing steps forward and deleting steps back. The focus listener puts the cursor at the end of a
 * box it enters, which is what lets a new character replace the old one. Callers read the code
 * with getText, clear it with clearText and flag the first empty box with setInputErrorEditStyle.
 */
package com.aldevia.trailcamgo.widgets;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.aldevia.trailcamgo.R;

public class ShareDeviceCodeInput extends LinearLayout {

    private static final String TAG = "ShareDeviceCodeInput";
    //设置输入框扩展监听
    private EditExpandFuncListener editListener;
    /**
     * The six boxes in reading order; the watchers chain focus from 1 to 6, and getText joins them
     * in the same order.
     */
    private EditText verify_code1;
    private EditText verify_code2;
    private EditText verify_code3;
    private EditText verify_code4;
    private EditText verify_code5;
    private EditText verify_code6;

    public ShareDeviceCodeInput(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public ShareDeviceCodeInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ShareDeviceCodeInput(Context context) {
        super(context);
        init(context);
    }

    /**
     * Every constructor calls this, and it must run before any other method because it fills all
     * six box fields from the inflated layout; an id missing from share_camera_code_input would
     * leave a field null and fail at its first listener call.
     */
    void init(Context context) {

        LayoutInflater.from(context).inflate(R.layout.share_camera_code_input, this, true);
        verify_code1 = (EditText) findViewById(R.id.et_share_code1);
        verify_code2 = (EditText) findViewById(R.id.et_share_code2);
        verify_code3 = (EditText) findViewById(R.id.et_share_code3);
        verify_code4 = (EditText) findViewById(R.id.et_share_code4);
        verify_code5 = (EditText) findViewById(R.id.et_share_code5);
        verify_code6 = (EditText) findViewById(R.id.et_share_code6);

        verify_code1.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps the box to one character. With the cursor at the end, typing 7 into a box
                // holding 3 gives s = "37" and start = 1, so the substring from start leaves "7".
                // Typing at the front gives start = 0, and the first character, again "7", is
                // kept. The setText call re-enters this watcher with start 0, so a paste of "78"
                // after the 3 becomes "78" and then "7" on that second pass.
                if (1 < s.length()) {
                    if (start == 0) {
                        verify_code1.setText(s.toString().substring(start, 1));
                    } else {
                        verify_code1.setText(s.toString().substring(start, s.length()));
                    }
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Drops any red error style set by setInputErrorEditStyle as soon as this box's
                // text changes.
                verify_code1.setBackgroundResource(R.drawable.share_camera_code_input_bg);
                if (editListener != null) {
                    // Runs on every change, including the nested one caused by the trimming
                    // setText, so the listener can be called more than once for one keystroke.
                    editListener.textChangeState();
                }
                // Box 1 has no earlier box, so emptying it leaves focus where it is.
                if (s.length() > 0) {
                    verify_code2.requestFocus();
                }
            }
        });

        verify_code2.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same one-character trim as the first box.
                if (1 < s.length()) {
                    if (start == 0) {
                        verify_code2.setText(s.toString().substring(start, 1));
                    } else {
                        verify_code2.setText(s.toString().substring(start, s.length()));
                    }
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                verify_code2.setBackgroundResource(R.drawable.share_camera_code_input_bg);
                if (editListener != null) {
                    editListener.textChangeState();
                }
                // Filling moves focus on to box 3; emptying it, as with backspace, moves back to
                // box 1, so the next backspace clears that box.
                if (s.length() > 0) {
                    verify_code3.requestFocus();
                } else {
                    verify_code1.requestFocus();
                }
            }
        });

        verify_code3.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (1 < s.length()) {
                    if (start == 0) {
                        verify_code3.setText(s.toString().substring(start, 1));
                    } else {
                        verify_code3.setText(s.toString().substring(start, s.length()));
                    }
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                verify_code3.setBackgroundResource(R.drawable.share_camera_code_input_bg);
                if (editListener != null) {
                    editListener.textChangeState();
                }
                if (s.length() > 0) {
                    verify_code4.requestFocus();
                } else {
                    verify_code2.requestFocus();
                }
            }
        });

        verify_code4.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (1 < s.length()) {
                    if (start == 0) {
                        verify_code4.setText(s.toString().substring(start, 1));
                    } else {
                        verify_code4.setText(s.toString().substring(start, s.length()));
                    }
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                verify_code4.setBackgroundResource(R.drawable.share_camera_code_input_bg);
                if (editListener != null) {
                    editListener.textChangeState();
                }
                if (s.length() > 0) {
                    verify_code5.requestFocus();
                } else {
                    verify_code3.requestFocus();
                }
            }
        });

        verify_code5.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (1 < s.length()) {
                    if (start == 0) {
                        verify_code5.setText(s.toString().substring(start, 1));
                    } else {
                        verify_code5.setText(s.toString().substring(start, s.length()));
                    }
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                verify_code5.setBackgroundResource(R.drawable.share_camera_code_input_bg);
                if (editListener != null) {
                    editListener.textChangeState();
                }
                if (s.length() > 0) {
                    verify_code6.requestFocus();
                } else {
                    verify_code4.requestFocus();
                }
            }
        });

        verify_code6.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same trim as the other boxes.
                if (1 < s.length()) {
                    if (start == 0) {
                        verify_code6.setText(s.toString().substring(start, 1));
                    } else {
                        verify_code6.setText(s.toString().substring(start, s.length()));
                    }
                }

                //最后一位输入后隐藏软键盘
                if (1 <= s.length()) {
                    // Any text left in the last box, typed or trimmed, hides the keyboard; the
                    // null check covers an unavailable input service.
                    InputMethodManager imm =
                            (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(verify_code6.getWindowToken(), 0);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                verify_code6.setBackgroundResource(R.drawable.share_camera_code_input_bg);
                if (editListener != null) {
                    editListener.textChangeState();
                }
                // The last box has no next box, so only the emptied case moves focus, back to box
                // 5.
                if (s.length() == 0) {
                    verify_code5.requestFocus();
                }
            }
        });

        // Each box gets its own listener instance bound to it, so the cursor is moved in the box
        // that gained focus.
        verify_code1.setOnFocusChangeListener(new CustomerEditFocus(verify_code1));
        verify_code2.setOnFocusChangeListener(new CustomerEditFocus(verify_code2));
        verify_code3.setOnFocusChangeListener(new CustomerEditFocus(verify_code3));
        verify_code4.setOnFocusChangeListener(new CustomerEditFocus(verify_code4));
        verify_code5.setOnFocusChangeListener(new CustomerEditFocus(verify_code5));
        verify_code6.setOnFocusChangeListener(new CustomerEditFocus(verify_code6));

        // Only box 1 handles the back key: it drops focus there, and returning false lets the key
        // event go on to its normal handling.
        verify_code1.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:  //返回键
                        verify_code1.clearFocus();
                        break;
                }
                return false;
            }
        });
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Adds no behaviour to the parent's layout pass.
        super.onLayout(changed, l, t, r, b);
    }

    /**
     * Converts dp to pixels, and adding 0.5 before the int cast rounds to nearest for positive
     * values: 10 dp at density 2.75 gives 27.5 + 0.5 = 28.0, so 28.
     */
    int dip2px(float dip) {
        float density = getResources().getDisplayMetrics().density;
        return (int) (dip * density + 0.5f);
    }

    /**
     * 输入框输入错误样式
     */
    public void setInputErrorEditStyle() {

        // Checks the boxes in order, then marks and focuses only the first one that is empty or
        // holds only whitespace; with all six filled, nothing changes. With boxes 1 to 3 filled
        // and 4 to 6 empty, only box 4 turns red. The red style lasts until that box's text next
        // changes.
        if (TextUtils.isEmpty(verify_code1.getText().toString().trim())) {
            verify_code1.setBackgroundResource(R.drawable.share_camera_code_input_error_bg);
            verify_code1.requestFocus();
        } else if (TextUtils.isEmpty(verify_code2.getText().toString().trim())) {
            verify_code2.setBackgroundResource(R.drawable.share_camera_code_input_error_bg);
            verify_code2.requestFocus();
        } else if (TextUtils.isEmpty(verify_code3.getText().toString().trim())) {
            verify_code3.setBackgroundResource(R.drawable.share_camera_code_input_error_bg);
            verify_code3.requestFocus();
        } else if (TextUtils.isEmpty(verify_code4.getText().toString().trim())) {
            verify_code4.setBackgroundResource(R.drawable.share_camera_code_input_error_bg);
            verify_code4.requestFocus();
        } else if (TextUtils.isEmpty(verify_code5.getText().toString().trim())) {
            verify_code5.setBackgroundResource(R.drawable.share_camera_code_input_error_bg);
            verify_code5.requestFocus();
        } else if (TextUtils.isEmpty(verify_code6.getText().toString().trim())) {
            verify_code6.setBackgroundResource(R.drawable.share_camera_code_input_error_bg);
            verify_code6.requestFocus();
        }
    }

    /**
     * 获取输入框组合内容
     */
    public String getText() {
        // Joins the boxes as typed, with no trimming; empty boxes add nothing, so "1", "", "3"
        // with the rest empty give "13" rather than a six-character string.
        StringBuilder content = new StringBuilder();
        content.append(verify_code1.getText().toString());
        content.append(verify_code2.getText().toString());
        content.append(verify_code3.getText().toString());
        content.append(verify_code4.getText().toString());
        content.append(verify_code5.getText().toString());
        content.append(verify_code6.getText().toString());

        return content.toString();
    }

    /**
     * 清空输入框所有内容
     */
    public void clearText() {
        // Each setText fires that box's watcher, so the listener is called six times and each
        // cleared box asks to move focus back; focus then goes to the first box for the next code.
        verify_code1.setText("");
        verify_code2.setText("");
        verify_code3.setText("");
        verify_code4.setText("");
        verify_code5.setText("");
        verify_code6.setText("");
        verify_code1.requestFocus();
    }

    //获取输入框焦点监听
    public static class CustomerEditFocus implements OnFocusChangeListener {
        private EditText custom_et;

        public CustomerEditFocus(EditText et) {
            custom_et = et;
        }

        @Override
        public void onFocusChange(View view, boolean arg1) {
            // arg1 is true when the view gains focus. Placing the cursor after the text means the
            // next typed character lands at start 1, and the watcher's trim keeps only that
            // character, so typing into a filled box replaces its digit.
            if (arg1) {
                custom_et.setSelection(custom_et.getText().length());
            }
        }
    }

    /**
     * Passes no arguments, so a listener must read the state itself, for example through getText.
     */
    public interface EditExpandFuncListener {
        //输入框文本改变监听
        void textChangeState();
    }

    /**
     * Replaces any earlier listener; passing null stops the notifications, since every watcher
     * checks for null.
     */
    public void setEditExpandFuncListener(EditExpandFuncListener listener) {
        editListener = listener;
    }
}
