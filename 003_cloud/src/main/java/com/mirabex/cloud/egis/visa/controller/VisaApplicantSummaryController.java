/*
 * Serves the /visa endpoints declared in VisaApplicantSummaryAPI. Each method turns incoming data
 * into calls on VisaSummaryService and converts the VisaApplicantSummary results into
 * VisaApplicantSummaryResponse with ModelMapper. Writes map the request DTO to a new
 * VisaApplicantSummary, let the service save it, and map the saved result back. Searches map each
 * element of the returned Page, so paging metadata is kept. Path, query and body bindings come
 * from the annotations on the interface.
 */
package com.mirabex.cloud.egis.visa.controller;

import static org.springframework.http.MediaType.APPLICATION_JSON_UTF8_VALUE;

import com.mirabex.cloud.egis.visa.model.VisaApplicantSummary;
import com.mirabex.cloud.egis.visa.service.VisaSummaryService;

import java.time.LocalDate;
import java.util.function.Function;

import javax.inject.Inject;
import javax.validation.Valid;
import javax.validation.constraints.NotEmpty;

import org.modelmapper.ModelMapper;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * The class-level produces setting makes every endpoint return application/json in UTF-8, combined
 * with the paths from the interface.
 */
@RestController
@RequestMapping(produces = APPLICATION_JSON_UTF8_VALUE)
public class VisaApplicantSummaryController implements VisaApplicantSummaryAPI {

    private VisaSummaryService service;
    private ModelMapper mapper;

    /**
     * A lambda rather than mapper::map, because field initializers run before the constructor sets
     * mapper; the lambda reads the field only when it is applied.
     */
    private Function<VisaApplicantSummary, VisaApplicantSummaryResponse> toDto = summary -> mapper.map(summary, VisaApplicantSummaryResponse.class);

    @Inject
    public VisaApplicantSummaryController(VisaSummaryService service, ModelMapper mapper) {
        this.service = service;
        this.mapper = mapper;
    }

    @Override
    public VisaApplicantSummaryResponse findById(Long id){
        VisaApplicantSummary summary = service.findById(id);
        return mapper.map(summary, VisaApplicantSummaryResponse.class);
    }

    @Override
    public Page<VisaApplicantSummaryResponse> findAll(Pageable pageable) {
        return service.findAll(pageable)
                .map(toDto);
    } // end findAll

    @Override
    public Page<VisaApplicantSummaryResponse> findByAlienNumber(final @NotEmpty String alienNumber, Pageable pageable){
        return service.findByAlienNumber(alienNumber, pageable)
               .map(toDto);
    }

    @Override
    public Page<VisaApplicantSummaryResponse> findByNameAndBirthdate(final @NotEmpty String firstname,
                                                                     final @NotEmpty String lastname,
                                                                     final @NotEmpty LocalDate birthdate,
                                                                     Pageable pageable) {
        // The name-and-birthdate search delegates to VisaSummaryService.findByName, passing the
        // birthdate along with the two names.
        return service.findByName(firstname, lastname, birthdate, pageable)
                .map(toDto);
    }

    @Override
    public VisaApplicantSummaryResponse create(@Valid CreateVisaSummaryRequest newVisaSummary){
        VisaApplicantSummary newSummary = mapper.map(newVisaSummary, VisaApplicantSummary.class);
        VisaApplicantSummary savedSummary = service.create(newSummary);
        return mapper.map(savedSummary, VisaApplicantSummaryResponse.class);
    }//end create

    @Override
    public VisaApplicantSummaryResponse update(@Valid UpdateVisaSummaryRequest update) {
        VisaApplicantSummary changes = mapper.map(update, VisaApplicantSummary.class);
        VisaApplicantSummary savedSummary = service.update(changes);
        return mapper.map(savedSummary, VisaApplicantSummaryResponse.class);
    }


}
