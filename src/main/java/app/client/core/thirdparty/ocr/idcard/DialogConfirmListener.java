/*
 * Dialog button handler that launches the face liveness screen with the card info the info
 * activity holds. The card info is read at click time, so edits made before the click are
 * included.
 */
package app.client.core.thirdparty.ocr.idcard;

import android.content.DialogInterface;

import com.daldaro.dispatch.thirdlib.baidu.face.FaceLivenessExpActivity;
import com.daldaro.dispatch.thirdlib.baidu.ocr.IDCardInfoActivity;

public class DialogConfirmListener implements DialogInterface.OnClickListener {

    public final IDCardInfoActivity activity;

    public DialogConfirmListener(IDCardInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        FaceLivenessExpActivity.start(activity, activity.cardInfo);
    }
}
