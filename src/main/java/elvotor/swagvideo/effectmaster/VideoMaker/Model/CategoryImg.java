/*
 * Gson model for one category entry: an id, a name, an image and a sort key. Implementing
 * Comparable lets a list of categories be sorted ascending by order. An order absent from the JSON
 * stays 0, so such entries sort first.
 */
package elvotor.swagvideo.effectmaster.VideoMaker.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** One category of allCategories; sorts by its order field (lowest first). */
public class CategoryImg implements Comparable<CategoryImg> {
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("catname")
    @Expose
    private String catname;
    @SerializedName("catimg")
    @Expose
    private String catimg;
    @SerializedName("order")
    @Expose
    private int order;

    public String getId() { return id; }
    public String getCatname() { return catname; }
    public String getCatimg() { return catimg; }
    public int getOrder() { return order; }

    @Override
    public int compareTo(CategoryImg o) {
        // Integer.compare can't overflow the way subtracting the two values could. For example,
        // order 2 against order 5 gives a negative result, so the 2 comes first.
        return Integer.compare(order, o.order);
    }
}
