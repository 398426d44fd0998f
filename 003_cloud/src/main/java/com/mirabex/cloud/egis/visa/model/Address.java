/*
 * JPA entity storing a postal address as public string fields.
 */
package com.mirabex.cloud.egis.visa.model;

import javax.persistence.Entity;

@Entity
public class Address extends Model {
	
	
	public String street;
	public String city;
	public String state;
	public String zip;

}
