package com.valtara.conference2017;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

/** The rows of a screen's @android:id/list: their title, and a tap on one. */
class ListTap {

	static View row(Activity screen, int position) {
		ListView list = (ListView) screen.findViewById(android.R.id.list);
		// A fresh view from the adapter, not the one shown, so rows off screen can be read as
		// well.
		return list.getAdapter().getView(position, null, list);
	}

	static String title(Activity screen, int position) {
		return ((TextView) row(screen, position).findViewById(R.id.title)).getText().toString();
	}

	/** Taps a row; the screen it starts, if any. */
	static Intent tap(Activity screen, int position) {
		// Drains earlier starts so only this tap's intent is returned.
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
		}
		ListView list = (ListView) screen.findViewById(android.R.id.list);
		// The position is passed as the row id too.
		list.performItemClick(row(screen, position), position, position);
		// Null when the tap starts nothing.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}
}
