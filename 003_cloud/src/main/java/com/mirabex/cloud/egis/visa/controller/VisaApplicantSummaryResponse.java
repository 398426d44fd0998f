package com.mirabex.cloud.egis.visa.controller;

import java.time.LocalDate;

/**
 * ModelMapper fills this from a VisaApplicantSummary, matching properties by name. The id is the
 * one that GET /visa/{id} and PUT /visa take.
 */
public class VisaApplicantSummaryResponse {

    private Long id;
    private String firstname;
    private String middlename;
    private String lastname;
    private LocalDate birthdate;
    private String nationality;
    private String birthplace;
    private String passportNumber;
    private String visaControlNumber;
    private String alienNumber;
    private String fingerprintId;
    private String siteCode;
    private String caseId;
    private String applicantId;
    private String crossReferenceId;
    private Boolean followToJoin;
    private Integer totalApplicants;
    private Integer issued;
    private Integer refused;
    private Integer traveling;
    private Integer willJoinApplicants;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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
