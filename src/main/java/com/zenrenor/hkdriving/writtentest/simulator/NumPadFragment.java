/*
 * Fragment that only inflates the number-pad layout, with no state or handlers of its own;
 * attachToRoot is false because the fragment manager attaches the view itself.
 */
package com.zenrenor.hkdriving.writtentest.simulator;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenrenor.hkdriving.R;

public class NumPadFragment extends com.actionbarsherlock.app.SherlockFragment {
	public static final String TAG = NumPadFragment.class.getCanonicalName();

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.frag_written_test_sim_num_pad, container, false);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
