package app.media.hls;

import android.net.Uri;
import android.os.SystemClock;

import androidx.appcompat.app.c0_2;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.TrackGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import r6.g0;

import s6.z_2;

/**
 * Chooses the next HLS segments and encryption-key loads for the variant playlists.
 */
public final class HlsChunkSource {
    public boolean seenKeyChunk;
    public boolean hasMasterPlaylist;
    public com.google.android.exoplayer2.trackselection.c_2 trackSelection;
    public long lastChunkTimeUs;
    public w5.b_2 lastError;

    public final ExtractorFactory extractorFactory;

    public final c6.i_2 playlistTracker;

    public final TrackGroup trackGroup;

    public final Uri[] playlistUrls;
    public final Format[] playlistFormats;

    public final c0_2 eventDispatcher;
    public final r6.j_2 mediaDataSource;
    public final r6.j_2 keyDataSource;

    public final KeyCache keyCache;

    public final List<Format> variantFormats;
    public Uri lastPlaylistUri;
    public byte[] scratchBytes;
    public boolean usedLastChunk;


    public HlsChunkSource(ExtractorFactory extractorHost, c6.i_2 playlistTracker,
                          Uri[] playlistUris, Format[] playlistFormats, DataSourceProvider dataSourceProvider,
                          g0 mediaTransferListener,
                          c0_2 eventDispatcher, List<Format> variantFormats) {
        this.extractorFactory = extractorHost;
        this.playlistTracker = playlistTracker;
        this.playlistUrls = playlistUris;
        this.playlistFormats = playlistFormats;
        this.eventDispatcher = eventDispatcher;
        this.variantFormats = variantFormats;
        keyCache = new KeyCache();
        scratchBytes = z_2.f;
        // This value equals Long.MIN_VALUE + 1.
        lastChunkTimeUs = -9223372036854775807L;
        // Media and key loads use separate data sources. Only the media source receives the
        // transfer listener.
        mediaDataSource = dataSourceProvider.createDataSource();
        if (mediaTransferListener != null) {
            mediaDataSource.b(mediaTransferListener);
        }
        keyDataSource = dataSourceProvider.createDataSource();
        trackGroup = new TrackGroup(playlistFormats);
        List<Integer> selectedTrackIndices = new ArrayList<>();
        // Indexes playlistFormats by the positions of playlistUris, so both arrays must have the
        // same length.
        for (int i = 0; i < playlistUris.length; i++) {
            // Formats carrying flag 0x4000 are left out of the selection
            if ((playlistFormats[i].g & 0x4000) == 0) {
                selectedTrackIndices.add(i);
            }
        }

        // At least one format must lack flag 0x4000, because the selection reads the first listed
        // index.
        trackSelection = new AdaptiveFormatSelection(trackGroup, ma.a_2.a(selectedTrackIndices));
    }

    /**
     * Returns a chunk iterator for each variant of the current track selection.
     *
     * @param previous The most recently loaded media chunk, or null.
     * @param loadPositionUs The current load position.
     * @return The new iterator array.
     */
    public y5.m_2[] getMediaChunkIterators(MediaChunk previous, long loadPositionUs) {
        // Set to -1 when there is no previous chunk, so every track counts as a variant switch.
        int previousTrackIndex =
                previous == null ? -1 : trackGroup.b(previous.d);
        int length = trackSelection.length();
        y5.m_2[] chunkIterators = new y5.m_2[length];

        for (int i = 0; i < length; i++) {
            int trackIndex = trackSelection.m(i);
            Uri playlistUri = playlistUrls[trackIndex];
            // A playlist the tracker cannot provide yields y5.m_2.T1 instead of a segment
            // iterator.
            if (!playlistTracker.a(playlistUri)) {
                chunkIterators[i] = y5.m_2.T1;
                continue;
            }
            c6.e_2 playlist =
                    playlistTracker.l(false, playlistUri);
            playlist.getClass();
            boolean switchingVariant = trackIndex != previousTrackIndex;
            // Example: playlist.f of 10,000,000 minus a tracker offset of 4,000,000 gives a start
            // of 6,000,000 µs.
            long startOfPlaylistInPeriodUs = playlist.f - playlistTracker.d();
            long chunkIndex =
                    getSegmentIndex(
                            previous, switchingVariant, playlist, startOfPlaylistInPeriodUs, loadPositionUs);
            long chunkMediaSequence = playlist.i;
            // An index below playlist.i yields T1. Otherwise the offset is relative, e.g. 105 -
            // 100 starts the iterator at 5.
            if (chunkIndex < chunkMediaSequence) {
                chunkIterators[i] = y5.m_2.T1;
            } else {
                chunkIterators[i] =
                        new SegmentIterator(playlist, (int) (chunkIndex - chunkMediaSequence));
            }
        }
        return chunkIterators;
    }

