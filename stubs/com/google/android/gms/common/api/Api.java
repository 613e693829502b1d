// Stand-in for Google Play services sign-in (a sign-in service no registry here serves): Api.
package com.google.android.gms.common.api;

/** An API that a GoogleApiClient can be built with. */
public final class Api<O> {
}
