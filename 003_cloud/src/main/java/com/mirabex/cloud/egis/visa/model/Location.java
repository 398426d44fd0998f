/*
 * Pairs a phone number with an Address; carries no entity annotation.
 */
package com.mirabex.cloud.egis.visa.model;

public class Location extends Model {

	public PhoneNumber phone;
	public Address address;
	
	
}