    /** Returns the media sequence number of the next segment to load. */
    public long getSegmentIndex(MediaChunk previous, boolean switchingPlaylists, c6.e_2 playlist, long startOfPlaylistInPeriodUs, long loadPositionUs) {
        // Without a variant switch, the index comes from the previous chunk alone and
        // loadPositionUs is ignored.
        if (previous != null && !switchingPlaylists) {
            return previous.loadCompleted ? previous.c() : previous.j;
        }
        long endOfPlaylistInPeriodUs = startOfPlaylistInPeriodUs + playlist.p;
        // After a switch, previous.g is the target unless usedLastChunk is set or there is no
        // previous chunk.
        long targetPositionInPeriodUs = previous == null || usedLastChunk ? loadPositionUs : previous.g;
        // When playlist.l is false and the target is at or past the end, this returns one past the
        // last segment. Example: i 100 with 8 segments gives 108.
        if (!playlist.l && targetPositionInPeriodUs >= endOfPlaylistInPeriodUs) {
            return playlist.i + playlist.o.size();
        }
        // Example: a target of 26 s with a start of 6 s searches 20 s into the segment list.
        long targetPositionInPlaylistUs = targetPositionInPeriodUs - startOfPlaylistInPeriodUs;
        int segmentIndexInPlaylist = z_2.c(playlist.o,
                        targetPositionInPlaylistUs, !playlistTracker.e() || previous == null);
        return playlist.i + segmentIndexInPlaylist;
    }

    /**
     * Returns a new {@link EncryptionKeyChunk} to load an encryption key.
     *
     * @param keyUri The key Uri.
     * @param selectedVariantIndex The index of the variant whose format the chunk carries.
     * @return The new {@link EncryptionKeyChunk}, or null if the Uri is null or the key is already cached.
     */
    public EncryptionKeyChunk createKeyChunk(Uri keyUri, int selectedVariantIndex) {
        if (keyUri == null) {
            return null;
        }
        KeyCache keyCache = this.keyCache;
        // A hit needs no load. Removing and putting it back makes it the newest insertion in an
        // insertion-ordered map.
        byte[] cachedKey = keyCache.entries.remove(keyUri);
        if (cachedKey != null) {
            keyCache.entries.put(keyUri, cachedKey);
            return null;
        }

        r6.m_2 dataSpec =
                new r6.m_2(
                        keyUri,
                        0L,
                        1,
                        null,
                        Collections.emptyMap(),
                        0L,
                        -1L,
                        null,
                        1,
                        null);

        // selectedVariantIndex must be a valid index into playlistFormats.
        return new EncryptionKeyChunk(
                keyDataSource,
                dataSpec,
                playlistFormats[selectedVariantIndex],
                trackSelection.r(),
                trackSelection.t(),
                scratchBytes);
    }


    /** Chunk class for loading encryption key data. */
    public static final class EncryptionKeyChunk extends y5.j_2 {
        public byte[] keyBytes;

        public EncryptionKeyChunk(
                r6.j_2 dataSource,
                r6.m_2 dataSpec,
                Format trackFormat,
                int trackSelectionReason,
                Object trackSelectionData,
                byte[] scratchBuffer) {
            super(
                    dataSource, dataSpec, trackFormat, trackSelectionReason, trackSelectionData, scratchBuffer);
        }

    }

    /**
     * Track selection that keeps the current track until it is excluded, then falls back to the
     * highest-index track that is still allowed.
     */
    public static final class AdaptiveFormatSelection extends o6.b_2 {

        /**
         * The index of the currently selected track.
         */
        public int selectedIndex;

        public AdaptiveFormatSelection(TrackGroup trackGroup, int[] tracks) {
            super(trackGroup, tracks);
            // The selection starts on the group format of the first allowed index.
            selectedIndex = o(trackGroup.d[tracks[0]]);
        }

        @Override
        public int r() {
            return 0;
        }

        @Override
        public Object t() {
            return null;
        }

        @Override
        public int h() {
            return selectedIndex;
        }

        @Override
        public void j(long playbackPositionUs, long bufferedDurationUs, List queue) {
            long nowMs = SystemClock.elapsedRealtime();
            // First, check the selected format against the current conditions.
            if (!a(selectedIndex, nowMs)) {
                return;
            }
            // The selected format is no longer usable. Select the highest allowed format.
            for (int i = b - 1; i >= 0; i--) {
                if (!a(i, nowMs)) {
                    selectedIndex = i;
                    return;
                }
            }
            // Every format being excluded at once is treated as an illegal state.
            throw new IllegalStateException();
        }
    }

    /**
     * Iterates over segments of a media playlist.
     */
    public static final class SegmentIterator extends j.d_2 {

        /**
         * The playlist is not kept, and only the start index is passed on.
         */
        public SegmentIterator(c6.e_2 mediaPlaylist, int chunkIndex) {
            super(chunkIndex);
        }
    }


    public static final class PendingKey {
        public y5.d_2 chunk = null;
        public boolean loaded = false;
        public Uri keyUri = null;
    }
}
