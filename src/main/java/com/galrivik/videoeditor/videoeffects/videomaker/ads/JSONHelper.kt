/*
 * Holds string constants: field names grouped under Key, and a label for each kind of ad ID.
 */
package com.galrivik.videoeditor.videoeffects.videomaker.ads

object JSONHelper {

    object Key {

        const val AD_NAME = "id_name"
        const val ID_VALUE = "id_value"
        const val UPDATED_AT = "updated_at"
    }

    const val APP_ID_STR = "App Id"

    const val APP_OPEN_STR = "App Open Id"

    const val BANNER_STR = "Banner Ad Id"

    const val NATIVE_STR = "Native Ad Id"

    const val NATIVE_BAN_STR = "Native Banner Ad Id"

    const val INTER_STR = "Interstitial AD Id"
}
