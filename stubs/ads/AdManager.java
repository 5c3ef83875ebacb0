package ads;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import provider.AppProvider;

/**
 * STAND-IN for an ad network: no network here. It records init and load and fetches nothing.
 */
public class AdManager {

	private final List<String> calls = new ArrayList<>();

	/** Records the start of the ads for an activity. */
	public void init(Activity activity, AppProvider provider) {
		calls.add("init");
	}

	/** Records a request for an ad. */
	public void load() {
		calls.add("load");
	}

	/** Returns the recorded calls in order ("init", "load"). */
	public List<String> getCalls() {
		return calls;
	}
}
