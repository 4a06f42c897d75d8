package com.velnenix.act;

import android.view.View;
import android.view.ViewGroup;

import com.velnenix.Drive;
import com.velnenix.bean.Account;
import com.velnenix.constant.Constant;
import com.velnenix.service.APP;

import java.util.Map;

import stubserver.Backend;
import stubserver.Store;

/** Steps the account tests share: a clean signed-out start, waits. */
final class Steps {
    private Steps() {
    }

    /** The app's static sign-in state as a fresh process has it. */
    static void signedOut() {
        Constant.ACCOUNT = new Account();
        APP.bLogin = false;
        Constant.main = null;
    }

    /** Whether the button can be used: for a compound button such as StandardButton, its clickable child. */
    static boolean enabled(View v) {
        if (v.hasOnClickListeners() || !(v instanceof ViewGroup)) return v.isEnabled();
        for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View c = ((ViewGroup) v).getChildAt(i);
            if (c.hasOnClickListeners() || c instanceof ViewGroup) return enabled(c);
        }
        return v.isEnabled();
    }

    /** The last SMS code the stand-in server sent to the mobile. */
    static String sms(Backend b, String mobile) {
        Drive.until(() -> b.store.find("sms", Store.eq("mobile", mobile)) != null, 5000);
        return b.store.find("sms", Store.eq("mobile", mobile)).get("vcode");
    }

    static Map<String, String> user(Backend b, String mobile) {
        return b.store.find("user", Store.eq("account", mobile));
    }
}
