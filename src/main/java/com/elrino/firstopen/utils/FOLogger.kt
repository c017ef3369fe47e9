/*
 * Forwards debug and info messages to Android's Log under the caller's tag.
 */
package com.elrino.firstopen.utils

import android.util.Log

object FOLogger {
    fun d(tag: String, message: String) {
        Log.d(tag, message)
    }

    fun i(tag: String, message: String) {
        Log.i(tag, message)
    }
}
