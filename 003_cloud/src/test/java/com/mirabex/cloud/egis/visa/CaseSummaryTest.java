/*
 * Drives /case through MockMvc against the full service. Applicants are created through /visa
 * first, because a case must name a stored applicant. The tests cover creation, rejection of a
 * missing or unknown applicant, lookup, paging, and a partial update that keeps the applicant and
 * creation date while Envers records each state.
 */
package com.mirabex.cloud.egis.visa;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.jayway.jsonpath.JsonPath;
import com.mirabex.cloud.jpa.CaseSummaryRepository;

import java.util.Map;

import org.hamcrest.Matchers;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.history.Revision;
import org.springframework.http.MediaType;

class CaseSummaryTest extends ServiceTest {

    @Autowired private CaseSummaryRepository repository;

    private long createApplicant() throws Exception {
        // The applicantId in this body is a text field of the summary, not its key; the generated
        // key read at $.id is what cases refer to.
        return create("/visa", "{\"firstname\":\"Bo\",\"lastname\":\"Li\",\"applicantId\":\"77\"}", "$.id");
    }

    private long submitCase(long applicantId) throws Exception {
        // Case ids come back as caseId because the ModelMapper maps the entity id to that name.
        return create("/case", "{\"applicantId\":" + applicantId + ",\"caseStatus\":\"OPEN\"}", "$.caseId");
    }

    @Test
    void submitsACaseForAStoredApplicant() throws Exception {
        long applicantId = createApplicant();
        mvc.perform(post("/case").contentType(MediaType.APPLICATION_JSON)
                        .content("{\"applicantId\":" + applicantId + ",\"caseStatus\":\"OPEN\"}"))
                .andExpect(status().isOk())
                .andExpect(jsonPath("$.applicantId").value(String.valueOf(applicantId)))
                .andExpect(jsonPath("$.caseId").value(Matchers.not((int) applicantId)))
                .andExpect(jsonPath("$.createdDate").isNotEmpty())
                .andExpect(jsonPath("$.caseStatus").value("OPEN"));
    }

    @Test
    void refusesACaseWithoutOrWithAnUnknownApplicant() throws Exception {
        // A body without applicantId is refused with 400 before any case is stored.
        mvc.perform(post("/case").contentType(MediaType.APPLICATION_JSON).content("{\"caseStatus\":\"OPEN\"}"))
                .andExpect(status().isBadRequest());
        // The request goes through the real server so that the body carries the error text a
        // caller sees; 987654 is meant to be an id that no test creates.
        assertThat(http.postForEntity("/case", Map.of("applicantId", 987654), String.class).getBody())
                .contains("Invalid applicantId");
    }

    @Test
    void findsByIdAndPages() throws Exception {
        long caseId = submitCase(createApplicant());
        mvc.perform(get("/case/" + caseId)).andExpect(status().isOk())
                .andExpect(jsonPath("$.caseId").value(caseId))
                .andExpect(jsonPath("$.caseStatus").value("OPEN"));
        // With size 1, exactly one case comes back however many are stored, since at least the one
        // just submitted exists.
        mvc.perform(get("/case").param("size", "1")).andExpect(status().isOk())
                .andExpect(jsonPath("$.content.length()").value(1))
                .andExpect(jsonPath("$.content[0].caseId").isNumber());
    }

    @Test
    void updateByTheAnsweredCaseIdKeepsApplicantAndCreatedDate() throws Exception {
        long applicantId = createApplicant();
        long caseId = submitCase(applicantId);
        // The creation date is read first so the update can be shown to leave it unchanged.
        String createdDate = JsonPath.read(mvc.perform(get("/case/" + caseId))
                .andReturn().getResponse().getContentAsString(), "$.createdDate");
        // Only caseId and caseStatus are sent, so skip-null mapping keeps the stored applicant and
        // createdDate.
        mvc.perform(put("/case").contentType(MediaType.APPLICATION_JSON)
                        .content("{\"caseId\":" + caseId + ",\"caseStatus\":\"CLOSED\"}"))
                .andExpect(status().isOk())
                .andExpect(jsonPath("$.caseId").value(caseId))
                .andExpect(jsonPath("$.caseStatus").value("CLOSED"))
                .andExpect(jsonPath("$.applicantId").value(String.valueOf(applicantId)))
                .andExpect(jsonPath("$.createdDate").value(createdDate));
        // The applicant linked to the case can still be found after the update.
        mvc.perform(get("/visa/" + applicantId)).andExpect(status().isOk());
        // Envers keeps one revision per save, oldest first: the insert with OPEN, then the update
        // with CLOSED.
        assertThat(repository.findRevisions(caseId).getContent()).extracting(Revision::getEntity)
                .extracting("caseStatus").containsExactly("OPEN", "CLOSED");
    }

    @Test
    void updateWithoutCaseIdIsABadRequest() throws Exception {
        // Without caseId there is no case to update, so the service returns 400.
        mvc.perform(put("/case").contentType(MediaType.APPLICATION_JSON).content("{\"caseStatus\":\"CLOSED\"}"))
                .andExpect(status().isBadRequest());
    }
}
