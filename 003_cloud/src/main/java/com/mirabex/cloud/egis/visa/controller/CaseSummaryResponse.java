/*
 * Carries one case back to clients from every case endpoint. CaseSummaryController fills it from a
 * CaseSummary with ModelMapper, which matches properties by name, so a field renamed here is left
 * null unless a source property of the same name exists.
 */
package com.mirabex.cloud.egis.visa.controller;

import java.time.Instant;

public class CaseSummaryResponse {

    /**
     * The case's own id, under the name that UpdateCaseRequest takes it by.
     */
    private Long caseId;

    /**
     * createdDate appears only on the response; neither CreateCaseRequest nor UpdateCaseRequest
     * carries it, so clients cannot set it through these DTOs.
     */
    private Instant createdDate;
    /**
     * applicantId is typed String here, while CreateCaseRequest takes it as a Long.
     */
    private String applicantId;
    /**
     * Fields from caseStatus down share their names and types with CreateCaseRequest and
     * UpdateCaseRequest.
     */
    private String caseStatus;
    /**
     * Boolean wrappers, not primitives, so an unset flag stays null in the JSON instead of turning
     * into false.
     */
    private Boolean provisional;
    private Boolean derogatory;
    private String fingerprints;
    private String postClearance;
    private String fbiClearance;
    private String interviewStatus;
    private String appointmentId;

    public Long getCaseId() {
        return caseId;
    }

    public void setCaseId(Long caseId) {
        this.caseId = caseId;
    }

    public Instant getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(Instant createdDate) {
        this.createdDate = createdDate;
    }

    public String getApplicantId() {
        return applicantId;
    }

    public void setApplicantId(String applicantId) {
        this.applicantId = applicantId;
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
