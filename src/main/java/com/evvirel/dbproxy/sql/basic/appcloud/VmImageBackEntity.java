/*
 * Maps vm_image_back rows, each linking a volume uuid to an instance uuid with a top flag; the
 * tests find rows by volume, by instance, and by instance plus flag.
 */
package com.evvirel.dbproxy.sql.basic.appcloud;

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
@Table(name = "vm_image_back")
@Getter
@Setter
@ToString
@EqualsAndHashCode
public class VmImageBackEntity {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id")
    private Integer id;
    @Basic
    @Column(name = "volume_uuid")
    private String volumeUuid;
    @Basic
    @Column(name = "instance_uuid")
    private String instanceUuid;
    /**
     * Boxed, so it can hold null; the tests expect the update by instance uuid to clear it.
     */
    @Basic
    @Column(name = "is_top")
    private Boolean top;
}
