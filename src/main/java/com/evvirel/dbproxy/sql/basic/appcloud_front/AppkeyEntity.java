/*
 * Maps appkey rows, each pairing a zone with a user email under a database-generated id; the tests
 * look rows up by zone and email together.
 */
package com.evvirel.dbproxy.sql.basic.appcloud_front;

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
@Table(name = "appkey")
@Getter
@Setter
@ToString
@EqualsAndHashCode
public class AppkeyEntity {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id")
    private Integer id;
    @Basic
    @Column(name = "zone")
    private String zone;
    /**
     * Stored in the user_email column; the DAO lookup matches it only together with zone.
     */
    @Basic
    @Column(name = "user_email")
    private String userEmail;
}
