/*
 * Turns the platform call-state callbacks into four reported codes and passes them to one
 * registered OnCallStateChangedListener. startListener registers a PhoneStateListener with the
 * TelephonyManager, and its callback maps each state to a code using the isRinging flag. report
 * then forwards the code and the number, and stopListener unregisters the callback. The listener
 * can be set before or after starting, because report checks for null at each event.
 */
package com.galtalio.yx.listener;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

/**
 * 电话状态监听：0 挂断（空闲），1 接听，2 拨打，3 响铃。
 */
public class CallingStateListener {

    private static final String TAG = "CallingStateListener";

    private Context mContext;
    private OnCallStateChangedListener mOnCallStateChangedListener;
    private PhoneStateListener mPhoneStateListener;
    /**
     * Records whether the phone has rung since the last idle state; this flag is what tells an
     * answered incoming call from an outgoing one.
     */
    private boolean isRinging = false;

    public CallingStateListener(Context context) {
        // Keeps the application context so this object does not hold on to an activity.
        mContext = context.getApplicationContext();
    }

    public void setOnCallStateChangedListener(OnCallStateChangedListener listener) {
        mOnCallStateChangedListener = listener;
    }

    /**
     * 开始监听来电和去电
     */
    public void startListener() {
        TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        // Without a telephony service nothing is registered, and stopListener will then also
        // return early.
        if (telephonyManager == null) {
            return;
        }
        mPhoneStateListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                switch (state) {
                    case TelephonyManager.CALL_STATE_RINGING://响铃
                        isRinging = true;
                        report(3, incomingNumber);
                        break;
                    case TelephonyManager.CALL_STATE_OFFHOOK://响过铃为接听，否则为拨打
                        // Example: RINGING then OFFHOOK reports 3, then 1; OFFHOOK with no ring
                        // before it reports 2.
                        report(isRinging ? 1 : 2, incomingNumber);
                        break;
                    case TelephonyManager.CALL_STATE_IDLE://挂断
                        // Cleared on idle so that the next outgoing call is not taken for an
                        // answered one.
                        isRinging = false;
                        report(0, incomingNumber);
                        break;
                    default:
                        break;
                }
            }
        };
        try {
            telephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        } catch (SecurityException e) {
            // Without the phone-state permission the callback stays unregistered and no code is
            // ever reported; the failure is only logged.
            Log.w(TAG, "no permission to read the phone state", e);
        }
    }

    /**
     * 停止监听
     */
    public void stopListener() {
        TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager == null || mPhoneStateListener == null) {
            return;
        }
        // LISTEN_NONE removes the callback from the TelephonyManager; mPhoneStateListener itself
        // is kept.
        telephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
    }

    private void report(int state, String number) {
        // Events that arrive while no listener is set are dropped, not queued.
        if (mOnCallStateChangedListener != null) {
            mOnCallStateChangedListener.onCallStateChanged(state, number);
        }
    }

    public interface OnCallStateChangedListener {
        void onCallStateChanged(int state, String incomingNumber);
    }
}
