/*
 * Boots the application with JPA auditing, so @CreatedDate fields are filled on insert, and with
 * Envers-backed repositories, so repositories can return revision history. It also provides the
 * single ModelMapper that converts requests into entities and entities into responses.
 */
package com.mirabex.cloud;

import com.mirabex.cloud.egis.visa.controller.CaseSummaryResponse;
import com.mirabex.cloud.egis.visa.controller.UpdateCaseRequest;
import com.mirabex.cloud.egis.visa.model.CaseSummary;

import org.modelmapper.ModelMapper;
import org.modelmapper.convention.MatchingStrategies;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Bean;
import org.springframework.data.envers.repository.support.EnversRevisionRepositoryFactoryBean;
import org.springframework.data.jpa.repository.config.EnableJpaAuditing;
import org.springframework.data.jpa.repository.config.EnableJpaRepositories;

/**
 * Starts the visa case service. Scanning com.mirabex.cloud takes in this service's controllers,
 * services, repositories and entities and the shared configuration of 002_cloud.
 */
@SpringBootApplication
@EnableJpaAuditing
@EnableJpaRepositories(repositoryFactoryBeanClass = EnversRevisionRepositoryFactoryBean.class)
public class VisaCaseApplication {

    public static void main(String[] args) {
        SpringApplication.run(VisaCaseApplication.class, args);
    }

    @Bean
    public ModelMapper modelMapper() {
        ModelMapper mapper = new ModelMapper();
        // Properties match by their whole names, so no other *Id field becomes an entity's id, and
        // a null that an update leaves out keeps the stored value (a case's applicant above all).
        mapper.getConfiguration().setMatchingStrategy(MatchingStrategies.STRICT).setSkipNullEnabled(true);
        // Explicit mappings cover the names that differ, because STRICT matching would never pair
        // them: an update's caseId becomes the entity id.
        mapper.typeMap(UpdateCaseRequest.class, CaseSummary.class)
                .addMapping(UpdateCaseRequest::getCaseId, CaseSummary::setId);
        // Going out, the entity id becomes caseId and the applicant's id becomes applicantId;
        // CaseSummaryTest reads that value back as text, so applicant 5 is returned as "5".
        mapper.typeMap(CaseSummary.class, CaseSummaryResponse.class)
                .addMapping(CaseSummary::getId, CaseSummaryResponse::setCaseId)
                .addMapping(caseSummary -> caseSummary.getApplicant().getId(), CaseSummaryResponse::setApplicantId);
        return mapper;
    }
}
