package cj.mobile.common;

/** The ad formats, as the loaders tell them apart and the server names them in its requests. */
public class AdType {
    public static final int SPLASH = 1;
    public static final int INTERSTITIAL = 2;
    public static final int REWARD = 3;
    public static final int REWARD_VIDEO = REWARD;
    public static final int FULL_SCREEN = 4;
    public static final int NATIVE_EXPRESS = 5;
    public static final int RENDER_NATIVE = 6;
    public static final int BANNER = 7;
    public static final int VIDEO_FLOW = 8;
    /** WindMill's self-rendered native ("pot") is the render native format. */
    public static final int NATIVE_POT = RENDER_NATIVE;
    public static final int splash = SPLASH;
    public static final int interstitial = INTERSTITIAL;
    public static final int reward = REWARD;
    public static final int nativeExpress = NATIVE_EXPRESS;
    public static final int renderNative = RENDER_NATIVE;
    public static final int banner = BANNER;
}
