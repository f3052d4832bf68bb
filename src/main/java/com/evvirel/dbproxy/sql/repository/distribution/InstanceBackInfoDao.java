/*
 * CRUD repository for InstanceBackInfoEntity rows keyed by Integer, with a lookup by backup uuid.
 */
package com.evvirel.dbproxy.sql.repository.distribution;

import com.evvirel.dbproxy.sql.basic.distribution.InstanceBackInfoEntity;

import javax.transaction.Transactional;

import org.springframework.data.repository.CrudRepository;

@Transactional
public interface InstanceBackInfoDao extends CrudRepository<InstanceBackInfoEntity,Integer> {

    /**
     * Returns null when no row has this backupUuid; several matches make Spring Data throw.
     */
    public InstanceBackInfoEntity findByBackupUuid(String backupUuid);
}
