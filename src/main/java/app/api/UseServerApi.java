package app.api;

import b.i.e.t;

import com.wellalia.secure.net.model.VpsModel;

import j.s.d;

import p.g0.o_2;

public interface UseServerApi {
    /**
     * Suspending call that resumes its continuation with an UploadConnectResponse.
     */
    @o_2("client/useserver")
    Object useServer(@p.g0.a t body, d<? super VpsModel.UploadConnectResponse> continuation);
}
