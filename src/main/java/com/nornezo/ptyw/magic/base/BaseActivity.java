/*
 * Base for plain activities. Before the framework's onCreate runs, it calls
 * CommonUtils.ensureInitialized with the activity. Each lifecycle callback is logged with the
 * concrete class name under the "activity" tag, and resume and pause are reported to the
 * MobclickAgent analytics agent. Every override logs first and then calls super, so the log entry
 * comes before the framework's own work for that step.
 */
package com.nornezo.ptyw.magic.base;

import android.app.Activity;
import android.os.Bundle;

import com.umeng.analytics.MobclickAgent;
import com.nornezo.ptyw.common.CommonUtils;
import com.nornezo.ptyw.common.DebugLog;

/**
 * 所有Activity的基类，用于处理公共的操作等
 */
public class BaseActivity extends Activity {
    public static final String TAG = "activity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Initialisation runs before super.onCreate, so it has already happened for any subclass
        // code placed after that subclass's own super.onCreate call.
        CommonUtils.ensureInitialized(this);
        DebugLog.logError(TAG, this.getClass().getName() + "---------onCreate");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        DebugLog.logError(TAG, this.getClass().getName() + "---------onResume");
        super.onResume();
        // The agent calls run after super.onResume and super.onPause. A subclass that overrides
        // either method must call super, or these calls are skipped.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        DebugLog.logError(TAG, this.getClass().getName() + "---------onPause");
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStart() {
        DebugLog.logError(TAG, this.getClass().getName() + "---------onStart");
        super.onStart();
    }

    @Override
    protected void onStop() {
        DebugLog.logError(TAG, this.getClass().getName() + "---------onStop");
        super.onStop();
    }

    @Override
    protected void onRestart() {
        DebugLog.logError(TAG, this.getClass().getName() + "---------onRestart");
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        DebugLog.logError(TAG, this.getClass().getName() + "---------onDestroy");
        // The class name comes from getClass, so a subclass's log entries show the subclass name
        // rather than BaseActivity.
        super.onDestroy();
    }
}
