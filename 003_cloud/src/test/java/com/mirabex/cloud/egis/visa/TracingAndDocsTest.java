/*
 * Checks the tracing header behaviour and the published OpenAPI document over MockMvc. A request
 * with a distributedTracePayload header gets the same payload back, and a request without one,
 * with no agent present, gets no header. Swagger UI paths get no header even when a payload is
 * sent.
 */
package com.mirabex.cloud.egis.visa;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.header;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import org.hamcrest.Matchers;
import org.junit.jupiter.api.Test;

class TracingAndDocsTest extends ServiceTest {

    private static final String PAYLOAD = "distributedTracePayload";

    @Test
    void echoesALinkedTracePayload() throws Exception {
        // Linking returns the given payload unchanged, as TracingUtilTest shows, so the header
        // comes back exactly as sent.
        mvc.perform(get("/case").header(PAYLOAD, "{\"v\":[0,1]}"))
                .andExpect(header().string(PAYLOAD, "{\"v\":[0,1]}"));
    }

    @Test
    void addsNoHeaderWhenNoAgentGivesAPayload() throws Exception {
        // Without an agent the created payload is blank and becomes null, so no header is added.
        mvc.perform(get("/case")).andExpect(header().doesNotExist(PAYLOAD));
    }

    @Test
    void skipsSwaggerPaths() throws Exception {
        mvc.perform(get("/swagger-ui/index.html").header(PAYLOAD, "p"))
                .andExpect(status().isOk())
                .andExpect(header().doesNotExist(PAYLOAD));
    }

    @Test
    void publishesTheApiDocs() throws Exception {
        // Checks one operation summary from each of the two APIs.
        mvc.perform(get("/v3/api-docs")).andExpect(status().isOk())
                .andExpect(jsonPath("$.paths['/visa/{id}'].get.summary")
                        .value("Retrieves the applicant summary by an applicant id."))
                .andExpect(jsonPath("$.paths['/case'].get.summary")
                        .value(Matchers.startsWith("Retrieves a pageable list of CaseSummary")));
    }
}
