/*
 * Mapped superclass giving subclass entities a generated Long primary key.
 */
package com.mirabex.cloud.egis.visa.model;

import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;

@MappedSuperclass
public abstract class Model {
	
	@Id
    @GeneratedValue
	public Long id;
	
}
