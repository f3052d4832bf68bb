/*
 * CRUD repository for VmInstanceEntity keyed by Integer, with a lookup by uuid string.
 */
package com.evvirel.dbproxy.sql.repository.appcloud;

import com.evvirel.dbproxy.sql.basic.appcloud.VmInstanceEntity;

import javax.transaction.Transactional;

import org.springframework.data.repository.CrudRepository;

@Transactional
public interface VmInstanceDao extends CrudRepository<VmInstanceEntity,Integer> {
    /**
     * Returns null when no instance has this uuid; duplicate uuids make Spring Data throw.
     */
    VmInstanceEntity findByUuid(String uuid);
}
