package com.elredor.generalStore.model;

/**
 * Bridge to the model of one metamodel, created by a framework bridge factory.
 */
public interface IModelBridge<T_MetaBaseType, T_Object, T_Attribute, T_Relation> {

}
