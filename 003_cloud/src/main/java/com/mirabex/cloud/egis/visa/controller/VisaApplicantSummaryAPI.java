/*
 * Declares the applicant summary endpoints under /visa for two uses.
 * VisaApplicantSummaryController implements it to serve them, and Spring Cloud OpenFeign can
 * generate a client named visa-service that calls localhost on ${server.port}, which is this same
 * application. Reads return Page results; writes take JSON bodies and return the saved summary.
 */
package com.mirabex.cloud.egis.visa.controller;

import io.swagger.annotations.ApiOperation;

import java.time.LocalDate;

import javax.validation.Valid;
import javax.validation.constraints.NotEmpty;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.data.web.PageableDefault;
import org.springframework.format.annotation.DateTimeFormat;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

@FeignClient(name = "visa-service", url="localhost:${server.port}")
public interface VisaApplicantSummaryAPI {

    @GetMapping("/visa/{id}")
    @ApiOperation("Retrieves the applicant summary by an applicant id.")
    VisaApplicantSummaryResponse findById(@PathVariable("id") final Long id);

    @ApiOperation("Retrieves a pageable list of VisaApplicantSummary")
    @GetMapping("/visa")
    Page<VisaApplicantSummaryResponse> findAll(final Pageable pageable);

    /**
     * alienNumber is bound from a query parameter of the same name, for example
     * /visa/anumber?alienNumber=...&page=0&size=20.
     */
    @GetMapping("/visa/anumber")
    Page<VisaApplicantSummaryResponse> findByAlienNumber(@RequestParam @NotEmpty String alienNumber, final Pageable pageable);

    @GetMapping("/visa/name")
    Page<VisaApplicantSummaryResponse> findByNameAndBirthdate(@RequestParam @NotEmpty String firstname,
                                                              @RequestParam @NotEmpty String lastname,
                                                              @RequestParam @NotEmpty @DateTimeFormat(iso = DateTimeFormat.ISO.DATE) LocalDate birthdate,
                                                              @PageableDefault(size=10, direction= Sort.Direction.DESC, sort = "applicantId") final Pageable pageable);

    @PostMapping(path = "/visa")
    VisaApplicantSummaryResponse create(@RequestBody @Valid CreateVisaSummaryRequest newVisaSummary);

    @PutMapping(path = "/visa")
    VisaApplicantSummaryResponse update(@RequestBody @Valid UpdateVisaSummaryRequest update);

}
