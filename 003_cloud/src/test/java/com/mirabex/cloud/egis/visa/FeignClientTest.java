/*
 * Calls every operation of the two API interfaces through the Feign clients built from them, so
 * each request goes over HTTP to the service that ServiceTest starts. The created applicant's
 * generated id is used for the lookup, the searches and the update. The case test creates its own
 * applicant so that its case names a valid applicantId. The last test checks that the form encoder
 * bean still writes maps as URL-encoded bodies.
 */
package com.mirabex.cloud.egis.visa;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.assertj.core.api.Assertions.assertThat;

import com.mirabex.cloud.egis.visa.controller.CaseSummaryAPI;
import com.mirabex.cloud.egis.visa.controller.CaseSummaryResponse;
import com.mirabex.cloud.egis.visa.controller.CreateCaseRequest;
import com.mirabex.cloud.egis.visa.controller.CreateVisaSummaryRequest;
import com.mirabex.cloud.egis.visa.controller.UpdateCaseRequest;
import com.mirabex.cloud.egis.visa.controller.UpdateVisaSummaryRequest;
import com.mirabex.cloud.egis.visa.controller.VisaApplicantSummaryAPI;
import com.mirabex.cloud.egis.visa.controller.VisaApplicantSummaryResponse;

import feign.RequestTemplate;
import feign.codec.Encoder;

import java.time.LocalDate;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;

/**
 * The API interfaces as Feign clients, calling the running service on its own port.
 */
class FeignClientTest extends ServiceTest {

    @Autowired private VisaApplicantSummaryAPI visaClient;
    @Autowired private CaseSummaryAPI caseClient;
    @Autowired private Encoder feignFormEncoder;

    @Test
    void visaClientReachesEveryOperation() {
        CreateVisaSummaryRequest request = new CreateVisaSummaryRequest();
        request.setFirstname("Feign");
        request.setLastname("Client");
        request.setBirthdate(LocalDate.of(1985, 3, 9));
        request.setAlienNumber("F-1");
        VisaApplicantSummaryResponse created = visaClient.create(request);
        // Reading back by the generated id shows that the path variable reaches the service.
        assertThat(visaClient.findById(created.getId()).getAlienNumber()).isEqualTo("F-1");

        // The Pageable must reach the server as query parameters, since the returned page reports
        // size 1.
        Page<VisaApplicantSummaryResponse> page = visaClient.findAll(PageRequest.of(0, 1, Sort.by("id")));
        assertThat(page.getSize()).isEqualTo(1);
        assertThat(page.getContent()).hasSize(1);
        // No other test uses alien number F-1, so exactly this applicant matches.
        assertThat(visaClient.findByAlienNumber("F-1", PageRequest.of(0, 5)).getContent())
                .extracting(VisaApplicantSummaryResponse::getId).containsExactly(created.getId());
        // The LocalDate must be sent in a form the server parses, otherwise nothing would match
        // and the total would be 0.
        assertThat(visaClient.findByNameAndBirthdate("Feign", "Client", LocalDate.of(1985, 3, 9),
                PageRequest.of(0, 10, Sort.by(Sort.Direction.DESC, "applicantId"))).getTotalElements()).isEqualTo(1);

        // Only id and nationality are set; the other fields are null and are skipped in mapping,
        // so firstname stays Feign.
        UpdateVisaSummaryRequest update = new UpdateVisaSummaryRequest();
        update.setId(created.getId());
        update.setNationality("PT");
        VisaApplicantSummaryResponse updated = visaClient.update(update);
        assertThat(updated.getNationality()).isEqualTo("PT");
        assertThat(updated.getFirstname()).isEqualTo("Feign");
    }

    @Test
    void caseClientReachesEveryOperation() {
        // A firstname alone is enough for the applicant that the case refers to.
        CreateVisaSummaryRequest applicant = new CreateVisaSummaryRequest();
        applicant.setFirstname("Case");
        CreateCaseRequest request = new CreateCaseRequest();
        request.setApplicantId(visaClient.create(applicant).getId());
        request.setCaseStatus("OPEN");
        CaseSummaryResponse submitted = caseClient.submitCase(request);
        assertThat(caseClient.findById(submitted.getCaseId()).getCaseStatus()).isEqualTo("OPEN");
        // getSize reports the requested page size, 2, even when fewer cases exist.
        assertThat(caseClient.findAll(PageRequest.of(0, 2)).getSize()).isEqualTo(2);

        UpdateCaseRequest update = new UpdateCaseRequest();
        update.setCaseId(submitted.getCaseId());
        update.setInterviewStatus("SET");
        CaseSummaryResponse updated = caseClient.updateCase(update);
        assertThat(updated.getInterviewStatus()).isEqualTo("SET");
        // The applicant survives an update that leaves it out, and it is returned as text.
        assertThat(updated.getApplicantId()).isEqualTo(String.valueOf(request.getApplicantId()));
    }

    @Test
    void encoderStillWritesFormBodies() {
        // The Content-Type header selects form encoding, and a space is written as +, so A 1
        // becomes A+1.
        RequestTemplate form = new RequestTemplate().header("Content-Type", "application/x-www-form-urlencoded");
        feignFormEncoder.encode(Map.of("alienNumber", "A 1"), Encoder.MAP_STRING_WILDCARD, form);
        assertThat(new String(form.body(), UTF_8)).isEqualTo("alienNumber=A+1");
    }
}
