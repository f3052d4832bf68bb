/*
 * Maps instance_back_info rows to an entity with a database-generated id and a backup uuid, with
 * Lombok accessors, toString, equals and hashCode over both.
 */
package com.evvirel.dbproxy.sql.basic.distribution;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Entity
@Table(name = "instance_back_info")
@Getter
@Setter
@ToString
@EqualsAndHashCode
public class InstanceBackInfoEntity {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id")
    private Integer id;
    /**
     * Key that InstanceBackInfoDao.findByBackupUuid matches in the tests.
     */
    @Basic
    @Column(name = "backup_uuid")
    private String backupUuid;
}
