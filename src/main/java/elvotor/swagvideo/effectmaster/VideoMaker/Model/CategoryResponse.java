/*
 * Gson wrapper for the category reply: a status flag, a message, and the category list read from
 * the "Data" key.
 */
package elvotor.swagvideo.effectmaster.VideoMaker.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CategoryResponse {
    /**
     * A boxed Boolean, so it is null when the reply has no status key.
     */
    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * The key is "Data" with a capital D. The list starts empty, so getData returns an empty list
     * when the key is absent.
     */
    @SerializedName("Data")
    @Expose
    private ArrayList<CategoryImg> data = new ArrayList<>();

    public Boolean getStatus() { return status; }
    public String getMessage() { return message; }
    public ArrayList<CategoryImg> getData() { return data; }
}
