// Working replacement for the unserved OTP entry widget: one numeric field of four digits.
package com.otpview;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import otp.OTPListener;

public class OTPTextView extends EditText {
    private static final int LENGTH = 4;
    private OTPListener otpListener;

    public OTPTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (otpListener != null) {
                    otpListener.onInteractionListener();
                    if (s.length() == LENGTH) otpListener.onOTPComplete(s.toString());
                }
            }
        });
    }

    public void setOtpListener(OTPListener otpListener) {
        this.otpListener = otpListener;
    }

    public String getOtp() {
        return getText().toString();
    }

    public void setOTP(String otp) {
        setText(otp);
    }

    public void showError() {
        setError("Enter the " + LENGTH + " digit code");
    }
}
