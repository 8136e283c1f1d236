/*
 * Click handler that asks the scan activity to open its camera for the back of the ID card.
 */
package app.client.core.thirdparty.ocr.idcard;

import android.view.View;

import com.daldaro.dispatch.thirdlib.baidu.ocr.IDCardScanActivity;

public class BackScanClickListener implements View.OnClickListener {

    public final IDCardScanActivity activity;

    public BackScanClickListener(IDCardScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openCamera("IDCardBack", true);
    }
}
