/*
 * CRUD repository for VmVirtualInterfaceEntity rows keyed by Integer, with a lookup of all
 * interfaces that belong to one instance.
 */
package com.evvirel.dbproxy.sql.repository.appcloud;

import com.evvirel.dbproxy.sql.basic.appcloud.VmVirtualInterfaceEntity;

import java.util.List;

import javax.transaction.Transactional;

import org.springframework.data.repository.CrudRepository;

@Transactional
public interface VmVirtualInterfaceDao extends CrudRepository<VmVirtualInterfaceEntity,Integer> {

    /**
     * Returns an empty list, not null, when the instance has no interfaces.
     */
    List<VmVirtualInterfaceEntity> findByInstanceUuid(String instanceUuid);
}
