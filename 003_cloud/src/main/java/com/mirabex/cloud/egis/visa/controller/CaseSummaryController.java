/*
 * Serves the case endpoints declared in CaseSummaryAPI by translating between the request and
 * response DTOs and the CaseSummary model with ModelMapper, and by delegating every read and write
 * to CaseSummaryService. Each write maps the incoming DTO to a CaseSummary, passes it to the
 * service, and maps the returned CaseSummary back to a CaseSummaryResponse. List results keep
 * their paging metadata through Page.map.
 */
package com.mirabex.cloud.egis.visa.controller;

import static org.springframework.http.MediaType.APPLICATION_JSON_UTF8_VALUE;

import com.mirabex.cloud.egis.visa.model.CaseSummary;
import com.mirabex.cloud.egis.visa.service.CaseSummaryService;

import java.util.function.Function;

import javax.inject.Inject;
import javax.validation.Valid;

import org.modelmapper.ModelMapper;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping( produces = APPLICATION_JSON_UTF8_VALUE )
public class CaseSummaryController implements CaseSummaryAPI {

    private CaseSummaryService caseService;

    private ModelMapper mapper;
    /**
     * Written as a lambda so that mapper is read only when the function runs. This initializer
     * executes before the constructor assigns mapper, and a bound reference such as mapper::map
     * would throw NullPointerException here.
     */
    private Function<CaseSummary, CaseSummaryResponse> responseMapper = caseSummary -> mapper.map(caseSummary, CaseSummaryResponse.class);

    @Inject
    public CaseSummaryController(CaseSummaryService caseService, ModelMapper mapper) {
        this.caseService = caseService;
        this.mapper = mapper;
    }

    public CaseSummaryResponse findById(@PathVariable("id") final Long caseId) {
        CaseSummary caseSummary = caseService.findById(caseId);
        return mapper.map(caseSummary, CaseSummaryResponse.class);
    }

    @Override
    public Page<CaseSummaryResponse> findAll(final Pageable pageable) {
        return caseService.findAll(pageable)
                .map(responseMapper);
    }

    public CaseSummaryResponse submitCase(@Valid @RequestBody CreateCaseRequest request) {
        CaseSummary newCaseSummary = mapper.map(request, CaseSummary.class);
        // The applicant id goes to the service as its own argument, read straight from the
        // request, where @NotNull under @Valid guarantees it is present.
        Long applicantId = request.getApplicantId();
        CaseSummary response = caseService.submitCaseSummary(newCaseSummary, applicantId);
        return responseMapper.apply(response);
    }

    @Override
    public CaseSummaryResponse updateCase(@Valid @RequestBody UpdateCaseRequest update) {
        CaseSummary updateSummary = mapper.map( update, CaseSummary.class);
        CaseSummary response = caseService.update(updateSummary);

        return responseMapper.apply(response);
    }
}
