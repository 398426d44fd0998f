/*
 * Spring Data repository for CaseSummary rows keyed by a Long case number, giving CRUD, paging,
 * specification queries and revision history with Integer revision numbers.
 */
package com.mirabex.cloud.jpa;

import com.mirabex.cloud.egis.visa.model.CaseSummary;

import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.history.RevisionRepository;

public interface CaseSummaryRepository extends RevisionRepository<CaseSummary, Long, Integer>, JpaRepository<CaseSummary, Long>,
		JpaSpecificationExecutor<CaseSummary> {

	/**
	 * Redeclared with the id named caseNumber; it returns an empty Optional when no row matches.
	 */
	@Override
	Optional<CaseSummary> findById(Long caseNumber);

}
