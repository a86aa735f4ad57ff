package vellavex.modelbridge;

import vellavex.log.Log;
import vellavex.mmregistry.IMetamodelIdentifier;
import vellavex.mmregistry.IMetamodelMetadata;
import vellavex.mmregistry.MetamodelMetadataServiceHelper;

import com.elredor.generalStore.model.IModelBridge;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.osgi.framework.BundleContext;

/**
 * Creates model bridges by delegating to the registered framework bridge
 * factory that supports the metadata type of the requested metamodel.
 */

public class BridgeFactory implements IBridgeFactory {

	/**
	 * Registered framework factories. A HashSet drops duplicates and has no fixed order, so when
	 * several factories accept the same metadata type, which one creates the bridge is not
	 * defined.
	 */
	private Set<IFrameworkBridgeFactory<?, ?, ?, ?>> factories = Collections.synchronizedSet(new HashSet<IFrameworkBridgeFactory<?, ?, ?, ?>>());

	public void addFrameworkBridgeFactory(final IFrameworkBridgeFactory factory) {
		factories.add(factory);
	}

	public void removeFrameworkBridgeFactory(final IFrameworkBridgeFactory factory) {
		factories.remove(factory);
	}

	@Override
	@SuppressWarnings("unchecked")
	public <T_MetaBaseType, T_Object, T_Attribute, T_Relation> IModelBridge<T_MetaBaseType, T_Object, T_Attribute, T_Relation> create(final IMetamodelIdentifier iMetamodelIdentifier) {
		// Same as the two-argument form, with dynamic attributes not loaded.
		return create(iMetamodelIdentifier, false);
	}

	@Override
	@SuppressWarnings("unchecked")
	public <T_MetaBaseType, T_Object, T_Attribute, T_Relation> IModelBridge<T_MetaBaseType, T_Object, T_Attribute, T_Relation> create(final IMetamodelIdentifier iMetamodelIdentifier, final boolean loadDynamicAttributes) {

		// Bundle context of this plugin
		final BundleContext iBundleContext = ModelBridgeActivator.getDefault().getBundle().getBundleContext();

		// Retrieve metadata of the meta model
		final IMetamodelMetadata iMetamodelMetadata = MetamodelMetadataServiceHelper.retrieveMetamodelMetadataService(iBundleContext, iMetamodelIdentifier);

		// Retrieve correct bridge for the corresponding meta model
		for (final IFrameworkBridgeFactory frameworkBridgeFactory : factories.toArray(new IFrameworkBridgeFactory[0])) {

			// Check if the type of metadata is supported by the corresponding
			// factory
			if (frameworkBridgeFactory.getSupportedMetadataType().isInstance(iMetamodelMetadata)) {

				// Create bridge
				final IModelBridge bridge = frameworkBridgeFactory.create(iMetamodelIdentifier, loadDynamicAttributes);

				// Release metadata
				MetamodelMetadataServiceHelper.releaseMetamodelMetadataService(iBundleContext, iMetamodelIdentifier);

				// The metadata service is released only after create returns, so it is still held
				// while the factory builds the bridge.
				return bridge;
			}
		}

		// Release metadata if no bridge was found
		MetamodelMetadataServiceHelper.releaseMetamodelMetadataService(iBundleContext, iMetamodelIdentifier);

		// Reached when no factory matches, which includes an empty set and null metadata, since
		// isInstance is false for null. Callers then get null.
		Log.errorMessageWithStacktrace(false, "Unable to provide access to the metamodel {0}. Common reason: some rule-models may have references to older meta-models.", iMetamodelIdentifier);

		return null;
	}
}
