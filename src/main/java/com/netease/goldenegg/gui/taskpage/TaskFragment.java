/*
 * Shows the shared, preloaded TaskWebView inside this fragment's root layout instead of creating a
 * new web view. onCreateView detaches the view from any previous parent and adds it full size. It
 * then hides the view and clears its cache and history before reloading, and TaskWebView's client
 * makes it visible again once the task route finishes loading. onDestroyView points the view back
 * at that route and detaches it, so the next fragment can take it over.
 */
package com.netease.goldenegg.gui.taskpage;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.netease.goldenegg.R;
import com.netease.goldenegg.gui.webview.AppWebView;
import com.netease.goldenegg.gui.webview.AppWebViewLoader;

public class TaskFragment extends Fragment {
    private final static String TAG = TaskFragment.class.getName();

    private TaskWebView mTaskView;
    private View rootView;

    public TaskFragment() {

    }

    public static TaskFragment newInstance() {
        return new TaskFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");

        // inflate root view
        rootView = inflater.inflate(R.layout.fragment_task, container, false);

        // find out ui component
        ConstraintLayout rootContainer = (ConstraintLayout)rootView;

        // get task web view
        mTaskView = AppWebViewLoader.getInstance().getAppWebView(TaskWebView.class);
        // A view can have only one parent, so the shared web view is removed from wherever a
        // previous fragment left it before it is added here.
        if (mTaskView.getParent() != null) {
            ((ViewGroup) mTaskView.getParent()).removeView(mTaskView);
        }

        // add task view into root container
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rootContainer.addView(mTaskView, layoutParams);

        // clear cache
        reload(mTaskView);

        return rootView;
    }

    @Override
    public void onResume() {
        Log.d(TAG, "onResume "+ mTaskView);

        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // reset the task page and detach it
        super.onDestroyView();
        mTaskView.loadUrl("file:///android_asset/web/index.html#/personal");

        ((ViewGroup) rootView).removeAllViews();
    }

    /**
     * Setting INVISIBLE first hides the page while it reloads. clearHistory also empties the back
     * stack that onKeyDown checks.
     */
    private void reload(AppWebView webView) {
        webView.setVisibility(View.INVISIBLE);
        webView.clearCache(true);
        webView.clearHistory();
        webView.reload();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Returns true only when back was consumed by web history. Back with no history, and any
        // other key, return false and leave the activity to decide.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if(mTaskView.canGoBack()){
                    mTaskView.goBack();
                    break;
                } else {
                    return false;
                }
        }
        return keyCode == KeyEvent.KEYCODE_BACK;
    }


}
