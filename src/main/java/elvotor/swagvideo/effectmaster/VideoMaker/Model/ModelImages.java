/*
 * Holds one album: its folder name and the list of image paths that belong to it.
 */
package elvotor.swagvideo.effectmaster.VideoMaker.Model;

import java.util.ArrayList;

/** A device album (MediaStore bucket): its name and the paths of its images. */
public class ModelImages {
    String strFolder;
    ArrayList<String> alImagepath;

    /**
     * Stores the list reference itself, so later changes the caller makes to that list show up
     * here.
     */
    public ModelImages(String strFolder, ArrayList<String> alImagepath) {
        this.strFolder = strFolder;
        this.alImagepath = alImagepath;
    }

    public String getStrFolder() { return strFolder; }

    public ArrayList<String> getAlImagepath() { return alImagepath; }
}
