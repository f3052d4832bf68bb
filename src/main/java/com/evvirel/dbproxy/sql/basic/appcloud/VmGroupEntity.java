/*
 * Maps the vm_group table, whose only column is an id the database assigns on insert; Lombok
 * generates accessors, toString, equals and hashCode over that id.
 */
package com.evvirel.dbproxy.sql.basic.appcloud;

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
@Table(name = "vm_group")
@Getter
@Setter
@ToString
@EqualsAndHashCode
public class VmGroupEntity {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id")
    private Integer id;
}
