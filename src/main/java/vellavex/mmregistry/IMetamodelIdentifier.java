package vellavex.mmregistry;

/**
 * Names a metamodel. Two identifiers of the same metamodel are equal.
 */
public interface IMetamodelIdentifier {

}
