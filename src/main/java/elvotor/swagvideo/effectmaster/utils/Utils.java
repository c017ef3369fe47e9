/*
 * A single constant whose value equals the app's package name.
 */
package elvotor.swagvideo.effectmaster.utils;

/**
 * App-wide constants. appId names this app to the template API.
 */
public class Utils {
    public static final String appId = "elvotor.swagvideo.effectmaster";
}
