/*
 * Shared liveness settings: eye, mouth and head-left actions, with the random flag on. The list
 * sits in an ArrayList, so it can be changed, unlike the fixed-size Arrays.asList view.
 */
package app.dispatch.core.web;

import com.baidu.idl.face.platform.LivenessTypeEnum;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LivenessConfig {

    public static List<LivenessTypeEnum> livenessTypeList =
            new ArrayList<>(Arrays.asList(LivenessTypeEnum.Eye, LivenessTypeEnum.Mouth, LivenessTypeEnum.HeadLeft));
    public static boolean livenessRandom = true;
}
