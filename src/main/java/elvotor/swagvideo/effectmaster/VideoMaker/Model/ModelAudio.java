/*
 * Plain holder for one audio file found on the device. It has no constructor, so every field is
 * null until its setter is called. Duration is kept as a string of milliseconds rather than a
 * number.
 */
package elvotor.swagvideo.effectmaster.VideoMaker.Model;

import android.net.Uri;

/** A device audio file: title, artist, file Uri and duration in milliseconds (as text). */
public class ModelAudio {
    /**
     * Package-private fields, so code in the same package can read or write them without the
     * accessors.
     */
    String audioTitle, audioArtist, audioDuration;
    Uri audioUri;

    public String getaudioTitle() { return audioTitle; }

    public void setaudioTitle(String audioTitle) { this.audioTitle = audioTitle; }

    public String getaudioArtist() { return audioArtist; }

    public void setaudioArtist(String audioArtist) { this.audioArtist = audioArtist; }

    /**
     * Returns the stored text unparsed; callers must convert it themselves to do arithmetic.
     */
    public String getaudioDuration() { return audioDuration; }

    public void setaudioDuration(String audioDuration) { this.audioDuration = audioDuration; }

    public Uri getaudioUri() { return audioUri; }

    public void setaudioUri(Uri audioUri) { this.audioUri = audioUri; }
}
