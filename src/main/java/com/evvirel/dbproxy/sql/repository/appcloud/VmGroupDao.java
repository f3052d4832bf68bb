/*
 * Spring Data repository for VmGroupEntity rows keyed by Integer. It offers CRUD, paging and
 * sorting, plus Specification-based dynamic queries, each inside a transaction.
 */
package com.evvirel.dbproxy.sql.repository.appcloud;

import com.evvirel.dbproxy.sql.basic.appcloud.VmGroupEntity;

import javax.transaction.Transactional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

@Transactional
public interface VmGroupDao extends JpaRepository<VmGroupEntity,Integer>,JpaSpecificationExecutor<VmGroupEntity> {

}
