/*
 * Gson target for getViewsCount replies: msg and statusCode describe the outcome, and data is an
 * Integer that stays null when absent.
 */
package elvotor.swagvideo.effectmaster.VideoMaker.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ViewsResponse {

    @SerializedName("msg")
    @Expose
    public String msg;
    @SerializedName("statusCode")
    @Expose
    public Integer statusCode;
    @SerializedName("data")
    @Expose
    public Integer data;

}
