package app.api;

import b.i.e.t;

import com.wellalia.secure.net.model.VpsModel;

import j.s.d;

import p.g0.o_2;
import p.g0.y;

public interface VpsApi {
    /**
     * There is no fixed path, so each call supplies its full target in url.
     */
    @o_2
    Object fetchCredential(@y String url, @p.g0.a t body, d<? super VpsModel.Credential> continuation);

    /**
     * This is the only path here that starts with a slash.
     */
    @o_2("/util/new/ipJson")
    Object fetchLocation(@p.g0.a t body, d<? super VpsModel.LocationResponse> continuation);

    @o_2("vpslist")
    Object fetchVpsList(@p.g0.a t body, d<? super VpsModel.Response> continuation);

    @o_2("client/servers")
    Object uploadPing(@p.g0.a t body, d<? super VpsModel.UploadPingResponse> continuation);
}
