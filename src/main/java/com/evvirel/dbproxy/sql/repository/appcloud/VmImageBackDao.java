/*
 * Repository for VmImageBackEntity rows, which link to an instance and a volume and carry a top
 * flag. Callers can read them by volume, instance or flag, and clear the flag for a whole instance
 * in one bulk update.
 */
package com.evvirel.dbproxy.sql.repository.appcloud;

import com.evvirel.dbproxy.sql.basic.appcloud.VmImageBackEntity;

import java.util.List;

import javax.transaction.Transactional;

import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;
import org.springframework.data.repository.query.Param;

@Transactional
public interface VmImageBackDao extends CrudRepository<VmImageBackEntity,Integer> {

    /**
     * Despite the method name, this matches volumeUuid, not a uuid field; more than one match
     * makes Spring Data throw.
     */
    @Query("FROM VmImageBackEntity v where v.volumeUuid=:uuid")
    public VmImageBackEntity findByUuid(@Param("uuid")String uuid);

    public List<VmImageBackEntity> findByInstanceUuid(String instanceUuid);

    /**
     * Highest id comes first, so index 0 of a non-empty result is the row with the largest id.
     */
    @Query("FROM VmImageBackEntity v where v.instanceUuid=:instanceUuid AND v.top=:top ORDER BY v.id DESC")
    public List<VmImageBackEntity> findByInstanceUuidAndTop(@Param("instanceUuid")String instanceUuid,
                                                         @Param("top")Boolean top);

    /**
     * Bulk JPQL update that sets top to false on every row of the instance; entities already
     * loaded in the session keep their old value.
     */
    @Modifying
    @Query("UPDATE VmImageBackEntity v SET v.top=FALSE WHERE v.instanceUuid=:instanceUuid")
    public void updateTopByInstanceUuid(@Param("instanceUuid")String instanceUuid);
}
