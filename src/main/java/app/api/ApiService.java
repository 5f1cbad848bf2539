package app.api;

import b.i.e.t;

import g.a.e_2;

import l.k0;

import p.g0.o_2;

public interface ApiService {
    /**
     * Unlike the other APIs, this call takes no continuation and returns a wrapper object instead.
     */
    @o_2("configInfo")
    e_2<k0> fetchConfig(@p.g0.a t body);
}
