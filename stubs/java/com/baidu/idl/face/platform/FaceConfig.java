// Stand-in for Baidu face SDK's configuration.
package com.baidu.idl.face.platform;

import java.util.List;

public class FaceConfig {
    public List<LivenessTypeEnum> livenessTypeList;
    public boolean livenessRandom, checkFaceQuality;
    public float blurnessValue, brightnessValue, notFaceValue, occlusionValue;
    public int cropFaceValue, headPitchValue, headRollValue, headYawValue, minFaceSize, faceDecodeNumberOfThreads;
    public void setLivenessTypeList(List<LivenessTypeEnum> v) { livenessTypeList = v; }
    public void setLivenessRandom(boolean v) { livenessRandom = v; }
    public void setBlurnessValue(float v) { blurnessValue = v; }
    public void setBrightnessValue(float v) { brightnessValue = v; }
    public void setCropFaceValue(int v) { cropFaceValue = v; }
    public void setHeadPitchValue(int v) { headPitchValue = v; }
    public void setHeadRollValue(int v) { headRollValue = v; }
    public void setHeadYawValue(int v) { headYawValue = v; }
    public void setMinFaceSize(int v) { minFaceSize = v; }
    public void setNotFaceValue(float v) { notFaceValue = v; }
    public void setOcclusionValue(float v) { occlusionValue = v; }
    public void setCheckFaceQuality(boolean v) { checkFaceQuality = v; }
    public void setFaceDecodeNumberOfThreads(int v) { faceDecodeNumberOfThreads = v; }
}
