// Stand-in for Google Play services (not served by any registry here): an API a client asks for.
package com.google.android.gms.common.api;

public final class Api {
    public final String name;

    public Api(String name) {
        this.name = name;
    }
}
