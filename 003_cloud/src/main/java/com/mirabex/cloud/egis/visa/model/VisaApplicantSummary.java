/*
 * Audited JPA entity holding one visa applicant's identity data, document and reference numbers,
 * and family travel counts, with Envers tracking its revisions. Its Long id, inherited from
 * AuditableJpaEntity, is the key that CaseSummaryService and VisaSummaryService use to load
 * applicants. Every field is an object type, so a summary can be saved with any of them left null.
 */
package com.mirabex.cloud.egis.visa.model;

import com.mirabex.cloud.jpa.AuditableJpaEntity;

import java.time.LocalDate;

import javax.persistence.Entity;

import org.hibernate.envers.Audited;

@Audited
@Entity
public class VisaApplicantSummary extends AuditableJpaEntity<Long> {

	/**
	 * Together with lastname and birthdate, this forms the combined search key for
	 * VisaSummaryService.findByName.
	 */
	private String firstname;
	private String middlename;
	private String lastname;
	private LocalDate birthdate;
	private String nationality;
	private String birthplace;
	private String passportNumber;
	private String visaControlNumber;
	/**
	 * Queried by VisaSummaryService.findByAlienNumber; no uniqueness is declared here, so that
	 * lookup returns a page rather than one row.
	 */
	private String alienNumber;
	private String fingerprintId;
	private String siteCode;
	/**
	 * String references kept apart from the entity's Long id; the services' applicantId and caseId
	 * parameters look up that Long id, not these fields.
	 */
	private String caseId;
	private String applicantId;
	private String crossReferenceId;
	/**
	 * Boxed so that null can mean unknown instead of false or zero.
	 */
	private Boolean followToJoin;
	/**
	 * The counts are stored as given; no relation among total, issued, refused, traveling and
	 * will-join counts is enforced here.
	 */
	private Integer totalApplicants;
	private Integer issued;
	private Integer refused;
	private Integer traveling;
	private Integer willJoinApplicants;

	/**
	 * No-argument constructor that JPA needs to instantiate rows it loads.
	 */
	public VisaApplicantSummary() {
	}

	/**
	 * Sets only the three name parts and the alien number; every other field starts null.
	 */
	public VisaApplicantSummary(String firstname, String middlename, String lastname, String alienNumber) {
		this.firstname = firstname;
		this.middlename = middlename;
		this.lastname = lastname;
		this.alienNumber = alienNumber;
	}

	public String getFirstname() {
		return firstname;
	}

	public void setFirstname(String firstname) {
		this.firstname = firstname;
	}

	public String getMiddlename() {
		return middlename;
	}

	public void setMiddlename(String middlename) {
		this.middlename = middlename;
	}

	public String getLastname() {
		return lastname;
	}

	public void setLastname(String lastname) {
		this.lastname = lastname;
	}

	public LocalDate getBirthdate() {
		return birthdate;
	}

	public void setBirthdate(LocalDate birthdate) {
		this.birthdate = birthdate;
	}

	public String getNationality() {
		return nationality;
	}

	public void setNationality(String nationality) {
		this.nationality = nationality;
	}

	public String getBirthplace() {
		return birthplace;
	}

	public void setBirthplace(String birthplace) {
		this.birthplace = birthplace;
	}

	public String getPassportNumber() {
		return passportNumber;
	}

	public void setPassportNumber(String passportNumber) {
		this.passportNumber = passportNumber;
	}

	public String getVisaControlNumber() {
		return visaControlNumber;
	}

	public void setVisaControlNumber(String visaControlNumber) {
		this.visaControlNumber = visaControlNumber;
	}

	public String getAlienNumber() {
		return alienNumber;
	}

	public void setAlienNumber(String alienNumber) {
		this.alienNumber = alienNumber;
	}

	public String getFingerprintId() {
		return fingerprintId;
	}

	public void setFingerprintId(String fingerprintId) {
		this.fingerprintId = fingerprintId;
	}

	public String getSiteCode() {
		return siteCode;
	}

	public void setSiteCode(String siteCode) {
		this.siteCode = siteCode;
	}

	public String getCaseId() {
		return caseId;
	}

	public void setCaseId(String caseId) {
		this.caseId = caseId;
	}

	public String getApplicantId() {
		return applicantId;
	}

	public void setApplicantId(String applicantId) {
		this.applicantId = applicantId;
	}

	public String getCrossReferenceId() {
		return crossReferenceId;
	}

	public void setCrossReferenceId(String crossReferenceId) {
		this.crossReferenceId = crossReferenceId;
	}

	public Boolean getFollowToJoin() {
		return followToJoin;
	}

	public void setFollowToJoin(Boolean followToJoin) {
		this.followToJoin = followToJoin;
	}

	public Integer getTotalApplicants() {
		return totalApplicants;
	}

	public void setTotalApplicants(Integer totalApplicants) {
		this.totalApplicants = totalApplicants;
	}

	public Integer getIssued() {
		return issued;
	}

	public void setIssued(Integer issued) {
		this.issued = issued;
	}

	public Integer getRefused() {
		return refused;
	}

	public void setRefused(Integer refused) {
		this.refused = refused;
	}

	public Integer getTraveling() {
		return traveling;
	}

	public void setTraveling(Integer traveling) {
		this.traveling = traveling;
	}

	public Integer getWillJoinApplicants() {
		return willJoinApplicants;
	}

	public void setWillJoinApplicants(Integer willJoinApplicants) {
		this.willJoinApplicants = willJoinApplicants;
	}

}
