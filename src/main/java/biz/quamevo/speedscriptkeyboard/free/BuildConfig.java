package biz.quamevo.speedscriptkeyboard.free;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
