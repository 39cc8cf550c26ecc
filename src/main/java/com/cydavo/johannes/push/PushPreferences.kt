/*
 * Keeps one push message in private SharedPreferences, with one string key per field.
 * storePushMessageData copies all five fields from a Bundle using the same key names, getters
 * return null for absent keys, and clear() empties the whole file; hasPushMessage tests only the
 * title.
 */
package com.cydavo.johannes.push

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import androidx.core.content.edit
import com.cydavo.johannes.utils.SingletonHolder

private const val PUSH_PREFERENCES = "PUSH_PREFERENCES"
private const val KEY_TITLE = "title"
private const val KEY_TEXT = "text"
private const val KEY_IMAGE_URL = "image"
private const val KEY_ACTION_BUTTON_TITLE = "actionButtonTitle"
private const val KEY_ACTION_BUTTON_URL = "actionButtonUrl"

class PushPreferences private constructor(context: Context) {
    /**
     * applicationContext keeps the singleton from holding on to an Activity context.
     */
    private val prefs: SharedPreferences = context.applicationContext.getSharedPreferences(PUSH_PREFERENCES, Context.MODE_PRIVATE)

    var pushTitle: String?
        get() = prefs.getString(KEY_TITLE, null)
        set(value) = prefs.edit {
            putString(KEY_TITLE, value)
        }

    var pushText: String?
        get() = prefs.getString(KEY_TEXT, null)
        set(value) = prefs.edit {
            putString(KEY_TEXT, value)
        }

    var pushImageUrl: String?
        get() = prefs.getString(KEY_IMAGE_URL, null)
        set(value) = prefs.edit {
            putString(KEY_IMAGE_URL, value)
        }

    var pushActionButtonTitle: String?
        get() = prefs.getString(KEY_ACTION_BUTTON_TITLE, null)
        set(value) = prefs.edit {
            putString(KEY_ACTION_BUTTON_TITLE, value)
        }

    var pushActionButtonUrl: String?
        get() = prefs.getString(KEY_ACTION_BUTTON_URL, null)
        set(value) = prefs.edit {
            putString(KEY_ACTION_BUTTON_URL, value)
        }

    /**
     * Each assignment runs its own edit; a key missing from the bundle writes null, which removes
     * that key, so fields of an older message do not survive.
     */
    fun storePushMessageData(bundle: Bundle) {
        pushTitle = bundle.getString(KEY_TITLE)
        pushText = bundle.getString(KEY_TEXT)
        pushImageUrl = bundle.getString(KEY_IMAGE_URL)
        pushActionButtonTitle = bundle.getString(KEY_ACTION_BUTTON_TITLE)
        pushActionButtonUrl = bundle.getString(KEY_ACTION_BUTTON_URL)
    }

    fun clear() {
        prefs.edit {
            // Editor.clear() here removes every key in this preferences file.
            clear()
        }
    }

    fun hasPushMessage() = pushTitle != null

    /**
     * Supplies the getInstance(context) used by the service and the dialog.
     */
    companion object : SingletonHolder<PushPreferences, Context>(::PushPreferences)
}
