package com.fenririo.istrips.ui.fashion.group;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;

import com.fenririo.istrips.R;
import com.fenririo.istrips.ui.classic.group.ClassicGroupDialog;

/**
 * Hosts ClassicGroupDialog for the group named in the extras groupId and groupName, and closes
 * with it.
 */
public class FashionGroupActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int groupId = getIntent().getIntExtra("groupId", 1);
        // The dialog adds one to the id it is given.
        ClassicGroupDialog dialog = new ClassicGroupDialog(this, R.style.dialog1,
                getIntent().getStringExtra("groupName"), groupId - 1);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
        dialog.show();
    }
}
