/*
 * Gson target for one page of the template list. The top-level fields carry the status, message,
 * image path and paging counters, and the Data array is mapped into Datum objects, one per entry.
 * Paging state is read from currentpage, nexpage and totalpage as the server sends them.
 */
package elvotor.swagvideo.effectmaster.VideoMaker.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TemplateResponse {

    @SerializedName("imagepath")
    @Expose
    public String imagepath;
    /**
     * Stays null when the JSON has no Data key, so it must be checked before iterating.
     */
    @SerializedName("Data")
    @Expose
    public ArrayList<Datum> data = null;
    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("statusCode")
    @Expose
    public Integer statusCode;
    @SerializedName("nexpage")
    @Expose
    public Integer nexpage;
    /**
     * A Boolean, kept separate from the Integer statusCode; either may be null when its key is
     * absent.
     */
    @SerializedName("status")
    @Expose
    public Boolean status;
    @SerializedName("currentpage")
    @Expose
    public Integer currentpage;
    @SerializedName("totalpage")
    @Expose
    public Integer totalpage;
    @SerializedName("count")
    @Expose
    public Integer count;

    /**
     * Non-static inner class that mirrors TemplateModel's fields plus viewscount, so each entry
     * carries its own view count.
     */
    public class Datum {

        @SerializedName("imglist")
        @Expose
        public String imglist;
        @SerializedName("purl")
        @Expose
        public String purl;
        @SerializedName("vthumb")
        @Expose
        public String vthumb;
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
        @SerializedName("viewscount")
        @Expose
        public Integer viewscount;

    }
}
