/*
 * Repository for VmBackEntity records, each tying a backup to source and destination hosts and
 * data centers. Besides JPA CRUD, paging and Specification queries, it looks records up by uuid or
 * data center. Its bulk updates rewrite the status of every record tied to a host, a data center
 * or a single uuid.
 */
package com.evvirel.dbproxy.sql.repository.distribution;

import com.evvirel.dbproxy.sql.basic.distribution.VmBackEntity;

import java.util.List;

import javax.transaction.Transactional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;

@Transactional
public interface VmBackupDao extends JpaRepository<VmBackEntity,Integer>,JpaSpecificationExecutor<VmBackEntity> {

    /**
     * Returns null when the uuid is unknown; duplicate uuids make Spring Data throw.
     */
    VmBackEntity findByUuid(String uuid);

    List<VmBackEntity> findBySourceDataCenter(String sourceDataCenter);

    List<VmBackEntity> findByDestDataCenter(String destDataCenter);

    /**
     * Sets the status on every row whose sourceHostUuid matches. The statement runs directly in
     * the database, so entities already loaded in the same persistence context keep the old
     * status.
     */
    @Modifying
    @Query("UPDATE VmBackEntity v SET v.status=:status WHERE v.sourceHostUuid=:hostUuid")
    void updateBySourceHost(@Param("status")String status,
                            @Param("hostUuid")String hostUuid);

    /**
     * Same bulk status update as the source-host variant, matched on destHostUuid instead.
     */
    @Modifying
    @Query("UPDATE VmBackEntity v SET v.status=:status WHERE v.destHostUuid=:hostUuid")
    void updateByDestHost(@Param("status")String status,
                          @Param("hostUuid")String hostUuid);

    /**
     * Matches on the sourceDataCenter column, the same column findBySourceDataCenter filters on.
     */
    @Modifying
    @Query("UPDATE VmBackEntity v SET v.status=:status WHERE v.sourceDataCenter=:dataCenterUuid")
    void updateBySourceDataCenter(@Param("status")String status,
                                  @Param("dataCenterUuid")String dataCenterUuid);

    /**
     * Matches on destDataCenter, the column findByDestDataCenter reads.
     */
    @Modifying
    @Query("UPDATE VmBackEntity v SET v.status=:status WHERE v.destDataCenter=:dataCenterUuid")
    void updateByDestDataCenter(@Param("status")String status,
                                  @Param("dataCenterUuid")String dataCenterUuid);

    /**
     * Updates at most the rows sharing this uuid; the void return means the affected-row count is
     * discarded.
     */
    @Modifying
    @Query("UPDATE VmBackEntity v SET v.status=:status WHERE v.uuid=:vmBackUuid")
    void updateByUuid(@Param("status")String status,
                      @Param("vmBackUuid")String vmBackUuid);
}
