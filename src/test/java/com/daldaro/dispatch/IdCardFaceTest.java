/*
 * Drives the ID-card and face-liveness screens against the local back end: scanning both card
 * sides through the camera screen's album picker, checking and editing the recognized fields, the
 * back end's match limit, and uploading the liveness image. Robolectric starts no real activities,
 * so each result is passed back by hand with receiveResult in the order the screens would return.
 * Shared helpers build a tiny JPEG, store it in the back end's file map and pack a card into an
 * intent extra.
 */
package com.daldaro.dispatch;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.util.Base64;

import app.client.core.thirdparty.ocr.idcard.IDCardInfo;
import app.client.core.thirdparty.ocr.idcard.RecognizeCallback;
import app.dispatch.core.web.LivenessConfig;
import app.update.UpdateDialog;
import backend.Backend;

import com.baidu.idl.face.platform.*;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.sdk.model.Word;
import com.daldaro.dispatch.thirdlib.baidu.face.FaceLivenessExpActivity;
import com.daldaro.dispatch.thirdlib.baidu.ocr.*;
import com.dispatch.doraemon.R;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;
import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class IdCardFaceTest extends AppTest {

    /**
     * A 4x4 blank JPEG made once with ImageIO; every picked file and stored upload holds these
     * bytes, so uploads can be checked by byte equality.
     */
    static final byte[] JPEG = jpegBytes();
    /**
     * Extra under which the screens return their face-compare result code; these tests expect 0 on
     * success and 1 when the back end is unreachable.
     */
    static final String CODE = "EXTRA_FACE_COMPARE_result_code";

    static byte[] jpegBytes() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "jpg", out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return out.toByteArray();
    }

    /**
     * Writes JPEG to a fresh temp file so a picked file Uri points at real bytes.
     */
    static File jpeg() throws Exception {
        File f = File.createTempFile("pick", ".jpg");
        Files.write(f.toPath(), JPEG);
        return f;
    }

    /**
     * Puts JPEG into the back end's file map under the name and returns the URL the back end
     * serves it from.
     */
    static String stored(String name) {
        Backend.files.put(name, JPEG);
        return "http://localhost:8080/files/" + name;
    }

    /**
     * A complete card; the nanoTime prefixes give each call its own file names, so front, back and
     * later cards do not overwrite each other.
     */
    static IDCardInfo card() throws Exception {
        IDCardInfo c = new IDCardInfo();
        c.name = "张三";
        c.cardId = "110101199001011234";
        c.address = "北京市";
        c.imagePath = jpeg().getPath();
        c.frontData = stored(System.nanoTime() + "f.jpg");
        c.backData = stored(System.nanoTime() + "b.jpg");
        return c;
    }

    /**
     * Packs the card as the EXTRA_ID_CARD_INFO parcelable extra for the given activity class.
     */
    static Intent intent(Class<?> c, IDCardInfo card) {
        return new Intent(RuntimeEnvironment.getApplication(), c).putExtra("EXTRA_ID_CARD_INFO", card);
    }

    /**
     * Each side takes the same steps: its scan button starts the camera screen for request 102
     * with contentType naming the side, the album button starts a picker, the picked file Uri is
     * fed back, and the camera's own result is passed to the scan screen, which uploads the image.
     */
    @Test
    public void scanUploadsBothSidesOpensInfoAndPassesItsResultOn() throws Exception {
        IDCardScanActivity scan = Robolectric.buildActivity(IDCardScanActivity.class).setup().get();
        // OCR licensing fails under test, and the screen reports it with a toast at start-up.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("licence refused"));
        for (String side : new String[]{"IDCardFront", "IDCardBack"}) {
            scan.findViewById(side.endsWith("Front") ? R.id.imgScan_btn : R.id.imgScan_btn2).performClick();
            IntentForResult cam = shadowOf(scan).getNextStartedActivityForResult();
            assertEquals(102, cam.requestCode);
            assertEquals(side, cam.intent.getStringExtra("contentType"));
            IDCardCameraActivity camera = Robolectric.buildActivity(IDCardCameraActivity.class, cam.intent).setup().get();
            camera.findViewById(R.id.album_button).performClick();
            Intent pick = shadowOf(camera).getNextStartedActivityForResult().intent;
            shadowOf(camera).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpeg())));
            // Forwards whatever result the camera activity set, as the system would deliver it to
            // the scan screen.
            shadowOf(scan).receiveResult(cam.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
            // Recognition then fails for lack of an access token; the loop waits for that toast
            // before the next side.
            waitFor(() -> ShadowToast.getTextOfLatestToast().contains("no access token"));
        }
        // The result URLs end in the stored file name, so stripping everything up to the last
        // slash gives the back end's key, e.g. ".../files/123f.jpg" becomes "123f.jpg"; its bytes
        // must equal the picked JPEG.
        assertArrayEquals(JPEG, Backend.files.get(scan.frontResultData.replaceAll(".*/", "")));
        assertArrayEquals(JPEG, Backend.files.get(scan.backResultData.replaceAll(".*/", "")));

        // Recognition is fed by calling the callback directly with a hand-built OCR result, which
        // must open the info screen for request 1103 carrying name, number, address, front image
        // path and both upload URLs.
        IDCardResult result = new IDCardResult();
        result.setName(new Word("张三"));
        result.setIdNumber(new Word("110101199001011234"));
        result.setAddress(new Word("北京市"));
        new RecognizeCallback(scan, "front", scan.frontImagePath).onResult(result);
        IntentForResult info = shadowOf(scan).getNextStartedActivityForResult();
        assertEquals(1103, info.requestCode);
        IDCardInfo c = info.intent.getParcelableExtra("EXTRA_ID_CARD_INFO");
        assertEquals("张三|110101199001011234|北京市|" + scan.frontImagePath + "|" + scan.frontResultData + "|"
                + scan.backResultData, c.name + "|" + c.cardId + "|" + c.address + "|" + c.imagePath + "|"
                + c.frontData + "|" + c.backData);

        // The info screen's success code must be passed on: the scan screen finishes with
        // RESULT_OK and the same code 0.
        shadowOf(scan).receiveResult(info.intent, Activity.RESULT_OK, new Intent().putExtra(CODE, 0));
        assertTrue(scan.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
        assertEquals(0, shadowOf(scan).getResultIntent().getIntExtra(CODE, -1));

        // On a fresh scan screen the back button just finishes it.
        scan = Robolectric.buildActivity(IDCardScanActivity.class).setup().get();
        scan.findViewById(R.id.img_back).performClick();
        assertTrue(scan.isFinishing());
    }

    /**
     * A fresh user id per run keeps this test's face-match count at the back end apart from other
     * runs and tests.
     */
    @Test
    public void infoChecksFieldsAsksTheLimitAndStartsFaceOrWarns() throws Exception {
        UpdateDialog.userId = "u" + System.nanoTime();
        IDCardInfoActivity info = Robolectric.buildActivity(IDCardInfoActivity.class, intent(IDCardInfoActivity.class, card())).setup().get();
        assertEquals("张三", info.nameEditText.getText().toString());
        assertEquals("北京市", info.addressEditText.getText().toString());
        // The card image is decoded from imagePath into a bitmap drawable.
        assertNotNull(((BitmapDrawable) info.cardImageView.getDrawable()).getBitmap());

        // An empty address blocks face detection with the fill-in toast before any request.
        info.addressEditText.setText("");
        info.findViewById(R.id.btn_startFace).performClick();
        assertEquals("请完善身份信息", ShadowToast.getTextOfLatestToast());

        // After the edit, the address is copied into cardInfo and a dialog appears once the back
        // end answers; its negative button leads on to the face screen, request 1104, carrying the
        // edited card.
        info.addressEditText.setText("上海市");
        info.findViewById(R.id.btn_startFace).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("上海市", info.cardInfo.address);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        waitFor(() -> shadowOf(info).peekNextStartedActivityForResult() != null);
        IntentForResult face = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(1104, face.requestCode);
        assertEquals(FaceLivenessExpActivity.class.getName(), face.intent.getComponent().getClassName());
        assertEquals("上海市", ((IDCardInfo) face.intent.getParcelableExtra("EXTRA_ID_CARD_INFO")).address);
        // A cancelled face result only shows a toast; a RESULT_OK with code 0 then finishes the
        // screen and passes the code on.
        shadowOf(info).receiveResult(face.intent, Activity.RESULT_CANCELED, null);
        assertEquals("人脸检测取消", ShadowToast.getTextOfLatestToast());
        shadowOf(info).receiveResult(face.intent, Activity.RESULT_OK, new Intent().putExtra(CODE, 0));
        assertTrue(info.isFinishing());
        assertEquals(0, shadowOf(info).getResultIntent().getIntExtra(CODE, -1));

        // Three recorded matches for this user make the dialog report the limit, and its positive
        // button closes the info screen.
        Backend.faceMatches.put(UpdateDialog.userId, 3);
        IDCardInfoActivity limited = Robolectric.buildActivity(IDCardInfoActivity.class, intent(IDCardInfoActivity.class, card())).setup().get();
        limited.findViewById(R.id.btn_startFace).performClick();
        waitFor(() -> shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("限制"));
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(limited::isFinishing);
    }

    /**
     * Without the card extra the face screen finishes at once.
     */
    @Test
    public void livenessUploadsTheFaceAndReturnsTheMatchResult() throws Exception {
        assertTrue(Robolectric.buildActivity(FaceLivenessExpActivity.class).setup().get().isFinishing());
        UpdateDialog.userId = "u" + System.nanoTime();
        // A default FaceConfig is installed first; building the screen must replace its liveness
        // type list with LivenessConfig's own list object and copy its random flag.
        FaceSDKManager.getInstance().setFaceConfig(new FaceConfig());
        FaceLivenessExpActivity face = Robolectric.buildActivity(FaceLivenessExpActivity.class, intent(FaceLivenessExpActivity.class, card())).setup().get();
        assertSame(LivenessConfig.livenessTypeList, FaceSDKManager.getInstance().getFaceConfig().livenessTypeList);
        assertEquals(LivenessConfig.livenessRandom, FaceSDKManager.getInstance().getFaceConfig().livenessRandom);
        // Counted beforehand so the upload of exactly one file can be checked.
        int files = Backend.files.size();
        HashMap<String, String> images = new HashMap<>();
        // Liveness images arrive as Base64 strings keyed by name; NO_WRAP keeps the encoding free
        // of line breaks.
        images.put("bestImage0", Base64.encodeToString(JPEG, Base64.NO_WRAP));
        // A successful completion uploads the image, records one match for this user at the back
        // end and returns RESULT_OK with code 0.
        face.onLivenessCompletion(FaceStatusEnum.OK, "ok", images);
        waitFor(face::isFinishing);
        assertEquals(files + 1, Backend.files.size());
        assertEquals(1, (int) Backend.faceMatches.get(UpdateDialog.userId));
        assertEquals(Activity.RESULT_OK, shadowOf(face).getResultCode());
        assertEquals(0, shadowOf(face).getResultIntent().getIntExtra(CODE, -1));

        face = Robolectric.buildActivity(FaceLivenessExpActivity.class, intent(FaceLivenessExpActivity.class, card())).setup().get();
        // A timeout status finishes at once without setting a result intent.
        face.onLivenessCompletion(FaceStatusEnum.Error_LivenessTimeout, "timeout", new HashMap<>());
        assertTrue(face.isFinishing());
        assertNull(shadowOf(face).getResultIntent());

        // With the back end stopped, the same successful completion still finishes the screen, but
        // with code 1.
        server.stop(0);
        FaceLivenessExpActivity failed = Robolectric.buildActivity(FaceLivenessExpActivity.class, intent(FaceLivenessExpActivity.class, card())).setup().get();
        failed.onLivenessCompletion(FaceStatusEnum.OK, "ok", images);
        waitFor(failed::isFinishing);
        assertEquals(1, shadowOf(failed).getResultIntent().getIntExtra(CODE, -1));
    }
}
