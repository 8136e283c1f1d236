/*
 * Click handler that finishes the scan activity, closing the screen.
 */
package app.client.core.thirdparty.ocr.idcard;

import android.view.View;

import com.daldaro.dispatch.thirdlib.baidu.ocr.IDCardScanActivity;

public class ScanBackClickListener implements View.OnClickListener {

    public final IDCardScanActivity activity;

    public ScanBackClickListener(IDCardScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
