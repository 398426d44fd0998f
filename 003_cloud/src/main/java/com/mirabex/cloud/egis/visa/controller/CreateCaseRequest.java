/*
 * Holds the JSON body of a new case posted to /case. CaseSummaryController validates it, maps it
 * onto a CaseSummary with ModelMapper, and also passes applicantId to the service on its own.
 */
package com.mirabex.cloud.egis.visa.controller;

import javax.validation.constraints.NotNull;

public class CreateCaseRequest {

    @NotNull
    private Long applicantId;




    /**
     * There is no case id field, so a new case cannot carry a client-chosen id through this DTO;
     * this and every other field below may be null.
     */
    private String caseStatus;
    /**
     * The Boolean wrapper keeps a flag that was not sent (null) apart from false.
     */
    private Boolean provisional;
    private Boolean derogatory;
    private String fingerprints;
    private String postClearance;
    private String fbiClearance;
    private String interviewStatus;
    private String appointmentId;

    public Long getApplicantId() {
        return applicantId;
    }

    public void setApplicantId(Long applicantId) {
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
