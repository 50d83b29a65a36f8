/*
 * Base support fragment that keeps a numeric type and an analytics page name given at
 * construction. It logs each lifecycle callback, including onDestroyView, with its concrete class
 * name under the "Fragment" tag. It reports page start from onResume and page end from onPause to
 * MobclickAgent under that page name. Both stored values are protected, so subclasses read them
 * directly.
 */
package com.nornezo.ptyw.magic.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.umeng.analytics.MobclickAgent;
import com.nornezo.ptyw.common.DebugLog;

public class BaseFragment extends Fragment {
    public static final String TAG = "Fragment";

    protected int type = -1;
    protected String pageName = null;

    /**
     * The only constructor, so both values always come from the caller and overwrite the -1 and
     * null field defaults. The pageName given here is the page name the agent receives in onResume
     * and onPause.
     */
    public BaseFragment(int type, String pageName) {
        this.type = type;
        this.pageName = pageName;
    }

    @Override
    public void onResume() {
        DebugLog.logError(TAG, this.getClass().getName() + "---------onResume");
        super.onResume();
        // pageName is passed exactly as stored, null included. onPageStart here pairs with onPageEnd in onPause,
        // and each call comes after its super call.
        MobclickAgent.onPageStart(pageName);
    }

    @Override
    public void onPause() {
        DebugLog.logError(TAG, this.getClass().getName() + "---------onPause");
        super.onPause();
        MobclickAgent.onPageEnd(pageName);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        DebugLog.logError(TAG, this.getClass().getName() + "---------onCreate");
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        DebugLog.logError(TAG, this.getClass().getName() + "---------onStart");
        super.onStart();
    }

    @Override
    public void onStop() {
        DebugLog.logError(TAG, this.getClass().getName() + "---------onStop");
        super.onStop();
    }

    @Override
    public void onDestroy() {
        DebugLog.logError(TAG, this.getClass().getName() + "---------onDestroy");
        super.onDestroy();
    }

    /**
     * A fragment loses its view before onDestroy, so during teardown this entry is logged ahead of
     * the onDestroy entry.
     */
    @Override
    public void onDestroyView() {
        DebugLog.logError(TAG, this.getClass().getName() + "---------onDestroyView");
        super.onDestroyView();
    }

}
