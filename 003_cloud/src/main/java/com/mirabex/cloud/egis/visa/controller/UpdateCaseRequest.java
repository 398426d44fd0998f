/*
 * Holds the JSON body of a PUT to /case. CaseSummaryController maps it onto a new CaseSummary with
 * ModelMapper, passes that to CaseSummaryService.update, and returns the saved case as a
 * CaseSummaryResponse.
 */
package com.mirabex.cloud.egis.visa.controller;

import javax.validation.constraints.NotNull;

public class UpdateCaseRequest {

    @NotNull
    private Long caseId;

    /**
     * Every other field may be null. Because the mapping builds a fresh CaseSummary, an omitted
     * field arrives there as null, and CaseSummaryService.update decides what that means. Unlike
     * CreateCaseRequest, this class has no applicantId.
     */
    private String caseStatus;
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
