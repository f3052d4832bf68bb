/*
 * CRUD repository for VmZoneEntity rows keyed by Integer, with a lookup by zoneId string.
 */
package com.evvirel.dbproxy.sql.repository.appcloud;

import com.evvirel.dbproxy.sql.basic.appcloud.VmZoneEntity;

import javax.transaction.Transactional;

import org.springframework.data.repository.CrudRepository;

@Transactional
public interface VmZoneDao extends CrudRepository<VmZoneEntity,Integer> {

    /**
     * Looks up by the zoneId column, not the Integer key; null if absent.
     */
    VmZoneEntity findByZoneId(String zoneId);
}
