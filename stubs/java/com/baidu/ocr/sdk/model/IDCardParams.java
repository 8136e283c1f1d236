// Stand-in for Baidu OCR's ID-card request parameters.
package com.baidu.ocr.sdk.model;

import java.io.File;

public class IDCardParams {
    public File imageFile;
    public String idCardSide;
    public boolean detectDirection, detectRisk;
    public int imageQuality;
    public void setImageFile(File f) { imageFile = f; }
    public void setIdCardSide(String s) { idCardSide = s; }
    public void setDetectDirection(boolean b) { detectDirection = b; }
    public void setImageQuality(int q) { imageQuality = q; }
    public void setDetectRisk(boolean b) { detectRisk = b; }
}
