package utils;

import android.content.Context;

import com.galrivik.videoeditor.videoeffects.videomaker.R;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public final class FileUtils {

    private FileUtils() {
    }

    /**
     * The app's own folder name: edits, creations and recordings are kept under it, and saved
     * projects are looked up there.
     */
    public static String getUserFolderName(Context context) {
        return context.getString(R.string.app_name).replace(" ", "");
    }

    /**
     * Copies source over target, creating or truncating target.
     */
    public static void copyFile(File source, File target) throws IOException {
        Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }
}
