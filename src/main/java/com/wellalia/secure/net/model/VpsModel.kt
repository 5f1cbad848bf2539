/*
 * Groups plain data classes with no logic beyond the generated equals, hashCode, copy and
 * toString; they hold status codes, messages, location fields, credentials and server lists, and
 * four of them can go through Java serialization.
 */
package com.wellalia.secure.net.model

import androidx.annotation.Keep
import java.io.Serializable

interface VpsModel {
    @Keep
    data class UploadConnectResponse(
        val status: Int,
        val message: String
    )

    @Keep
    data class UploadPingResponse(
        val status: Int,
        val message: String
    )

    @Keep
    data class LocationResponse(
        var result: Boolean,
        var country_short: String,
        var country_long: String,
        var city: String,
        var latitude: String,
        var longitude: String,
        var ip: String,
        var region: String,
        var status: Int
    ) : Serializable

    @Keep
    data class Credential(
        var status: Int,
        var ovpn: String,
        var password: String,
        var strongswan: String,
        var username: String,
        var remoteId: String,
        var message: String
    ) : Serializable

    /**
     * Only selected has a default, so callers may omit it and it starts false; ping is nullable.
     */
    @Keep
    data class Server(
        var alisa_name: String,
        var country: String,
        var load: Float,
        var city: String,
        var group_name: String,
        var country_name: String,
        var host: String,
        var icon: String,
        var oports: String,
        var tports: String,
        var ping: Float?,
        var osType: Int,
        var selected: Boolean = false
    ): Serializable

    /**
     * servers, pro_servers, cert_url and cert_ver are nullable, so readers must handle their
     * absence.
     */
    @Keep
    data class Response(
        var message: String,
        var servers: List<Server>?,
        var cert_url: String?,
        var cert_ver: Int?,
        var pro_servers: List<Server>?,
        var status: Int
    ) : Serializable
}
