/*
 * Plain CRUD repository for VmUserEntity rows keyed by Integer, adding no queries.
 */
package com.evvirel.dbproxy.sql.repository.appcloud;

import com.evvirel.dbproxy.sql.basic.appcloud.VmUserEntity;

import javax.transaction.Transactional;

import org.springframework.data.repository.CrudRepository;

@Transactional
public interface VmUserDao extends CrudRepository<VmUserEntity,Integer> {
}
