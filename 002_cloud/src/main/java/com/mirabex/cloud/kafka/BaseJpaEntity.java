/*
 * Empty deprecated abstract base class; it declares no members for subclasses.
 */
package com.mirabex.cloud.kafka;

@Deprecated
public abstract class BaseJpaEntity {
    
}
