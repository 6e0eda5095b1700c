/*
 * Serves four interfaces from one owner object, and each method casts owner to its own type. One
 * relays download progress, one groups metadata rows from a cursor, one shares the app's store
 * page, and one opens the combination or editing screen for a picked video. Each method needs an
 * owner of its matching type, or a ClassCastException follows.
 */
package app.editing;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import androidx.preference.Preference;

import app.listener.OnItemPickListener;

import com.galrivik.videoeditor.videoeffects.videomaker.Activities.EditingActivity;
import com.galrivik.videoeditor.videoeffects.videomaker.Activities.VideoCombinationActivity;
import com.galrivik.videoeditor.videoeffects.videomaker.Activities.VideoListActivity;
import com.yandex.mobile.ads.exo.offline.DownloadProgress;
import com.yandex.mobile.ads.impl.DownloadProgressListener;

import helper.HelperRegistry;
import helpers.ShareHelper;
import persistence.EventStore;
import premium.PremiumHelper;
import settings.ShareAppFragment;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class ListActionHandler implements OnItemPickListener, EventStore.CursorFunction, DownloadProgressListener, Preference.OnPreferenceClickListener {
    public final Object owner;

    public ListActionHandler(Object owner) {
        this.owner = owner;
    }

    @Override
    public void onProgress(long total, long contentLength, long duration) {
        // Passes the three values straight through to DownloadProgress.update for the owning
        // progress object.
        DownloadProgress.update((DownloadProgress) owner, total, contentLength, duration);
    }

    // Groups the metadata rows of the cursor by their id
    @Override
    public Object apply(Object o) {
        Map metadataById = (Map) this.owner;
        Cursor cursor = (Cursor) o;
        // Column 0 is the id, and columns 1 and 2 feed Metadata. For example, rows (7,a,b),
        // (7,c,d) and (9,e,f) leave 7 mapped to a set of two and 9 to a set of one. Keys are boxed
        // Long values, so lookups must use Long keys.
        while (cursor.moveToNext()) {
            long id = cursor.getLong(0);
            Set<EventStore.Metadata> metadataSet = (Set<EventStore.Metadata>) metadataById.get(id);
            if (metadataSet == null) {
                metadataSet = new HashSet<>();
                metadataById.put(id, metadataSet);
            }
            metadataSet.add(new EventStore.Metadata(cursor.getString(1), cursor.getString(2)));
        }
        // Results go into the owner map, the return value is always null, and the cursor is not
        // closed here.
        return null;
    }

    @Override
    public final boolean onPreferenceClick(Preference it) {
        ShareAppFragment fragment = (ShareAppFragment) owner;
        ShareHelper helper = HelperRegistry.getShareHelper();
        Context context = fragment.requireContext();
        Intent intent = new Intent();
        intent.setAction("android.intent.action.SEND");
        // The shared text is the store listing for this app's own package name, plus a share
        // referrer.
        intent.putExtra("android.intent.extra.TEXT", "https://play.google.com/store/apps/details?id=" + context.getPackageName() + "&referrer=utm_source%3Dshare_my_app");
        intent.setType("text/plain");
        context.startActivity(Intent.createChooser(intent, null));
        PremiumHelper.Companion companion = PremiumHelper.Companion;
        // Called after the chooser has started, so the next app start is marked to be ignored.
        companion.getInstance().ignoreNextAppStart();
        return true;
    }

    @Override
    public final void onItemPicked(int position) {
        VideoListActivity activity = (VideoListActivity) owner;
        // With fromCombination set, the picked video becomes "video_path_2" and this screen's own
        // "video_path" extra becomes "video_path_1", launched with request code 12.
        if (activity.fromCombination) {
            Intent intent = new Intent(activity, VideoCombinationActivity.class);
            intent.putExtra("video_path_2", activity.videoPaths.get(position));
            intent.putExtra("video_path_1", activity.getIntent().getStringExtra("video_path"));
            activity.startActivityForResult(intent, 12);
        } else {
            Intent intent = new Intent(activity, EditingActivity.class);
            intent.putExtra("video_path", activity.videoPaths.get(position));
            activity.startActivity(intent);
        }
    }
}
