/*
 * Superclass that gives each audited entity a generated id and a creation time. The fields are
 * mapped into each subclass's table, and Spring Data's auditing listener fills createdDate on the
 * first save.
 */
package com.mirabex.cloud.jpa;

import java.time.Instant;

import javax.persistence.EntityListeners;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;

import org.hibernate.envers.Audited;
import org.springframework.data.annotation.CreatedDate;
import org.springframework.data.jpa.domain.support.AuditingEntityListener;

/**
 * Base of the audited entities: a generated id and the date the row was created. Each entity
 * subclass must carry its own @Audited for Envers to record its revisions.
 */
@Audited
@MappedSuperclass
@EntityListeners(AuditingEntityListener.class)
public abstract class AuditableJpaEntity<ID> {

	@Id
	@GeneratedValue
	private ID id;

	@CreatedDate
	private Instant createdDate;

	public ID getId() {
		return id;
	}

	public void setId(ID id) {
		this.id = id;
	}

	public Instant getCreatedDate() {
		return createdDate;
	}

	public void setCreatedDate(Instant createdDate) {
		this.createdDate = createdDate;
	}
}
