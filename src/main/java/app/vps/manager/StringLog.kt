package app.vps.manager

import timber.log.Timber

/**
 * Logs this text through Timber at error level.
 */
fun String.e() = Timber.e(this)
