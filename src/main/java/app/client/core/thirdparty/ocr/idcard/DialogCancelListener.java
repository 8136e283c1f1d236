/*
 * Dialog button handler that only dismisses the dialog; unlike the warning handler, it does not
 * finish the activity.
 */
package app.client.core.thirdparty.ocr.idcard;

import android.content.DialogInterface;

import com.daldaro.dispatch.thirdlib.baidu.ocr.IDCardInfoActivity;

public class DialogCancelListener implements DialogInterface.OnClickListener {

    public final IDCardInfoActivity activity;

    public DialogCancelListener(IDCardInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
