/*
 * Looks up the IBridgeFactory service in the OSGi registry and uses it to build model bridges.
 * createBridge gets the factory, asks it for a bridge, then ungets the service, so each successful
 * lookup is paired with a release. With no registered factory, an error is logged and null is
 * returned.
 */
package vellavex.modelbridge;

import vellavex.log.Log;
import vellavex.mmregistry.IMetamodelIdentifier;

import com.elredor.generalStore.model.IModelBridge;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;

public class BridgeFactoryHelper {

	public static IBridgeFactory retrieveBridgeFactory(final BundleContext iBundleContext) {
		final ServiceReference serviceReference = iBundleContext.getServiceReference(IBridgeFactory.class.getName());
		// getService is called only when a reference exists; otherwise the factory stays null.
		final IBridgeFactory iBridgeFactory = serviceReference == null ? null : (IBridgeFactory) iBundleContext.getService(serviceReference);

		if (iBridgeFactory == null) {
			Log.errorMessage("Unable to retrieve bridge factory service");
		}

		return iBridgeFactory;
	}

	/**
	 * Looks up the reference again instead of reusing the one from retrieval, and ungets only if
	 * one is currently registered.
	 */
	public static void releaseBridgeFactory(final BundleContext iBundleContext) {
		final ServiceReference serviceReference = iBundleContext.getServiceReference(IBridgeFactory.class.getName());
		if (serviceReference != null) {
			iBundleContext.ungetService(serviceReference);
		}
	}

	public static <T_MetaBaseType, T_Object, T_Attribute, T_Relation> IModelBridge<T_MetaBaseType, T_Object, T_Attribute, T_Relation> createBridge(final BundleContext iBundleContext, final IMetamodelIdentifier iMetamodelIdentifier) {

		return createBridge(iBundleContext, iMetamodelIdentifier, false);
	}

	public static <T_MetaBaseType, T_Object, T_Attribute, T_Relation> IModelBridge<T_MetaBaseType, T_Object, T_Attribute, T_Relation> createBridge(final BundleContext iBundleContext, final IMetamodelIdentifier iMetamodelIdentifier, final boolean loadDynamicAttributes) {

		final IBridgeFactory iBridgeFactory = retrieveBridgeFactory(iBundleContext);
		// With no bridge factory service there is no bridge, and null is returned.
		if (iBridgeFactory == null) {
			return null;
		}
		final IModelBridge<T_MetaBaseType, T_Object, T_Attribute, T_Relation> iModelBridge = iBridgeFactory.create(iMetamodelIdentifier, loadDynamicAttributes);
		// The release runs even when create returned null because no framework factory matched.
		releaseBridgeFactory(iBundleContext);

		return iModelBridge;
	}

}
