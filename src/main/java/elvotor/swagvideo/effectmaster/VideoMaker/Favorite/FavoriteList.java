/*
 * Maps one saved favourite template to a row of the Room table "favoritelist". Each private field
 * is bound to the column named in its @ColumnInfo. Room reads and writes those fields through the
 * matching getter and setter pairs, so a field only stays mapped while its get/set names still
 * match it. The class holds only data: it has no logic of its own, and the implicit no-argument
 * constructor is what Room uses to build rows.
 */
package elvotor.swagvideo.effectmaster.VideoMaker.Favorite;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** A favourite template, one row of the favoritelist table. */
@Entity(tableName = "favoritelist")
public class FavoriteList {
    /**
     * Primary key without autoGenerate, so every row's id must be set with setId before insert,
     * and two rows can never share one id.
     */
    @PrimaryKey
    private int id;
    @ColumnInfo(name = "code")
    private String code;
    @ColumnInfo(name = "group")
    private String group;
    @ColumnInfo(name = "title")
    private String title;
    /**
     * The field name differs from its column name "no_of_image", and the count is stored as text
     * rather than as a number.
     */
    @ColumnInfo(name = "no_of_image")
    private String resImageNum;
    @ColumnInfo(name = "thumb_link")
    private String thumb_link;
    @ColumnInfo(name = "video_link")
    private String video_link;
    @ColumnInfo(name = "zip_link")
    private String zip_link;
    @ColumnInfo(name = "template_json")
    private String template_json;
    @ColumnInfo(name = "category")
    private String category;
    @ColumnInfo(name = "user_name")
    private String user_name;
    /**
     * Both created and views are plain ints, so a row read back without a value for them holds 0.
     */
    @ColumnInfo(name = "created")
    private int created;
    @ColumnInfo(name = "views")
    private int views;

    /**
     * These getter and setter names are what Room matches to the private fields, so renaming one
     * without its field breaks the column mapping.
     */
    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    public String getGroup() { return group; }
    public void setGroup(String group) { this.group = group; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getResImageNum() { return resImageNum; }
    public void setResImageNum(String resImageNum) { this.resImageNum = resImageNum; }
    public String getThumb_link() { return thumb_link; }
    public void setThumb_link(String thumb_link) { this.thumb_link = thumb_link; }
    public String getVideo_link() { return video_link; }
    public void setVideo_link(String video_link) { this.video_link = video_link; }
    public String getZip_link() { return zip_link; }
    public void setZip_link(String zip_link) { this.zip_link = zip_link; }
    public String getTemplate_json() { return template_json; }
    public void setTemplate_json(String template_json) { this.template_json = template_json; }
    public String getCategory() { return category; }
    public void setCategory(String category) { this.category = category; }
    public String getUser_name() { return user_name; }
    public void setUser_name(String user_name) { this.user_name = user_name; }
    public int getCreated() { return created; }
    public void setCreated(int created) { this.created = created; }
    public int getViews() { return views; }
    public void setViews(int views) { this.views = views; }
}
