/*
 * Preference key names. Renaming one orphans any value already stored under the old name.
 */
package elvotor.swagvideo.effectmaster.utils;

/**
 * Storage keys of the legacy login: its key, API base URL and API version.
 */
public class SharedString {
    public static final String MYGST_KEY = "mygst_key";
    public static final String MYGST_APIB = "mygst_apib";
    public static final String MYGST_APIV = "mygst_apiv";
}
