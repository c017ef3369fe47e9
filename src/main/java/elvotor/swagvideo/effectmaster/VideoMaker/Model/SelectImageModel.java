/*
 * Represents one image slot: the width and height are fixed at construction, and the chosen image
 * path is filled in afterwards.
 */
package elvotor.swagvideo.effectmaster.VideoMaker.Model;

/** One image slot of a template: the Lottie asset id, its size, and the picked (cropped) image path. */
public class SelectImageModel {
    /**
     * imagePath stays null until setImagePath is called, which marks a slot with no picture yet.
     */
    String id, imagePath;
    int width, height;

    public SelectImageModel(String id, int width, int height) {
        this.id = id;
        this.width = width;
        this.height = height;
    }

    public String getId() { return id; }

    public int getWidth() { return width; }

    public int getHeight() { return height; }

    public String getImagePath() { return imagePath; }

    public void setImagePath(String imagePath) { this.imagePath = imagePath; }
}
