/*
 * Audited JPA entity recording one case's status, flag and clearance fields. It is linked
 * one-to-one to a VisaApplicantSummary, and Hibernate Envers keeps its revision history. The
 * applicant link is loaded eagerly with the case and cascades every operation, so persisting or
 * deleting a case persists or deletes its applicant too.
 */
package com.mirabex.cloud.egis.visa.model;

import com.mirabex.cloud.jpa.AuditableJpaEntity;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.OneToOne;

import org.hibernate.envers.Audited;

@Audited
@Entity
public class CaseSummary extends AuditableJpaEntity<Long> {

	/**
	 * Because of orphanRemoval, replacing the applicant with another summary or with null deletes
	 * the previously linked applicant row when the change is flushed.
	 */
	@OneToOne(fetch = FetchType.EAGER, cascade = CascadeType.ALL, orphanRemoval = true)
	private VisaApplicantSummary applicant;
	private String caseStatus;
	/**
	 * Boxed so an unset flag stays null rather than defaulting to false.
	 */
	private Boolean provisional;
	private Boolean derogatory;
	private String fingerprints;
	private String postClearance;
	private String fbiClearance;
	private String interviewStatus;
	private String appointmentId;

	public VisaApplicantSummary getApplicant() {
		return applicant;
	}

	public void setApplicant(VisaApplicantSummary applicant) {
		this.applicant = applicant;
	}

	public String getCaseStatus() {
		return caseStatus;
	}

	public void setCaseStatus(String caseStatus) {
		this.caseStatus = caseStatus;
	}

	public Boolean getProvisional() {
		return provisional;
	}

	public void setProvisional(Boolean provisional) {
		this.provisional = provisional;
	}

	public Boolean getDerogatory() {
		return derogatory;
	}

	public void setDerogatory(Boolean derogatory) {
		this.derogatory = derogatory;
	}

	public String getFingerprints() {
		return fingerprints;
	}

	public void setFingerprints(String fingerprints) {
		this.fingerprints = fingerprints;
	}

	public String getPostClearance() {
		return postClearance;
	}

	public void setPostClearance(String postClearance) {
		this.postClearance = postClearance;
	}

	public String getFbiClearance() {
		return fbiClearance;
	}

	public void setFbiClearance(String fbiClearance) {
		this.fbiClearance = fbiClearance;
	}

	public String getInterviewStatus() {
		return interviewStatus;
	}

	public void setInterviewStatus(String interviewStatus) {
		this.interviewStatus = interviewStatus;
	}

	public String getAppointmentId() {
		return appointmentId;
	}

	public void setAppointmentId(String appointmentId) {
		this.appointmentId = appointmentId;
	}
	
	

}
