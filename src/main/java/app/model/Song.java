package app.model;

import java.io.Serializable;

/**
 * One audio entry from the device, handed from the sound list to the editor under the extra
 * "song". duration is in milliseconds, kept as the text MediaStore gives.
 */
public class Song implements Serializable {
    public String title;
    public String path;
    public String duration;
    /**
     * Work still pending on this song; never sent along with it.
     */
    public transient Object pendingTask;
}
