/*
 * Gives each dialog the same start-up order as the activities, plus its own reusable progress
 * dialog. The hooks run when Dialog calls onCreate, on the first show.
 */
package com.fenririo.istrips.base;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;

import butterknife.ButterKnife;

/**
 * Sets the layout, binds the views, then runs onInitView, onInitData and initLinsenter. The
 * binding is kept for the dialog's life, since a dismissed dialog may be shown again.
 */
public abstract class BaseDialog extends Dialog {
    protected Activity mActivity;
    private ProgressDialog progressDialog;

    public BaseDialog(Context context) {
        super(context);
        // The context must be an Activity, otherwise this cast throws ClassCastException.
        mActivity = (Activity) context;
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        mActivity = (Activity) context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResource());
        // Binds after setContentView so that the views exist to be found.
        ButterKnife.bind(this);
        onInitView();
        onInitData();
        initLinsenter();
    }

    protected abstract int getLayoutResource();

    protected abstract void onInitView();

    protected abstract void onInitData();

    /**
     * An optional hook, empty by default, for dialogs that have no listeners to set.
     */
    protected void initLinsenter() {
    }

    protected void setTranslucentStatus() {
        // Lets the dialog's content draw under a translucent status bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    public void showProgressDialog(Context context, String message) {
        if (progressDialog == null) {
            // Made once, with the first context passed in. Later calls only change the message and
            // show it again.
            progressDialog = new ProgressDialog(context);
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
}
