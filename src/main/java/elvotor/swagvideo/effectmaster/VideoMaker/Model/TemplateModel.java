/*
 * Gson-mapped record of one template entry: each public field takes the JSON key named in its
 * @SerializedName, and fields whose keys are absent stay null. It carries the same fields as
 * TemplateResponse.Datum except viewscount.
 */
package elvotor.swagvideo.effectmaster.VideoMaker.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TemplateModel {

    @SerializedName("imglist")
    @Expose
    public String imglist;
    @SerializedName("purl")
    @Expose
    public String purl;
    @SerializedName("vthumb")
    @Expose
    public String vthumb;
    /**
     * Boxed Integer, so a missing id arrives as null, and unboxing it to an int would then throw.
     */
    @SerializedName("id")
    @Expose
    public Integer id;
    @SerializedName("appid")
    @Expose
    public String appid;
    @SerializedName("zurl")
    @Expose
    public String zurl;
    @SerializedName("vname")
    @Expose
    public String vname;
    @SerializedName("cid")
    @Expose
    public String cid;
    @SerializedName("colorkeyrand")
    @Expose
    public String colorkeyrand;
    @SerializedName("video_resolution")
    @Expose
    public String videoResolution;
    @SerializedName("status")
    @Expose
    public Integer status;
    @SerializedName("total_image")
    @Expose
    public String totalImage;
    @SerializedName("duration")
    @Expose
    public String duration;

}
