// Working replacement for the listener of the unserved OTP entry widget: only the members the project calls.
package otp;

public interface OTPListener {
    void onInteractionListener();

    void onOTPComplete(String otp);
}
