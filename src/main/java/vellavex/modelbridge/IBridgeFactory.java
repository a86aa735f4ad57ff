/*
 * Declares the service that builds a model bridge for a metamodel identifier; the caller's call
 * site picks the bridge's four type arguments.
 */
package vellavex.modelbridge;

import vellavex.mmregistry.IMetamodelIdentifier;

import com.elredor.generalStore.model.IModelBridge;

/**
 * Service that creates a model bridge for a metamodel.
 */
public interface IBridgeFactory {

	public <T_MetaBaseType, T_Object, T_Attribute, T_Relation> IModelBridge<T_MetaBaseType, T_Object, T_Attribute, T_Relation> create(IMetamodelIdentifier iMetamodelIdentifier);

	/**
	 * The flag is handed to the chosen framework factory unchanged.
	 */
	public <T_MetaBaseType, T_Object, T_Attribute, T_Relation> IModelBridge<T_MetaBaseType, T_Object, T_Attribute, T_Relation> create(IMetamodelIdentifier iMetamodelIdentifier, boolean loadDynamicAttributes);
}
