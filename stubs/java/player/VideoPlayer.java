/*
 * Stand-in for the renderer library's media player (the library is not served): it keeps the
 * state the screen sets and plays nothing.
 */
package player;

public class VideoPlayer {
    public boolean looping;
    public boolean playing;
    public float leftVolume = 1.0F;
    public float rightVolume = 1.0F;

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void setVolume(float left, float right) {
        leftVolume = left;
        rightVolume = right;
    }

    public void start() {
        playing = true;
    }

    public void pause() {
        playing = false;
    }
}
