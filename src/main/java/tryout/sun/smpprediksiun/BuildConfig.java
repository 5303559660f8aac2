package tryout.sun.smpprediksiun;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
