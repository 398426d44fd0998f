package com.mirabex.cloud.egis.visa.controller;

/**
 * What every /visa call answers: ModelMapper fills it from a VisaApplicantSummary, matching
 * properties by name. It has the fields of an update, the id among them, so that a caller can read
 * an applicant by that id and send it back changed to PUT /visa.
 */
public class VisaApplicantSummaryResponse extends UpdateVisaSummaryRequest {

}
