/*
 * Builds the VPN credential for VpnViewModel and pushes it into the process-wide IKEv2,
 * certificate store and OpenVPN holders. The credential comes from the cached JSON in settings if
 * that is present. Otherwise it comes from the bundled credential asset or a network request,
 * depending on AutoConnectConfig.certVersion, and any failed request falls back to the asset.
 * InitCredentialCoroutine lets the same routine be passed where a suspend block over a
 * CoroutineScope is expected.
 */
package app.vpn

import android.app.Application
import android.content.Context
import app.settings.SettingsStore
import app.config.AutoConnectConfig
import app.api.VpsApi
import app.api.fetchCredential
import com.wellalia.secure.net.model.VpsModel
import com.google.gson.Gson
import com.google.gson.JsonObject
import ipsec.security.CertStore
import openvpn.OpenVpnProfile
import openvpn.config.ConfigParser
import org.koin.java.KoinJavaComponent.get
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber
import vpn.ikev2.Ikev2Credentials
import vpn.openvpn.OpenVpnProfileHolder
import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.InputStreamReader
import java.security.KeyStore
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate

/**
 * 初始化证书：优先本地缓存，其次本地文件或网络请求，
 * 然后写入 IKEv2 凭据、证书库和 OpenVPN 配置。
 */
internal suspend fun VpnViewModel.initCredential() {
    val gson = get(Gson::class.java)
    // A non-empty cached value wins over every other source, so once a network credential has been
    // stored, later calls skip both the asset and the request until that preference is emptied.
    val credential = if (SettingsStore.getInstance(get(Context::class.java)).prefs.getString(
            "vpn_credentials_data_key",
            ""
        )!!
            .isNotEmpty()
    ) {
        Timber.d("初始化本地缓存证书")
        gson.fromJson(
            SettingsStore.getInstance(get(Context::class.java)).prefs.getString(
                "vpn_credentials_data_key",
                ""
            ), VpsModel.Credential::class.java
        )
    } else {
        // When certVersion is 1 or less, the bundled credential asset is used and no request is
        // made.
        if (AutoConnectConfig.certVersion <= 1) {
            Timber.d("初始化本地文件证书")
            gson.fromJson(
                get(Application::class.java).assets.open("credential").use { it.readBytes() }
                    .decodeToString(),
                VpsModel.Credential::class.java
            )
        } else {
            try {
                // The request body carries the app's package name and a fixed cert_ver of 1. A
                // result that is not a VpsModel.Credential becomes null through the safe cast and
                // is handled like a rejected response.
                val response = get(VpsApi::class.java).fetchCredential(
                    AutoConnectConfig.certUrl, JsonObject().apply {
                        addProperty("pkg", get(Context::class.java).packageName)
                        addProperty("cert_ver", 1)
                    }
                ) as? VpsModel.Credential
                if (response != null && response.status == 1) {
                    Timber.d("初始化网络请求证书")
                    val store = SettingsStore.getInstance(get(Context::class.java))
                    val json = get(Gson::class.java).toJson(response)
                    // commit writes the preference synchronously, so the cache is in place before
                    // this function goes on. Only responses with status 1 reach this write.
                    store.prefs.edit()
                        .putString("vpn_credentials_data_key", json).commit()
                    response
                } else {
                    Timber.d("网络请求失败,初始化本地文件证书")
                    gson.fromJson(
                        get(Application::class.java).assets.open("credential").use { it.readBytes() }
                            .decodeToString(),
                        VpsModel.Credential::class.java
                    )
                }
            } catch (e: Exception) {
                // Any exception thrown by the request ends here and yields the same bundled asset
                // as a rejected response, so a credential is produced whether or not the network
                // is reachable.
                Timber.d("网络请求失败,初始化本地文件证书")
                gson.fromJson(
                    get(Application::class.java).assets.open("credential").use { it.readBytes() }
                        .decodeToString(),
                    VpsModel.Credential::class.java
                )
            }
        }
    }
    Ikev2Credentials.username = credential.username
    Ikev2Credentials.password = credential.password
    Ikev2Credentials.eapIdentity = credential.remoteId
    // The strongswan field is treated as certificate text and parsed as X.509. If parsing fails,
    // the error is only printed, x509Certificate stays null, and the keystore block below still
    // runs with that value.
    val cert = credential.strongswan.toByteArray()
    val certStream = ByteArrayInputStream(cert)
    var x509Certificate: X509Certificate? = null
    try {
        certStream.use {
            val certificateFactory = CertificateFactory.getInstance("X.509")
            x509Certificate = certificateFactory.generateCertificate(it) as X509Certificate?
        }
    } catch (e: CertificateException) {
        e.printStackTrace()
    } catch (e: IOException) {
        e.printStackTrace()
    }
    try {
        val keyStore = KeyStore.getInstance("LocalCertificateStore")
        // A KeyStore must be loaded before entries can be set, and loading with a null stream and
        // password initialises it without reading data. CertStore.initKey runs only after the
        // entry is set. Any failure in this block is printed and skipped, so the OpenVPN profile
        // is still built.
        keyStore.load(null, null)
        keyStore.setCertificateEntry(null, x509Certificate)
        CertStore.getInstance().initKey()
    } catch (e: Exception) {
        e.printStackTrace()
    }
    val ovpnConfig = credential.ovpn
    val ovpnReader =
        InputStreamReader(ByteArrayInputStream(ovpnConfig.toByteArray()))

    // If the ovpn text cannot be read or parsed, an empty profile named Profile is used instead,
    // so the holder always receives a profile.
    val profile = try {
        val parser = ConfigParser()
        parser.parse(ovpnReader)
        ovpnReader.close()
        parser.buildProfile()
    } catch (e: IOException) {
        e.printStackTrace()
        OpenVpnProfile("Profile")
    } catch (e: ConfigParser.ParseException) {
        e.printStackTrace()
        OpenVpnProfile("Profile")
    }

    // The holder is a shared singleton, so this replaces whatever profile an earlier call stored.
    OpenVpnProfileHolder.getInstance().profile = profile
}

/**
 * Runs initCredential for the given view model as a coroutine block.
 */
class InitCredentialCoroutine(private val viewModel: VpnViewModel) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument is not used; the call only awaits initCredential on the wrapped view
     * model.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.initCredential()
    }
}
