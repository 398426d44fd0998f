/*
 * Service for case summaries. It creates a case attached to an already stored applicant, loads
 * cases singly or by page, and updates a stored case by copying a submitted one onto it. Unknown
 * case or applicant ids raise IllegalArgumentException.
 */
package com.mirabex.cloud.egis.visa.service;

import com.mirabex.cloud.egis.visa.model.CaseSummary;
import com.mirabex.cloud.egis.visa.model.VisaApplicantSummary;
import com.mirabex.cloud.jpa.CaseSummaryRepository;
import com.mirabex.cloud.jpa.VisaApplicantSummaryRepository;

import java.util.Optional;

import javax.inject.Inject;
import javax.transaction.Transactional;

import org.modelmapper.ModelMapper;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;

@Service
public class CaseSummaryService {

	private VisaApplicantSummaryRepository visaRepository;
	private CaseSummaryRepository repository;
	private ModelMapper mapper;

	@Inject
	public CaseSummaryService(CaseSummaryRepository repository, VisaApplicantSummaryRepository visaRepository,
			ModelMapper mapper) {
		this.repository = repository;
		this.visaRepository = visaRepository;
		this.mapper = mapper;
	}

	@Transactional
	public CaseSummary submitCaseSummary(CaseSummary caseSummary, Long applicantId) {
		// The applicant must already exist; a missing id throws before the case is saved, so no
		// orphaned case is written.
		VisaApplicantSummary visaSummary = visaRepository.findById(applicantId)
				.orElseThrow(() -> new IllegalArgumentException("Invalid applicantId"));
		caseSummary.setApplicant(visaSummary);
		return repository.save(caseSummary);
	}

	public CaseSummary findById(Long caseId) {
		Optional<CaseSummary> submission = repository.findById(caseId);
		return submission.orElseThrow(() -> new IllegalArgumentException("Invalid caseId"));
	}

	public Page<CaseSummary> findAll(Pageable pageable) {
		return repository.findAll(pageable);
	}

	public CaseSummary update(CaseSummary updateSummary) {
		// The submitted summary must carry the id of a stored case. ModelMapper then overwrites
		// the loaded entity's properties from it before saving.
		CaseSummary saved = findById(updateSummary.getId());
		mapper.map(updateSummary, saved);
		return repository.save(saved);
	}

}
