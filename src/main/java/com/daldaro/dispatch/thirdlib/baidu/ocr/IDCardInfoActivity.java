/*
 * Shows the recognized ID card fields and card image, and from there starts a face comparison.
 * launch sends an IDCardInfo as a parcelable extra and starts this screen for a result. onCreate
 * finishes at once if that extra is absent; otherwise it fills the three edit fields and the image
 * and wires the buttons. startFaceCompare posts a request whose reply goes to FaceCompareCallback.
 * The face result comes back through onActivityResult under request code 1104, and a code of 0 is
 * passed back to the caller with RESULT_OK.
 */
package com.daldaro.dispatch.thirdlib.baidu.ocr;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import c.r.O;

import com.dispatch.doraemon.R;

import com.lzy.okgo.model.HttpParams;
import app.update.UpdateDialog;
import app.net.HttpUtils;
import app.client.core.common.ToastUtils;
import app.client.core.thirdparty.ocr.idcard.DialogCancelListener;
import app.client.core.thirdparty.ocr.idcard.DialogConfirmListener;
import app.client.core.thirdparty.ocr.idcard.FaceCompareCallback;
import app.client.core.thirdparty.ocr.idcard.IDCardInfo;
import app.client.core.thirdparty.ocr.idcard.InfoBackClickListener;
import app.client.core.thirdparty.ocr.idcard.StartFaceClickListener;
import app.client.core.thirdparty.ocr.idcard.WarningDialogListener;

import java.util.HashMap;
import java.util.Map;

public class IDCardInfoActivity extends Activity {

    public static final String TAG = "IDCardInfoActivity";
    /**
     * launch writes this key and onCreate reads it. The field is not final, so reassigning it
     * would make both sides use whatever value is current at the time.
     */
    public static String EXTRA_KEY_ID_CARD_INFO = "EXTRA_ID_CARD_INFO";

    /**
     * Assigned once in onCreate. It is non-null for every line after the early return there.
     */
    public IDCardInfo cardInfo;

    public EditText nameEditText;
    public EditText cardIdEditText;
    public EditText addressEditText;
    public Button startFaceButton;
    public ImageView cardImageView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_idcard_info);

        this.cardInfo = getIntent().getParcelableExtra(EXTRA_KEY_ID_CARD_INFO);
        // The return is needed because finish does not stop onCreate. Without it, the setText
        // calls below would read fields of a null cardInfo.
        if (cardInfo == null) {
            finish();
            return;
        }

        this.nameEditText = findViewById(R.id.edit_name);
        this.cardIdEditText = findViewById(R.id.edit_cardId);
        this.addressEditText = findViewById(R.id.edit_address);

        nameEditText.setText(cardInfo.name);
        cardIdEditText.setText(cardInfo.cardId);
        addressEditText.setText(cardInfo.address);

        this.startFaceButton = findViewById(R.id.btn_startFace);
        startFaceButton.setOnClickListener(new StartFaceClickListener(this));

        findViewById(R.id.img_back).setOnClickListener(new InfoBackClickListener(this));

        this.cardImageView = findViewById(R.id.imgCard);

        // The bitmap is built from the image path carried inside the card info, not from a
        // separate extra.
        Bitmap bitmap = O.g(cardInfo.imagePath);
        cardImageView.setImageBitmap(bitmap);
    }

    public void showWarningDialog() {
        AlertDialog.Builder alterDialog = new AlertDialog.Builder(this);
        // Back presses and outside taps do not dismiss this dialog, so it closes only through its
        // button listener.
        alterDialog.setCancelable(false);
        alterDialog.setTitle("");
        alterDialog.setMessage("经系统检测频繁请求实名，已限制您的实名认证。");
        alterDialog.setPositiveButton("", new WarningDialogListener(this));
        alterDialog.show();
    }

    public void showConfirmDialog() {
        AlertDialog.Builder alterDialog = new AlertDialog.Builder(this);
        alterDialog.setCancelable(false);
        alterDialog.setTitle("");
        alterDialog.setMessage("");
        // The positive button is wired to DialogCancelListener and the negative one to
        // DialogConfirmListener. Keep this pairing in mind when changing button text.
        alterDialog.setPositiveButton("", new DialogCancelListener(this));
        alterDialog.setNegativeButton("", new DialogConfirmListener(this));
        alterDialog.show();
    }

    /**
     * Returns true only for a string of length zero, because matches needs the whole input to
     * match the empty pattern. For example, "" gives true and " " gives false. Upper-casing never
     * changes the length check. A null value throws at toUpperCase.
     */
    public static boolean isEmptyString(String value) {
        String upValue = value.toUpperCase();
        if (upValue.matches("")) {
            return true;
        }
        return false;
    }

    /**
     * Starting for a result lets the caller's onActivityResult receive the face-compare code.
     * IDCardScanActivity uses request code 1103 here.
     */
    public static void launch(Activity activity, IDCardInfo cardInfo, int requestCode) {
        Intent intent = new Intent(activity, IDCardInfoActivity.class);
        intent.putExtra(EXTRA_KEY_ID_CARD_INFO, cardInfo);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Builds a one-entry map holding the current uid and wraps it through O.e under the method
     * name. It then logs the request and posts it to the O.d() endpoint. The reply arrives
     * asynchronously in FaceCompareCallback, which holds this activity.
     */
    public void startFaceCompare() {
        ToastUtils.show(this, "人脸检测启动中", false);
        Map<String, String> param = new HashMap<>();
        param.put("uid", UpdateDialog.userId);
        HttpParams request = HttpUtils.buildParams("com.homebrew.getfacematchstatistics", O.e(param));
        O.c(TAG, "" + request.toString());
        HttpUtils.postRequest(O.d(), request, new FaceCompareCallback(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1104 is the face-compare request code; results for any other request code are ignored
        // here.
        if (requestCode == 1104) {
            if (resultCode == RESULT_OK) {
                //检测完成
                int code = data.getIntExtra("EXTRA_FACE_COMPARE_result_code", -1);
                // Only code 0 is forwarded and closes this screen. IDCardScanActivity reads the
                // same extra key under 1103.
                if (code == 0) {
                    Intent intent = new Intent();
                    intent.putExtra("EXTRA_FACE_COMPARE_result_code", code);
                    setResult(RESULT_OK, intent);
                    finish();
                } else if (code == 1) {
                    ToastUtils.show(this, "");
                }
            } else {
                //取消
                ToastUtils.show(getBaseContext(), "人脸检测取消");
            }
        }
    }
}
