package z1;

import android.util.Log;

import java.io.FileWriter;
import java.io.IOException;

/**
 * Stand-in for the camera filter library's recorder (hidden name z1.c_2). The real one encodes the
 * frames that reach it, with the microphone's sound when asked, into an MP4 at the output path.
 * This one counts those frames and, on stop, writes in the clip's place a short text: its size,
 * its frame count and whether sound was on.
 */
public class c_2 extends v1.c_2 {
    public final String path;
    public final boolean audio;
    public int width;
    public int height;
    public int frames;
    public boolean recording;

    public c_2(String path, boolean audio) {
        this.path = path;
        this.audio = audio;
    }

    public void setSurfaceSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void startRecording() {
        frames = 0;
        recording = true;
    }

    /** Stops the recording and writes the clip; does nothing when not recording. */
    public void b() {
        if (!recording) {
            return;
        }
        recording = false;
        try (FileWriter out = new FileWriter(path)) {
            out.write(width + "x" + height + ", " + frames + " frames, audio " + (audio ? "on" : "off") + "\n");
        } catch (IOException e) {
            Log.e("Recorder", "can't write " + path, e);
        }
    }

    @Override
    public void onFrame(byte[] frame) {
        if (recording) {
            frames++;
        }
    }
}
