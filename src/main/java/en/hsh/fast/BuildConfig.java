package en.hsh.fast;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
