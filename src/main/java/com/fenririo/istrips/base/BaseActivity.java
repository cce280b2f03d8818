/*
 * Gives each screen a fixed start-up order and one reusable, blocking progress dialog.
 */
package com.fenririo.istrips.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import butterknife.ButterKnife;

/**
 * Sets the layout, binds the views, then runs initView, bindData and bindListener. The views
 * stay bound until the activity goes, so late callbacks never meet null fields.
 */
public abstract class BaseActivity extends FragmentActivity {
    protected Activity mActivity;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first so that the subclass hooks, which run later in this method, can already use
        // it.
        mActivity = this;
        setContentView(layoutId());
        // Binding has to follow setContentView, because the views are looked up in the content
        // just set.
        ButterKnife.bind(this);
        initView();
        bindData();
        bindListener();
    }

    protected abstract int layoutId();

    protected abstract void initView();

    public abstract void bindData();

    protected abstract void bindListener();

    public void showProgressDialog(Context context, String message) {
        if (progressDialog == null) {
            // The dialog is made once, with the first context passed in. Later calls reuse it and
            // only change the message.
            progressDialog = new ProgressDialog(context);
            // It can't be cancelled, so it stays up until dismissProgressDialog is called.
            progressDialog.setCancelable(false);
        }
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing before the window goes avoids leaking a dialog window that is still showing.
        dismissProgressDialog();
        super.onDestroy();
    }
}
