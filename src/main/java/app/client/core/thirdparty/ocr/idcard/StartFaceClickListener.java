/*
 * Reads the edited name, ID number and address on the info screen. If all are filled it writes
 * them into the activity's card info and starts face comparison; otherwise it toasts a prompt to
 * complete the details and stops.
 */
package app.client.core.thirdparty.ocr.idcard;

import android.view.View;

import com.daldaro.dispatch.thirdlib.baidu.ocr.IDCardInfoActivity;

import app.client.core.common.ToastUtils;

public class StartFaceClickListener implements View.OnClickListener {

    public final IDCardInfoActivity activity;

    public StartFaceClickListener(IDCardInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String name = activity.nameEditText.getText().toString();
        String cardId = activity.cardIdEditText.getText().toString();
        String address = activity.addressEditText.getText().toString();
        // All three fields are checked before any is written, so a failed check leaves cardInfo
        // unchanged.
        if (IDCardInfoActivity.isEmptyString(name) || IDCardInfoActivity.isEmptyString(cardId)
                || IDCardInfoActivity.isEmptyString(address)) {
            ToastUtils.show(activity, "请完善身份信息");
            return;
        }
        activity.cardInfo.name = name;
        activity.cardInfo.cardId = cardId;
        activity.cardInfo.address = address;
        activity.startFaceCompare();
    }
}
