/*
 * Base for activities built on the support FragmentActivity, so they can host support fragments
 * such as BaseFragment. It calls CommonUtils.ensureInitialized before the framework's onCreate. It
 * logs each lifecycle callback with the concrete class name under the "FragmentActivity" tag and
 * reports resume and pause to MobclickAgent. It mirrors BaseActivity step for step, differing only
 * in its parent class and tag.
 */
package com.nornezo.ptyw.magic.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.umeng.analytics.MobclickAgent;
import com.nornezo.ptyw.common.CommonUtils;
import com.nornezo.ptyw.common.DebugLog;

public class BaseFragmentActivity extends FragmentActivity {
    public static final String TAG = "FragmentActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so subclass code after its own super.onCreate call sees the
        // shared setup already done.
        CommonUtils.ensureInitialized(this);
        DebugLog.logError(TAG,this.getClass().getName()+"---------onCreate");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        DebugLog.logError(TAG,this.getClass().getName()+"---------onResume");
        super.onResume();
        // The agent calls follow super.onResume and super.onPause. Overrides that skip super also
        // skip these calls.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        DebugLog.logError(TAG,this.getClass().getName()+"---------onPause");
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStart() {
        DebugLog.logError(TAG,this.getClass().getName()+"---------onStart");
        super.onStart();
    }

    @Override
    protected void onStop() {
        DebugLog.logError(TAG,this.getClass().getName()+"---------onStop");
        super.onStop();
    }

    @Override
    protected void onRestart() {
        DebugLog.logError(TAG,this.getClass().getName()+"---------onRestart");
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        DebugLog.logError(TAG,this.getClass().getName()+"---------onDestroy");
        // Logging comes before super here as in every other callback, so the entry is written even
        // if the framework's teardown throws.
        super.onDestroy();
    }
}
