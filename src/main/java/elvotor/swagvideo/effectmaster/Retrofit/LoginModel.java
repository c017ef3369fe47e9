/*
 * Holds the login reply: Gson fills each private field from the JSON key named in its
 * SerializedName, and the getters only read them. Keys missing from the reply leave their fields
 * null.
 */
package elvotor.swagvideo.effectmaster.Retrofit;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginModel {

    @SerializedName("token_type")
    @Expose
    private String tokenType;
    @SerializedName("access_token")
    @Expose
    private String accessToken;
    @SerializedName("main_base_ads")
    @Expose
    private String mainBaseAds;
    @SerializedName("base01")
    @Expose
    private String base01;
    @SerializedName("base02")
    @Expose
    private String base02;
    @SerializedName("base03")
    @Expose
    private String base03;
    @SerializedName("base04")
    @Expose
    private String base04;

    public String getTokenType() { return tokenType; }
    public String getAccessToken() { return accessToken; }
    public String getMainBaseAds() { return mainBaseAds; }
    public String getBase01() { return base01; }
    public String getBase02() { return base02; }
    public String getBase03() { return base03; }
    public String getBase04() { return base04; }
}
