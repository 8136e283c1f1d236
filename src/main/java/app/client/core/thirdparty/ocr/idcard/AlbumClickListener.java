/*
 * Click handler that opens the system picker for any image type and sends the chosen image back to
 * the camera activity.
 */
package app.client.core.thirdparty.ocr.idcard;

import android.content.Intent;
import android.view.View;

import com.baidu.ocr.ui.camera.CameraActivity;

public class AlbumClickListener implements View.OnClickListener {

    public final CameraActivity activity;

    public AlbumClickListener(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        // The pick result comes back to the activity's onActivityResult tagged with this request
        // code.
        activity.startActivityForResult(intent, CameraActivity.REQUEST_CODE_PICK_IMAGE);
    }
}
