/*
 * A Handler bound to the constructing thread's Looper that keeps a Context field.
 */
package com.dorvivex.business.widget.lib;

import android.content.Context;
import android.os.Handler;

public class CycleViewPagerHandler extends Handler {

		Context context;

		public CycleViewPagerHandler(Context context)
		{
			this.context = context;
		}
}
