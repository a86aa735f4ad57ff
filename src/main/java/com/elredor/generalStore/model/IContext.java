package com.elredor.generalStore.model;

import vellavex.mmregistry.IMetamodelIdentifier;

/**
 * The context a model artifact is bound to.
 */
public interface IContext {

	/**
	 * Returns the unique ID of this context.
	 * 
	 */
	public String getContextId();

	/**
	 * Get the context ID of the authority / domain.
	 * 
	 */
	public String getAuthorityContextId();

	/**
	 * Returns the metamodel identifier of this context.
	 * 
	 * @return the metamodel identifier.
	 */
	public IMetamodelIdentifier getMetamodelIdentier();

	/**
	 * Sets a new metamodel identifier.
	 * 
	 * @param iMetamodelIdentifier
	 *            The new identifier.
	 */
	public void setModelIdentifier(IMetamodelIdentifier iMetamodelIdentifier);
}
