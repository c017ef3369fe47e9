/*
 * Holds the key the legacy login sends, read from SharedPref under SharedString.MYGST_KEY, plus
 * the storage key names under which the login's answers are kept.
 */
package elvotor.swagvideo.effectmaster.download;

import elvotor.swagvideo.effectmaster.utils.SharedString;
import elvotor.swagvideo.effectmaster.utils.SharedUtils;

/**
 * Legacy login: the key sent to the server (read from storage, refreshed by APIClientSwag.getInterface)
 * and the storage keys of what the login answers.
 */
public class Utils {
    /**
     * Read once, when this class is first loaded; later writes to storage are not seen unless
     * something assigns this field again.
     */
    public static String SecretKey = SharedUtils.get(SharedString.MYGST_KEY);

    public static final String Access_Token = "access_token";
    public static final String Mainbase = "main_base_ads";
    public static final String BaseU01 = "base01";
    public static final String BaseC02 = "base02";
    public static final String BaseV03 = "base03";
    public static final String BaseA04 = "base04";
}
