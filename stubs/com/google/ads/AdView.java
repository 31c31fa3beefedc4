/* Stand-in for the AdMob SDK's AdView: an ad service is not rebuilt, so this is a plain box with no network. */
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
	public AdView(Context context, AttributeSet attrs) {
		// Ad attributes in the layout are not read here.
		super(context, attrs);
	}

	/** Releases the banner: a plain box holds nothing to release. */
	public void destroy() {
	}
}
