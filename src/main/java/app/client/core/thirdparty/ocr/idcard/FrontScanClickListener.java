/*
 * Click handler that asks the scan activity to open its camera for the front of the ID card.
 */
package app.client.core.thirdparty.ocr.idcard;

import android.view.View;

import com.daldaro.dispatch.thirdlib.baidu.ocr.IDCardScanActivity;

public class FrontScanClickListener implements View.OnClickListener {

    public final IDCardScanActivity activity;

    public FrontScanClickListener(IDCardScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openCamera("IDCardFront", true);
    }
}
