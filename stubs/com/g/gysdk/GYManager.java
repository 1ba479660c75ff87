// Stand-in for the one-click sign-in SDK's GYManager. There is no SIM card or carrier here: the
// device's phone number is a setting, GYManager.setPhoneNumber(...) or else the system property
// "gysdk.phone"; with neither, pre-login fails and the app goes on to SMS sign-in. With a number,
// ePreLogin succeeds, and eAccountLogin (no sign-in screen is shown; the user is taken to have
// tapped sign-in) answers the token tokenFor(number) = "gy:" + number, which the backend
// stand-in accepts as that number's carrier token. Answers arrive later, on the main thread.
package com.g.gysdk;

import android.os.Handler;
import android.os.Looper;

import com.cmic.sso.sdk.AuthRegisterViewConfig;
import com.g.gysdk.cta.ELoginThemeConfig;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class GYManager {

    public static final String PROPERTY = "gysdk.phone";
    private static final int CODE_SUCCESS = 30000;
    private static final int CODE_FAILED = 30001;

    private static final GYManager INSTANCE = new GYManager();
    private static volatile String phoneNumber;

    /** The SDK's id of this install, sent with every answer. */
    private final String gyuid = UUID.randomUUID().toString().replace("-", "");
    private final Map<String, AuthRegisterViewConfig> registerViewConfigs = new HashMap<>();
    /** The number the last successful pre-login was for; a sign-in uses it up. */
    private String preLoginNumber;

    private GYManager() {
    }

    public static GYManager getInstance() {
        return INSTANCE;
    }

    /** Sets the device's phone number; it wins over the system property. Null clears it. */
    public static void setPhoneNumber(String number) {
        phoneNumber = number;
    }

    /** The carrier token that eAccountLogin answers for a number. */
    public static String tokenFor(String number) {
        return "gy:" + number;
    }

    private static String currentNumber() {
        String number = phoneNumber != null ? phoneNumber : System.getProperty(PROPERTY);
        return number == null || number.trim().isEmpty() ? null : number.trim();
    }

    public synchronized boolean isPreLoginResultValid() {
        return preLoginNumber != null && preLoginNumber.equals(currentNumber());
    }

    /** The timeout is not needed: the stand-in answers at once. */
    public synchronized void ePreLogin(int timeoutMs, GyCallBack callBack) {
        String number = currentNumber();
        preLoginNumber = number;
        if (number == null) {
            answer(callBack, false, CODE_FAILED, error("no phone number on this device"));
            return;
        }
        answer(callBack, true, CODE_SUCCESS, data("number", mask(number)));
    }

    public synchronized void eAccountLogin(ELoginThemeConfig config, GyCallBack callBack) {
        if (!isPreLoginResultValid()) {
            answer(callBack, false, CODE_FAILED, error("pre-login has not succeeded"));
            return;
        }
        String number = preLoginNumber;
        preLoginNumber = null;
        answer(callBack, true, CODE_SUCCESS, data("token", tokenFor(number)));
    }

    /**
     * The views are kept but never shown or clicked, unlike the SDK, which adds them to its
     * sign-in screen.
     */
    public synchronized void addRegisterViewConfig(String key, AuthRegisterViewConfig config) {
        registerViewConfigs.put(key, config);
    }

    /** No sign-in screen is ever open, so there is nothing to close. */
    public void finishAuthActivity() {
    }

    /** No sign-in button is ever loading, so there is nothing to stop. */
    public void stopLoading() {
    }

    private void answer(final GyCallBack callBack, final boolean success, int code, String msg) {
        final GYResponse response = new GYResponse(success, code, msg, gyuid);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    callBack.onSuccess(response);
                } else {
                    callBack.onFailed(response);
                }
            }
        });
    }

    private static String mask(String number) {
        if (number.length() < 8) {
            return number;
        }
        return number.substring(0, 3) + "****" + number.substring(number.length() - 4);
    }

    private static String data(String key, String value) {
        try {
            return new JSONObject().put("data", new JSONObject().put(key, value)).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String error(String message) {
        try {
            return new JSONObject().put("errorMsg", message).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
