// Stand-in for Baidu face SDK's manager, holding the configuration.
package com.baidu.idl.face.platform;

public class FaceSDKManager {
    private static final FaceSDKManager INSTANCE = new FaceSDKManager();
    public FaceConfig config = new FaceConfig();
    public static FaceSDKManager getInstance() { return INSTANCE; }
    public FaceConfig getFaceConfig() { return config; }
    public void setFaceConfig(FaceConfig config) { this.config = config; }
}
