/*
 * Stand-in for the Android support library's Fragment, under the short member names that the app
 * calls; no registry serves a build with those names. It runs on the framework's fragments.
 */
package android.support.v4.app;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment extends android.app.Fragment {
	/** The arguments. */
	protected Bundle h;

	/** The hosting activity. */
	protected Activity t;

	/** Sets the arguments. */
	public final void a(Bundle arguments) {
		setArguments(arguments);
	}

	public final Resources c() {
		return getResources();
	}

	/** Creates the view. */
	public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return null;
	}

	/** Called once the view is created. */
	public void a(View view, Bundle savedInstanceState) {
	}

	public void b(Bundle savedInstanceState) {
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		t = getActivity();
		h = getArguments();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		b(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return a(inflater, container, savedInstanceState);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		a(view, savedInstanceState);
	}
}
