/*
 * Shadows that let tab and activity-group screens run their own framework code under Robolectric,
 * with EmbeddedActivities taking over LocalActivityManager. Each embedded child is an
 * ActivityController stored under its id, along with the id of the child currently shown.
 * startActivity either resumes a matching controller or builds a new one. destroyActivity,
 * removeAllActivities and dispatchDestroy take controllers through pause, stop and destroy. The
 * dispatch hooks do nothing, so a child moves through its lifecycle only through these calls,
 * never because its parent did.
 */
package com.valtara.conference2017;

import static org.robolectric.Shadows.shadowOf;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.TabHost;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

/**
 * Tabs and activity groups on the Robolectric host (robolectric.properties). Robolectric fakes TabActivity,
 * TabHost and TabSpec (it lists the tabs and shows none): the shadows here implement nothing, so the real
 * classes run. Embedded activities, which Android starts through its ActivityThread, are run here with
 * Robolectric's controllers, each with its parent and id, and shown and finished as LocalActivityManager does.
 */
public class RealTabs {

	/** An embedded screen that finishes hands itself to its group, as Activity.finish does on a device. */
	@Implements(Activity.class)
	public static class EmbeddedActivity extends ShadowActivity {

		/**
		 * The activity this shadow is attached to; its getParent() is the group set by
		 * EmbeddedActivities.startActivity.
		 */
		@RealObject
		Activity real;

		@Implementation
		protected void finish() {
			// An embedded child hands itself to its parent's finishFromChild. This is what lets a
			// tab group go back a screen, and a top-level activity finishes as usual.
			if (real.getParent() != null) {
				real.getParent().finishFromChild(real);
			} else {
				super.finish();
			}
		}
	}

	/**
	 * Inheriting EmbeddedActivity means a group that is itself a tab child passes its own finish
	 * on to the TabActivity.
	 */
	@Implements(ActivityGroup.class)
	public static class RealActivityGroup extends EmbeddedActivity {
	}

	@Implements(TabActivity.class)
	public static class RealTabActivity extends EmbeddedActivity {
	}

	/**
	 * Declaring no methods leaves the framework's TabHost code to run, replacing Robolectric's
	 * default TabHost shadow.
	 */
	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	@Implements(LocalActivityManager.class)
	public static class EmbeddedActivities {

		private Activity parent;
		/**
		 * Insertion order is kept, so removeAllActivities destroys children in the order they were
		 * started.
		 */
		private final Map<String, ActivityController<? extends Activity>> children = new LinkedHashMap<>();
		/**
		 * Null when no child is shown, including after the shown child is destroyed.
		 */
		private String current;

		@Implementation
		protected void __constructor__(Activity parentActivity, boolean singleMode) {
			parent = parentActivity;
		}

		@Implementation
		protected Window startActivity(String id, Intent intent) {
			ActivityController<? extends Activity> child = children.get(id);
			// A child is reused only when several things hold: same id, a filterEquals match, no
			// CLEAR_TOP flag and the child not finishing. filterEquals ignores extras, so
			// restarting id "pageLayout" with a different pageID extra resumes the old page with
			// its old extras.
			if (child != null && child.get().getIntent().filterEquals(intent)
					&& (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) == 0 && !child.get().isFinishing()) {
				pauseCurrent(id);
				child.resume();
				current = id;
				return child.get().getWindow();
			}
			if (child != null) {
				// Any other child under this id is destroyed before the replacement is built, so
				// an id never maps to two controllers.
				destroyActivity(id, true);
			}
			pauseCurrent(id);
			try {
				@SuppressWarnings("unchecked")
				Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
				child = Robolectric.buildActivity(cls, intent);
			} catch (ClassNotFoundException e) {
				throw new RuntimeException(e);
			}
			// Parent and embedded id are set on the real fields before create, so the child's
			// onCreate and its finish already see the group.
			shadowOf(child.get()).setParent(parent);
			ReflectionHelpers.setField(Activity.class, child.get(), "mParent", parent);
			ReflectionHelpers.setField(Activity.class, child.get(), "mEmbeddedID", id);
			// The lifecycle is create, start, postCreate, resume, with no saved state.
			child.create().start().postCreate(null).resume();
			children.put(id, child);
			current = id;
			return child.get().getWindow();
		}

		private void pauseCurrent(String next) {
			// Pausing is skipped when nothing is shown, when the same id is restarted, or when the
			// shown child was already removed.
			if (current != null && !current.equals(next) && children.containsKey(current)) {
				children.get(current).pause();
			}
		}

		@Implementation
		protected Window destroyActivity(String id, boolean finish) {
			// The controller is removed first, so a second destroy of the same id returns null.
			// The finish flag is ignored: the child is always taken through pause, stop and
			// destroy.
			ActivityController<? extends Activity> child = children.remove(id);
			if (child == null) {
				return null;
			}
			if (id.equals(current)) {
				current = null;
			}
			child.pause().stop().destroy();
			return child.get().getWindow();
		}

		@Implementation
		protected Activity getCurrentActivity() {
			// current only ever names an id still in children, because destroyActivity clears it
			// on removal.
			return current == null ? null : children.get(current).get();
		}

		@Implementation
		protected String getCurrentId() {
			return current;
		}

		@Implementation
		protected Activity getActivity(String id) {
			ActivityController<? extends Activity> child = children.get(id);
			return child == null ? null : child.get();
		}

		@Implementation
		protected void dispatchCreate(Bundle state) {
		}

		@Implementation
		protected Bundle saveInstanceState() {
			return null;
		}

		@Implementation
		protected void dispatchResume() {
		}

		@Implementation
		protected void dispatchPause(boolean finishing) {
		}

		@Implementation
		protected void dispatchStop() {
		}

		@Implementation
		protected HashMap<String, Object> dispatchRetainNonConfigurationInstance() {
			return null;
		}

		@Implementation
		protected void removeAllActivities() {
			// The keys are copied before looping because destroyActivity removes entries from the
			// map being walked.
			for (String id : children.keySet().toArray(new String[0])) {
				destroyActivity(id, true);
			}
		}

		@Implementation
		protected void dispatchDestroy(boolean finishing) {
			removeAllActivities();
		}
	}
}
