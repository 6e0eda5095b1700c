/*
 * The application under Robolectric (Robolectric takes "Test" + the manifest's application class
 * when there is one): MyApp, plus the device's MediaStore stand-in, MediaFolderProvider, under
 * the authority "media".
 */
package com.galrivik.videoeditor.videoeffects.videomaker;

import android.content.pm.ProviderInfo;
import android.provider.MediaStore;

import org.robolectric.shadows.ShadowContentResolver;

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
    }
}
