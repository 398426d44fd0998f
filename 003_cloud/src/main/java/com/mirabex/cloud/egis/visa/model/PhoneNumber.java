package com.mirabex.cloud.egis.visa.model;

/**
 * The phone of a Location. Nothing reads its parts yet.
 */
public class PhoneNumber extends Model {

}
