/*
 * Exercises /visa over MockMvc: creating applicants, finding them by id, by alien number or by
 * name and birthdate, paging, and partial updates. Envers revisions are read straight from the
 * repository. Each test creates its own applicant with its own alien number, so a search by that
 * number finds exactly one match whatever else is stored.
 */
package com.mirabex.cloud.egis.visa;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.hasItem;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.mirabex.cloud.jpa.VisaApplicantSummaryRepository;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.history.Revision;
import org.springframework.http.MediaType;

class VisaApplicantSummaryTest extends ServiceTest {

    @Autowired private VisaApplicantSummaryRepository repository;

    private long createAna(String alienNumber) throws Exception {
        // applicantId and caseId here are plain text fields of the summary; the generated key is
        // the id read at $.id.
        return create("/visa", "{\"firstname\":\"Ana\",\"lastname\":\"Silva\",\"birthdate\":\"1990-04-15\","
                + "\"alienNumber\":\"" + alienNumber + "\",\"applicantId\":\"X9\",\"caseId\":\"C1\"}", "$.id");
    }

    @Test
    void createsAndFindsById() throws Exception {
        long id = createAna("A-1");
        // The birthdate goes in and comes out as the ISO date 1990-04-15.
        mvc.perform(get("/visa/" + id)).andExpect(status().isOk())
                .andExpect(jsonPath("$.id").value(id))
                .andExpect(jsonPath("$.firstname").value("Ana"))
                .andExpect(jsonPath("$.birthdate").value("1990-04-15"))
                .andExpect(jsonPath("$.applicantId").value("X9"));
    }

    @Test
    void refusesAnUnknownId() throws Exception {
        // The request goes through the real server so that the error text appears in the body, as
        // a caller sees it.
        assertThat(http.getForEntity("/visa/987654", String.class).getBody()).contains("Invalid applicantId");
    }

    @Test
    void pagesThroughAll() throws Exception {
        // Two applicants guarantee at least two rows, so size 1 actually cuts the page to one.
        createAna("A-2");
        createAna("A-3");
        mvc.perform(get("/visa").param("page", "0").param("size", "1").param("sort", "alienNumber"))
                .andExpect(status().isOk())
                .andExpect(jsonPath("$.content.length()").value(1))
                .andExpect(jsonPath("$.size").value(1));
    }

    @Test
    void findsByAlienNumber() throws Exception {
        long id = createAna("A-4");
        // No other test uses A-4, so the search totals exactly 1.
        mvc.perform(get("/visa/anumber").param("alienNumber", "A-4"))
                .andExpect(jsonPath("$.totalElements").value(1))
                .andExpect(jsonPath("$.content[0].id").value(id));
    }

    @Test
    void findsByNameAndBirthdateTenToAPage() throws Exception {
        long id = createAna("A-5");
        // No paging parameters are sent, so the endpoint's defaults apply: ten per page, sorted by
        // applicantId descending.
        mvc.perform(get("/visa/name").param("firstname", "Ana").param("lastname", "Silva")
                        .param("birthdate", "1990-04-15"))
                .andExpect(status().isOk())
                .andExpect(jsonPath("$.size").value(10))
                .andExpect(jsonPath("$.sort[0].property").value("applicantId"))
                .andExpect(jsonPath("$.sort[0].direction").value("DESC"))
                .andExpect(jsonPath("$.content[*].id", hasItem((int) id)));
        // A birthdate one day off finds nobody, which shows that the date is part of the match.
        mvc.perform(get("/visa/name").param("firstname", "Ana").param("lastname", "Silva")
                        .param("birthdate", "1990-04-16"))
                .andExpect(jsonPath("$.totalElements").value(0));
    }

    @Test
    void updateKeepsWhatItLeavesOutAndIsRevised() throws Exception {
        long id = createAna("A-6");
        // Only id and nationality are sent, and the ModelMapper skips nulls, so the stored names
        // and alien number stay.
        mvc.perform(put("/visa").contentType(MediaType.APPLICATION_JSON)
                        .content("{\"id\":" + id + ",\"nationality\":\"BR\"}"))
                .andExpect(status().isOk())
                .andExpect(jsonPath("$.nationality").value("BR"))
                .andExpect(jsonPath("$.firstname").value("Ana"))
                .andExpect(jsonPath("$.alienNumber").value("A-6"));
        // There are two revisions, oldest first: the create without a nationality, then the update
        // that set BR.
        assertThat(repository.findRevisions(id).getContent()).extracting(Revision::getEntity)
                .extracting("nationality").containsExactly(null, "BR");
    }

    @Test
    void updateWithoutIdIsABadRequest() throws Exception {
        // Without an id there is no applicant to update, so the service returns 400.
        mvc.perform(put("/visa").contentType(MediaType.APPLICATION_JSON).content("{\"nationality\":\"BR\"}"))
                .andExpect(status().isBadRequest());
    }
}
