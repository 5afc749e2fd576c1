/*
 * Splits a four-character code across four single-character EditText boxes inflated from a layout.
 * Each box's TextWatcher keeps at most one character in that box. After every change the watcher
 * clears the error background and notifies the registered listener. It then moves focus forward
 * when a character is entered and back when the box is emptied. Filling the last box hides the
 * soft keyboard. getText and setText join and split the code across the boxes, and
 * setInputErrorEditStyle marks the first empty box. The focus listener puts the cursor at the end
 * of a box, which the watchers depend on to keep the newly typed character.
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

public class SecurityCodeInput extends LinearLayout {
    private static final String TAG = "SecurityCodeInput";
    private EditText security_code1;
    private EditText security_code2;
    private EditText security_code3;
    private EditText security_code4;
    /**
     * Stays null until setEditExpandFuncListener is called; every watcher checks for null before
     * calling it.
     */
    private EditExpandFuncListener editListener;

    public SecurityCodeInput(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public SecurityCodeInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SecurityCodeInput(Context context) {
        super(context);
        init(context);
    }

    void init(Context context){
        LayoutInflater.from(context).inflate(R.layout.security_code_input,this,true);
        security_code1 = (EditText) findViewById(R.id.et_share_code1);
        security_code2 = (EditText) findViewById(R.id.et_share_code2);
        security_code3 = (EditText) findViewById(R.id.et_share_code3);
        security_code4 = (EditText) findViewById(R.id.et_share_code4);

        security_code1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // s already holds the new text. If the user types "7" after an existing "3", s is
                // "37" with start=1, so the box keeps "7". If "7" is typed before the "3", start=0
                // and the first character "7" is kept. The nested setText runs this watcher again
                // on the shorter text.
                if(1 < s.length()){
                    if(start ==0)
                        security_code1.setText(s.toString().substring(start, 1));
                    else
                        security_code1.setText(s.toString().substring(start,s.length()));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Rewriting the background on every change removes any error style set by
                // setInputErrorEditStyle as soon as the box is edited.
                security_code1.setBackgroundResource(R.drawable.share_camera_code_input_bg);
                if(editListener != null){
                    editListener.textChangeState();
                }
                // The first box has no box before it, so emptying it leaves focus where it is.
                if(s.length() > 0)
                    security_code2.requestFocus();
            }
        });
        security_code2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(1 < s.length()){
                    if(start ==0)
                        security_code2.setText(s.toString().substring(start, 1));
                    else
                        security_code2.setText(s.toString().substring(start,s.length()));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                security_code2.setBackgroundResource(R.drawable.share_camera_code_input_bg);
                if(editListener != null){
                    editListener.textChangeState();
                }
                if(s.length() > 0)
                    security_code3.requestFocus();
                else
                    security_code1.requestFocus();
            }
        });
        security_code3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(1 < s.length()){
                    if(start ==0)
                        security_code3.setText(s.toString().substring(start, 1));
                    else
                        security_code3.setText(s.toString().substring(start,s.length()));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                security_code3.setBackgroundResource(R.drawable.share_camera_code_input_bg);
                if(editListener != null){
                    editListener.textChangeState();
                }
                if(s.length() > 0)
                    security_code4.requestFocus();
                else
                    security_code2.requestFocus();
            }
        });
        security_code4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(1 < s.length()){
                    if(start ==0)
                        security_code4.setText(s.toString().substring(start, 1));
                    else
                        security_code4.setText(s.toString().substring(start,s.length()));
                }
                // Any non-empty last box counts as a complete code, so the keyboard is hidden
                // there. The last box has no next box to move focus to.
                if(1 <= s.length()){
                    //close keyboard
                    InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if(imm != null)
                        imm.hideSoftInputFromWindow(security_code4.getWindowToken(), 0);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                security_code4.setBackgroundResource(R.drawable.share_camera_code_input_bg);
                if(editListener != null){
                    editListener.textChangeState();
                }
                // Focus only moves back here; when a character is entered the last box keeps
                // focus.
                if(1 > s.length()){
                    security_code3.requestFocus();
                }
            }
        });

        // Putting the cursor at the end on focus means the next typed character lands after any
        // existing one. The onTextChanged logic then keeps the new character.
        security_code1.setOnFocusChangeListener(new CustomerEditFocus(security_code1));
        security_code2.setOnFocusChangeListener(new CustomerEditFocus(security_code2));
        security_code3.setOnFocusChangeListener(new CustomerEditFocus(security_code3));
        security_code4.setOnFocusChangeListener(new CustomerEditFocus(security_code4));

        // Only the first box handles the back key. Returning false still lets the system handle
        // the key as usual.
        security_code1.setOnKeyListener((v, keyCode, event) -> {
            switch (keyCode){
                case KeyEvent.KEYCODE_BACK:
                    security_code1.clearFocus();
                    break;
            }
            return false;
        });

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    int dip2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        // The 0.5 rounds to the nearest pixel: at density 1.5, 15dp gives 22.5 + 0.5 = 23.0, so
        // the result is 23.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Shared by all four boxes; each instance holds the box whose cursor it moves.
     */
    public static class CustomerEditFocus implements OnFocusChangeListener{
        private final EditText mCustom_et;

        public CustomerEditFocus(EditText editText){
            mCustom_et = editText;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if(hasFocus){
                mCustom_et.setSelection(mCustom_et.getText().length());
            }
        }
    }

    public void setInputErrorEditStyle(){
        // Trimming makes a whitespace-only box count as empty. Only the first empty box in order
        // is marked and focused; if all four are filled, nothing changes.
        if(TextUtils.isEmpty(security_code1.getText().toString().trim())){
            security_code1.setBackgroundResource(R.drawable.share_camera_code_input_error_bg);
            security_code1.requestFocus();
        }else if(TextUtils.isEmpty(security_code2.getText().toString().trim())){
            security_code2.setBackgroundResource(R.drawable.share_camera_code_input_error_bg);
            security_code2.requestFocus();
        }else if(TextUtils.isEmpty(security_code3.getText().toString().trim())){
            security_code3.setBackgroundResource(R.drawable.share_camera_code_input_error_bg);
            security_code3.requestFocus();
        }else if(TextUtils.isEmpty(security_code4.getText().toString().trim())){
            security_code4.setBackgroundResource(R.drawable.share_camera_code_input_error_bg);
            security_code4.requestFocus();
        }
    }

    /**
     * Empty boxes add nothing, so the result can be shorter than four characters. Boxes "1", "",
     * "3", "4" give "134".
     */
    public String getText(){
        return security_code1.getText().toString()+security_code2.getText().toString()+
               security_code3.getText().toString()+security_code4.getText().toString();
    }

    /**
     * Each setText goes through that box's watcher, so focus can move and the listener can be
     * called for each box; focus then goes back to the first box for the next code.
     */
    public void clearText() {
        security_code1.setText("");
        security_code2.setText("");
        security_code3.setText("");
        security_code4.setText("");
        security_code1.requestFocus();
    }

    public void setText(String mText) {
        // Characters fill the boxes from the first one onward. A shorter string leaves the later
        // boxes unchanged, and characters past the fourth are ignored. Each setText runs that
        // box's watcher, so focus and the listener react as if the user had typed. A null argument
        // throws at length().
        if(mText.length()>=1)
            security_code1.setText(mText.substring(0,1));
        if(mText.length()>=2)
            security_code2.setText(mText.substring(1,2));
        if(mText.length()>=3)
            security_code3.setText(mText.substring(2,3));
        if(mText.length()>=4)
            security_code4.setText(mText.substring(3,4));
    }

    public interface EditExpandFuncListener{
        /**
         * Called from afterTextChanged of every box, once for each change, including changes made
         * by setText and clearText.
         */
        void textChangeState();
    }

    public void setEditExpandFuncListener(EditExpandFuncListener editListener){
        this.editListener = editListener;
    }
}
