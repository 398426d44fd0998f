/*
 * Declares the case endpoints once for two uses. CaseSummaryController implements it, so its
 * mappings serve incoming HTTP requests, and Spring Cloud OpenFeign can build a client from it
 * that calls the same paths. The client URL is localhost on ${server.port}, so such calls loop
 * back into this same application.
 */
package com.mirabex.cloud.egis.visa.controller;

import io.swagger.annotations.ApiOperation;

import javax.validation.Valid;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.http.HttpStatus;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.ResponseStatus;

@FeignClient(name = "test-service", url = "localhost:${server.port}")
public interface CaseSummaryAPI {

    @GetMapping("/case/{id}")
    CaseSummaryResponse findById(@PathVariable("id") final Long caseId);


    @ApiOperation("Retrieves a pageable list of CaseSummary")
    @GetMapping("/case")
    @ResponseStatus(code = HttpStatus.OK)
    Page<CaseSummaryResponse> findAll(final Pageable pageable);

    @PostMapping("/case")
    CaseSummaryResponse submitCase(@RequestBody @Valid CreateCaseRequest request);

    @PutMapping("/case")
    CaseSummaryResponse updateCase(@RequestBody @Valid UpdateCaseRequest update);

}
