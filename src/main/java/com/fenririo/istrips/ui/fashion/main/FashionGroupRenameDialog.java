/*
 * Shows an input dialog for a group name and reports the outcome through a ResultListener. The
 * caller sets the title, starting text and length limit. FashionGroupRenameDialog_ViewBinding
 * fills the view fields and routes every tap into onClick, so the setters that touch views work
 * only after binding has run. The integer flag is stored as is and handed back with the name.
 */
package com.fenririo.istrips.ui.fashion.main;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenririo.istrips.R;
import com.fenririo.istrips.base.BaseDialog;
import com.fenririo.istrips.base.utils.ToastUtil;
import com.fenririo.istrips.base.widget.EnglishCharFilter;

public class FashionGroupRenameDialog extends BaseDialog {
    ImageView ivCancel;
    ImageView ivOk;
    LinearLayout llRoot;
    TextView tvTitle;
    EditText etGroupName;

    public FashionGroupRenameDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected int getLayoutResource() {
        setTranslucentStatus();
        return R.layout.dialog_add_group;
    }

    @Override
    protected void onInitView() {

    }

    @Override
    protected void onInitData() {

    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    /**
     * Replaces any filters on the name field with a single EnglishCharFilter built from maxLength;
     * before binding, the field is null and the call does nothing.
     */
    public void setMaxLenth(int maxLength) {
        InputFilter inputFilter = new EnglishCharFilter(maxLength);
        InputFilter[] inputFilters = {inputFilter};
        if (etGroupName != null)
            etGroupName.setFilters(inputFilters);
    }

    public void setEditViewContent(String content) {
        etGroupName.setText(content);
    }

    /**
     * Opaque tag returned unchanged in ResultListener.ok; it stays 0 unless setFlag is called.
     */
    public int flag;

    public void setFlag(int flag) {
        this.flag = flag;
    }


    public void onClick(View view) {
        switch (view.getId()) {
            // Tapping the root area closes the dialog without notifying the listener, unlike the
            // cancel icon.
            case R.id.ll_root:
                dismiss();
                break;
            case R.id.iv_cancel:
                dismiss();
                if (resultListener != null) {
                    resultListener.cancel();
                }
                break;
            // Without a listener this button does nothing. With one, an empty name shows a toast
            // and keeps the dialog open, and a non-empty name goes to ok. This branch never
            // dismisses the dialog.
            case R.id.iv_ok:
                if (resultListener != null) {
                    String name = etGroupName.getText().toString();
                    if (TextUtils.isEmpty(name)) {
                        ToastUtil.show(mActivity.getString(R.string.no_blank_input));
                        return;
                    }
                    resultListener.ok(name,flag);
                }
                break;
            default:
                break;
        }
    }

    public interface ResultListener {

        void cancel();

        void ok(String name,int flag);
    }

    private ResultListener resultListener;

    public void setResultListener(ResultListener resultListener) {
        this.resultListener = resultListener;
    }

}
