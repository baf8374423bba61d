// Stand-in for Anko commons 0.10.8 (org.jetbrains.anko; not served by any registry here): only the members this app calls.
package org.jetbrains.anko.internals

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable

object AnkoInternals {

    /** Starts [activity] from [ctx] with the pairs as intent extras. */
    @JvmStatic
    fun internalStartActivity(ctx: Context, activity: Class<out Activity>, params: Array<out Pair<String, Any?>>) {
        ctx.startActivity(createIntent(ctx, activity, params))
    }

    /** An explicit intent for [clazz] carrying the pairs as extras, each put by the type of its value. */
    @JvmStatic
    fun <T> createIntent(ctx: Context, clazz: Class<out T>, params: Array<out Pair<String, Any?>>): Intent {
        val intent = Intent(ctx, clazz)
        for ((key, value) in params) {
            putExtra(intent, key, value)
        }
        return intent
    }

    private fun putExtra(intent: Intent, key: String, value: Any?) {
        when (value) {
            null -> intent.putExtra(key, null as Serializable?)
            is Int -> intent.putExtra(key, value)
            is Long -> intent.putExtra(key, value)
            is Float -> intent.putExtra(key, value)
            is Double -> intent.putExtra(key, value)
            is Boolean -> intent.putExtra(key, value)
            is String -> intent.putExtra(key, value)
            is CharSequence -> intent.putExtra(key, value)
            is Bundle -> intent.putExtra(key, value)
            is Parcelable -> intent.putExtra(key, value)
            // A list of Parcelables (null entries allowed) travels as a parcelable ArrayList extra,
            // read back with getParcelableArrayListExtra.
            is List<*> -> if (value.all { it == null || it is Parcelable }) {
                @Suppress("UNCHECKED_CAST")
                intent.putParcelableArrayListExtra(key, ArrayList(value as List<Parcelable?>))
            } else if (value is Serializable) {
                intent.putExtra(key, value)
            } else {
                throw IllegalArgumentException("Intent extra $key has wrong type ${value.javaClass.name}")
            }
            is Serializable -> intent.putExtra(key, value)
            else -> throw IllegalArgumentException("Intent extra $key has wrong type ${value.javaClass.name}")
        }
    }
}
