/*
 * Transactional service over the applicant-summary repository. The update method loads the stored
 * summary by the submitted one's id, copies the submitted properties onto it with ModelMapper, and
 * saves it. Lookups go by id, by alien number, or by name and birthdate; a missing id throws
 * IllegalArgumentException.
 */
package com.mirabex.cloud.egis.visa.service;

import com.mirabex.cloud.egis.visa.model.VisaApplicantSummary;
import com.mirabex.cloud.jpa.VisaApplicantSummaryRepository;

import java.time.LocalDate;

import javax.inject.Inject;
import javax.transaction.Transactional;

import org.modelmapper.ModelMapper;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;

@Service
public class VisaSummaryService {

	private VisaApplicantSummaryRepository repository;
	private ModelMapper mapper;
	
	@Inject
	public VisaSummaryService(VisaApplicantSummaryRepository repository,
			ModelMapper mapper) {
		this.repository = repository;
		this.mapper = mapper;
	}
	
	@Transactional
	public VisaApplicantSummary create(VisaApplicantSummary summary) {
		// No id check is done here: Spring Data save inserts when the id is null and merges onto
		// the existing row otherwise.
		return repository.save(summary);
	}
	
	@Transactional
	public VisaApplicantSummary update(VisaApplicantSummary update) {
		VisaApplicantSummary saved = findById(update.getId());
		mapper.map(update, saved);
		return repository.save(saved);
	}
	
	@Transactional
	public VisaApplicantSummary findById(Long applicantId) {
		return repository.findById(applicantId)
				.orElseThrow(() -> new IllegalArgumentException("Invalid applicantId"));
	}
	
	@Transactional
	public Page<VisaApplicantSummary> findAll(Pageable pageable) {
		return repository.findAll(pageable);
	}
	
	@Transactional
	public Page<VisaApplicantSummary> findByAlienNumber(String anumber, Pageable pageable) {
		return this.repository.findByAlienNumber(anumber, pageable);
	}
	
	/**
	 * Firstname, lastname and birthdate are matched together, so a search needs all three.
	 */
	@Transactional
	public Page<VisaApplicantSummary> findByName(String firstname,String lastname, LocalDate birthdate, Pageable pageable) {
		return this.repository.findByFirstnameAndLastnameAndBirthdate(firstname, lastname, birthdate, pageable);
	}
	

}
