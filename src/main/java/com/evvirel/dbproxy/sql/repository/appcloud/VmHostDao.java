/*
 * Repository for VmHostEntity rows keyed by Integer. It adds dynamic Specification queries and a
 * lookup by uuid to the standard JPA methods.
 */
package com.evvirel.dbproxy.sql.repository.appcloud;

import com.evvirel.dbproxy.sql.basic.appcloud.VmHostEntity;

import javax.transaction.Transactional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

@Transactional
public interface VmHostDao extends JpaRepository<VmHostEntity,Integer>,JpaSpecificationExecutor<VmHostEntity> {

    /**
     * Derived query on uuid: returns null when no host matches, and Spring Data throws if several
     * rows share it.
     */
    VmHostEntity findByUuid(String uuid);
}
