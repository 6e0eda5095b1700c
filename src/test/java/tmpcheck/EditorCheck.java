package tmpcheck;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import com.galrivik.videoeditor.videoeffects.videomaker.Activities.EditingActivity;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EditorCheck {
    @Test
    public void open() throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), EditingActivity.class);
        i.putExtra("video_path", new File("target/device-media/Movies/a.mp4").getAbsolutePath());
        EditingActivity a = Robolectric.buildActivity(EditingActivity.class, i).setup().get();
        for (int k = 0; k < 50; k++) { Thread.sleep(100); shadowOf(Looper.getMainLooper()).idle(); }
        System.out.println("EDITOR dur=" + a.videoDurationMs + " left=" + a.rangeSeekBar.getLeftSeekBar().e() + " right=" + a.rangeSeekBar.getRightSeekBar().e() + " width=" + a.rangeSeekBar.getWidth() + " start=" + a.editStartPosition + " len=" + a.selectedPartDuration);
        a.rangeSeekBar.g(1, 3);
        System.out.println("EDITOR after g start=" + a.editStartPosition + " len=" + a.selectedPartDuration);
        int n = 0;
        for (ImageView v : a.frameViews) if (v.getDrawable() != null) n++;
        System.out.println("EDITOR frames with drawable=" + n);
    }
}
