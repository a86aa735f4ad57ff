package vellavex.modelbridge;

import vellavex.mmregistry.IMetamodelIdentifier;
import vellavex.mmregistry.IMetamodelMetadata;

import com.elredor.generalStore.model.IModelBridge;

/**
 * Creates the bridges of one modelling framework. Other plug-ins implement it and register it as
 * an OSGi service; BridgeFactory hands it the metamodels whose metadata is of its supported type.
 */
public interface IFrameworkBridgeFactory<T_MetaBaseType, T_Object, T_Attribute, T_Relation> {

	/**
	 * @return the class of metadata this factory accepts
	 */
	public Class<? extends IMetamodelMetadata> getSupportedMetadataType();

	public IModelBridge<T_MetaBaseType, T_Object, T_Attribute, T_Relation> create(IMetamodelIdentifier iMetamodelIdentifier, boolean loadDynamicAttributes);
}
