/*
 * Keeps ad unit IDs and an update-time string in a private SharedPreferences file, where saved
 * values override the IDs in the app's string resources. initPrefs must run first: every property
 * reads the lateinit fields, and any earlier access throws UninitializedPropertyAccessException.
 * Setters use apply(), so the new value is readable at once while the disk write runs in the
 * background.
 */
package com.galrivik.videoeditor.videoeffects.videomaker.ads

import android.content.Context
import android.content.SharedPreferences

import com.galrivik.videoeditor.videoeffects.videomaker.MyApp
import com.galrivik.videoeditor.videoeffects.videomaker.R

object AdsPref {

    private lateinit var prefs: SharedPreferences
    private const val PREF_NAME = "unseenchatpref"
    private lateinit var myApp: MyApp

    object Keys {
        const val APP_ID = "appId"
        const val BANNER_ID = "BannerID"
        const val NATIVE_ID = "natID"
        const val INTER_ID = "interID"
        const val AD_UPDATE_TIME = "AdupdateTime"
    }

    @JvmStatic
    fun initPrefs(context: Context) {
        // The cast throws ClassCastException unless the context is the MyApp application object
        // itself.
        myApp = context as MyApp
        prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
    }

    /**
     * With nothing saved under the key, the getter returns the resource ID, so the !! holds for a
     * missing entry.
     */
    var appID: String
        get() = prefs.getString(Keys.APP_ID, myApp.getString(R.string.admob_app_id))!!
        set(newValue) {
            prefs.edit().putString(Keys.APP_ID, newValue).apply()
        }

    var bannerID: String
        get() = prefs.getString(Keys.BANNER_ID, myApp.getString(R.string.banner_ad_id))!!
        set(newValue) {
            prefs.edit().putString(Keys.BANNER_ID, newValue).apply()
        }

    var nativeAdID: String
        get() = prefs.getString(Keys.NATIVE_ID, myApp.getString(R.string.native_ad_id))!!
        set(newValue) {
            prefs.edit().putString(Keys.NATIVE_ID, newValue).apply()
        }

    var interID: String
        get() = prefs.getString(Keys.INTER_ID, myApp.getString(R.string.interstitial_ad_id))!!
        set(newValue) {
            prefs.edit().putString(Keys.INTER_ID, newValue).apply()
        }

    var adUpdateTime: String
        get() = prefs.getString(Keys.AD_UPDATE_TIME, "")!!
        set(newValue) {
            prefs.edit().putString(Keys.AD_UPDATE_TIME, newValue).apply()
        }
}
