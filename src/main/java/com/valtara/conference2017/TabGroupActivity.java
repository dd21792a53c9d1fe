package com.valtara.conference2017;

import java.util.ArrayList;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;

// The content of a tab: shows child screens one over the other and keeps their back stack.
public class TabGroupActivity extends ActivityGroup {

	private ArrayList<String> mIdList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (mIdList == null) mIdList = new ArrayList<String>();
	}

	// A child finished: show the one before it, or leave the tab after the first.
	@Override
	public void finishFromChild(Activity child) {
		LocalActivityManager manager = getLocalActivityManager();
		int index = mIdList.size() - 1;
		// With one child or none on the stack, finishing it closes the whole tab.
		if (index < 1) {
			finish();
			return;
		}
		// The top child is destroyed and its key removed before the child below is restarted with
		// the intent it kept.
		manager.destroyActivity(mIdList.get(index), true);
		mIdList.remove(index);
		index--;
		String lastId = mIdList.get(index);
		Intent lastIntent = manager.getActivity(lastId).getIntent();
		Window newWindow = manager.startActivity(lastId, lastIntent);
		setContentView(newWindow.getDecorView());
	}

	// Shows a child screen over the current one. Each screen gets its own place in the stack,
	// so an id used again (the same screen one level deeper) keeps the screen before it.
	public void startChildActivity(String Id, Intent intent) {
		// For example, "list" opened at depth 2 gets the key "list#2".
		String key = Id + "#" + mIdList.size();
		Window window = getLocalActivityManager().startActivity(key, intent);
		// A null window means nothing was started, so the stack is left unchanged.
		if (window != null) {
			mIdList.add(key);
			setContentView(window.getDecorView());
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed on key down so that it acts only once, on key up.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onBackPressed();
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public void onBackPressed() {
		int length = mIdList.size();
		if (length > 1) {
			Activity current = getLocalActivityManager().getActivity(mIdList.get(length - 1));
			// Finishing a child goes through finishFromChild, which pops it off the stack.
			current.finish();
		} else {
			finish();
		}
	}

}
