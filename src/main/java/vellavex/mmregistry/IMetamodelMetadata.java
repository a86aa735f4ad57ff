package vellavex.mmregistry;

/**
 * The metadata of a metamodel, registered as an OSGi service, see
 * MetamodelMetadataServiceHelper.
 */
public interface IMetamodelMetadata {

}
