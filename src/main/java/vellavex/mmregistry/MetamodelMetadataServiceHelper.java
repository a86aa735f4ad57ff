package vellavex.mmregistry;

import vellavex.log.Log;

import org.osgi.framework.BundleContext;
import org.osgi.framework.InvalidSyntaxException;
import org.osgi.framework.ServiceReference;

/**
 * Static helpers around the metamodel metadata services. A metamodel's plug-in registers its
 * metadata under IMetamodelMetadata's name, with its IMetamodelIdentifier in the service property
 * METAMODEL_IDENTIFIER.
 */
public class MetamodelMetadataServiceHelper {

	public static final String METAMODEL_IDENTIFIER = "vellavex.mmregistry.metamodelIdentifier";

	public static IMetamodelMetadata retrieveMetamodelMetadataService(final BundleContext iBundleContext, final IMetamodelIdentifier iMetamodelIdentifier) {
		final ServiceReference serviceReference = findServiceReference(iBundleContext, iMetamodelIdentifier);
		// Null when no metadata is registered for the metamodel.
		if (serviceReference == null) {
			return null;
		}
		return (IMetamodelMetadata) iBundleContext.getService(serviceReference);
	}

	public static void releaseMetamodelMetadataService(final BundleContext iBundleContext, final IMetamodelIdentifier iMetamodelIdentifier) {
		final ServiceReference serviceReference = findServiceReference(iBundleContext, iMetamodelIdentifier);
		if (serviceReference != null) {
			iBundleContext.ungetService(serviceReference);
		}
	}

	private static ServiceReference findServiceReference(final BundleContext iBundleContext, final IMetamodelIdentifier iMetamodelIdentifier) {
		final ServiceReference[] serviceReferences;
		try {
			serviceReferences = iBundleContext.getServiceReferences(IMetamodelMetadata.class.getName(), null);
		} catch (final InvalidSyntaxException e) {
			// Not thrown without a filter.
			Log.logException("Unable to look up metamodel metadata services", e);
			return null;
		}
		if (serviceReferences != null) {
			for (final ServiceReference serviceReference : serviceReferences) {
				if (iMetamodelIdentifier.equals(serviceReference.getProperty(METAMODEL_IDENTIFIER))) {
					return serviceReference;
				}
			}
		}
		return null;
	}
}
