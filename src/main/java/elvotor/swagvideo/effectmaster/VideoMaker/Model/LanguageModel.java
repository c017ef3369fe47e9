/*
 * Holds a name, an int resource and a code string, set together by the constructor and exposed
 * only through getters; it has no setters.
 */
package elvotor.swagvideo.effectmaster.VideoMaker.Model;

public class LanguageModel {
    String name;
    int resource;
    String code;
    public LanguageModel(String name, int resource,String code) {
        this.name = name;
        this.resource = resource;
        this.code = code;
    }
    public String getName() {
        return name;
    }
    public int getResource() {
        return resource;
    }

    public String getCode() {
        return code;
    }
}
