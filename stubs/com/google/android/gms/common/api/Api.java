// Stand-in for Google Play services' Api token: names a service a GoogleApiClient is built with. No network.
package com.google.android.gms.common.api;

public final class Api {
	private final String name;

	public Api(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
