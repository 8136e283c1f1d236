// Stand-in for Baidu face SDK's liveness screen: no camera here, only the host reports a completion.
package com.baidu.idl.face.platform.ui;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.widget.*;
import com.baidu.idl.face.platform.FaceStatusEnum;
import java.util.HashMap;

public class FaceLivenessActivity extends Activity {
    public static String TAG = "FaceLivenessActivity";
    protected boolean mIsCompletion;
    protected LinearLayout mImageLayout;
    protected TextView mTipsText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(mTipsText = new TextView(this));
        root.addView(mImageLayout = new LinearLayout(this));
        setContentView(root);
    }

    public void onRefreshView(FaceStatusEnum status, String message) { mTipsText.setText(message); }

    /**
     * In this stub the method only logs, and nothing here calls it. In the SDK, the screen's own
     * camera-driven liveness check reaches it.
     */
    public void onLivenessCompletion(FaceStatusEnum status, String message, HashMap<String, String> images) {
        Log.i(TAG, "liveness " + status + ": " + message);
    }

    public void saveImage(HashMap<String, String> images) {
        for (String s : images.values()) {
            byte[] b = Base64.decode(s, Base64.NO_WRAP);
            ImageView v = new ImageView(this);
            v.setImageBitmap(BitmapFactory.decodeByteArray(b, 0, b.length));
            mImageLayout.addView(v);
        }
    }
}
