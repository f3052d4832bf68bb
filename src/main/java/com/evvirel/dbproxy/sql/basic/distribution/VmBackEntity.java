/*
 * Maps vm_back rows, each describing one backup: its uuid, a free-text status, and the hosts and
 * data centers it moves between. The tests and the example rewrite the status in bulk, keyed on
 * the uuid, on either host or on either data center.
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
@Table(name = "vm_back")
@Getter
@Setter
@ToString
@EqualsAndHashCode
public class VmBackEntity {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id")
    private Integer id;
    @Basic
    @Column(name = "uuid")
    private String uuid;
    /**
     * Plain text; the shown code writes values such as running, new and done.
     */
    @Basic
    @Column(name = "status")
    private String status;
    @Basic
    @Column(name = "source_host_uuid")
    private String sourceHostUuid;
    @Basic
    @Column(name = "dest_host_uuid")
    private String destHostUuid;
    @Basic
    @Column(name = "source_data_center")
    private String sourceDataCenter;
    @Basic
    @Column(name = "dest_data_center")
    private String destDataCenter;
}
