/*
 * The application under Robolectric (Robolectric takes "Test" + the manifest's application class
 * when there is one): MyApp, plus the device's MediaStore stand-in, MediaFolderProvider, under
 * the authority "media", and H.264 and MPEG-4 video decoders (Robolectric's fake codec, which
 * passes the bytes through) so that the player renders frames to its surface as a device does:
 * the camera's and the app's own edits (-vcodec mpeg4).
 */
package com.galrivik.videoeditor.videoeffects.videomaker;

import android.content.pm.ProviderInfo;
import android.media.MediaCodecInfo;
import android.media.MediaCodecInfo.CodecProfileLevel;
import android.media.MediaFormat;
import android.provider.MediaStore;

import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;

import device.MediaFolderProvider;

public class TestMyApp extends MyApp {
    @Override
    public void onCreate() {
        super.onCreate();
        ProviderInfo info = new ProviderInfo();
        info.authority = MediaStore.AUTHORITY;
        MediaFolderProvider provider = new MediaFolderProvider();
        provider.attachInfo(this, info);
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, provider);
        addDecoder("device.avc.decoder", MediaFormat.MIMETYPE_VIDEO_AVC, CodecProfileLevel.AVCProfileHigh, CodecProfileLevel.AVCLevel51);
        addDecoder("device.mpeg4.decoder", MediaFormat.MIMETYPE_VIDEO_MPEG4,
                CodecProfileLevel.MPEG4ProfileAdvancedSimple, CodecProfileLevel.MPEG4Level5);
    }

    private static void addDecoder(String name, String mimeType, int profile, int level) {
        CodecProfileLevel profileLevel = new CodecProfileLevel();
        profileLevel.profile = profile;
        profileLevel.level = level;
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName(name)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(MediaFormat.createVideoFormat(mimeType, 1920, 1080))
                        .setProfileLevels(new CodecProfileLevel[] {profileLevel})
                        .setColorFormats(new int[] {MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible})
                        .build())
                .build());
        ShadowMediaCodec.addDecoder(name, new ShadowMediaCodec.CodecConfig(1 << 20, 1 << 20, (in, out) -> out.put(in)));
    }
}
