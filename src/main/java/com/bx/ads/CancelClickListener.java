package com.bx.ads;

import android.content.DialogInterface;

/** The "取消" button of the confirm dialog. */
class CancelClickListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
