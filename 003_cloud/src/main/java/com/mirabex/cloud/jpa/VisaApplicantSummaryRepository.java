/*
 * Spring Data repository for VisaApplicantSummary rows keyed by a Long applicant id, with CRUD,
 * specification queries, revision history and two derived paged lookups.
 */
package com.mirabex.cloud.jpa;

import com.mirabex.cloud.egis.visa.model.VisaApplicantSummary;

import java.time.LocalDate;
import java.util.Optional;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.history.RevisionRepository;

public interface VisaApplicantSummaryRepository extends RevisionRepository<VisaApplicantSummary, Long, Integer>,
		JpaRepository<VisaApplicantSummary, Long>, JpaSpecificationExecutor<VisaApplicantSummary> {

	@Override
	Optional<VisaApplicantSummary> findById(Long visaApplicantId);

	/**
	 * Spring derives an equality match on alienNumber; the returned Page also holds the total
	 * count of matches.
	 */
	Page<VisaApplicantSummary> findByAlienNumber(String alienNumber, Pageable pageable);

	/**
	 * All three values must match together.
	 */
	Page<VisaApplicantSummary> findByFirstnameAndLastnameAndBirthdate(String firstname, String lastname,
			LocalDate birthdate, Pageable pageable);

}
