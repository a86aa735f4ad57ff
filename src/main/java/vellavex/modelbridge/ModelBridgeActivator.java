/*
 * Plugin activator that keeps the running instance in a static field so other classes can reach
 * this bundle through getDefault.
 */
package vellavex.modelbridge;

import org.eclipse.core.runtime.Plugin;
import org.osgi.framework.BundleContext;

public class ModelBridgeActivator extends Plugin {

	public final static String PLUGIN_ID = "vellavex.modelbridge";

	private static ModelBridgeActivator instance;

	@Override
	public void start(final BundleContext iBundleContext) throws Exception {
		super.start(iBundleContext);

		instance = this;
	}

	@Override
	public void stop(final BundleContext iBundleContext) throws Exception {
		instance = null;

		super.stop(iBundleContext);
	}

	/**
	 * Returns null before start and after stop.
	 */
	public static ModelBridgeActivator getDefault() {
		return instance;
	}
}
