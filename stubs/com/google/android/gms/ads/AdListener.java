// Stand-in for the ads SDK's ad listener: the stand-in serves no ad, so no event is ever sent to it.
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdClosed() {
	}
}
