/*
 * CRUD repository for AppkeyEntity rows keyed by Integer. Its single query selects app keys by
 * zone and user email together.
 */
package com.evvirel.dbproxy.sql.repository.appcloud_front;

import com.evvirel.dbproxy.sql.basic.appcloud_front.AppkeyEntity;

import java.util.List;

import javax.transaction.Transactional;

import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;
import org.springframework.data.repository.query.Param;

@Transactional
public interface AppkeyDao extends CrudRepository<AppkeyEntity,Integer> {

    /**
     * Both conditions must hold, and the email argument binds to the userEmail field. Equality is
     * exact, so "a@x" will not match "A@x" unless the database collation ignores case.
     */
    @Query("FROM AppkeyEntity a where a.zone=:zone AND a.userEmail=:email")
    public List<AppkeyEntity> findByZoneAndEmail(@Param("zone")String zone,
                                                    @Param("email")String email);
}
