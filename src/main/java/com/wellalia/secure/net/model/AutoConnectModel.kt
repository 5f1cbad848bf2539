/*
 * Serializable data holders for an auto-connect setting: a mode number plus a list of port, type
 * and timeout entries.
 */
package com.wellalia.secure.net.model

import androidx.annotation.Keep
import java.io.Serializable

interface AutoConnectModel {


    @Keep
    data class ConnectMode(
        var mode: Int,
        var configs: List<Mode>
    ) : Serializable


    @Keep
    data class Mode(
        var port: Int,
        var type: Int,
        var timeout: Int,
    ) : Serializable


}
