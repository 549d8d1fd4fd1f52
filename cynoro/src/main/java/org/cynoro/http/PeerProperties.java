package org.cynoro.http;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.cynoro.http.view.DefaultView;
import org.cynoro.http.view.View;

/**
 * What a peer shares with its requests: the view and the mounted targets.
 */
public class PeerProperties {
	private View view = new DefaultView();
	private List<Target> targets = new CopyOnWriteArrayList<Target>();

	public View getView() {
		return view;
	}

	public void addTarget(Target target) {
		targets.add(target);
	}

	/**
	 * The target with the longest path that is a prefix of the given path, or null.
	 */
	public Target getTarget(Path path) {
		Target best = null;
		for (Target t : targets) {
			if (t.getPath().getSubPath(path) != path && (best == null
					|| t.getPath().getComponentCount() > best.getPath().getComponentCount())) {
				best = t;
			}
		}
		return best;
	}
}
