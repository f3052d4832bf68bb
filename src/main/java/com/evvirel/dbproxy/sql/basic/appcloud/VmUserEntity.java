/*
 * Maps rows of the vm_user table to a JPA entity holding a user's email, active flag, group,
 * enterprise and app key values, with the database-generated user_id as its identity. Lombok
 * supplies the setters, toString, equals and hashCode, while the hand-written getters take the
 * place of Lombok's, since Lombok skips any getter already declared.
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
@Table(name = "vm_user")
@Getter
@Setter
@ToString
@EqualsAndHashCode
public class VmUserEntity {
    @Basic
    @Column(name = "pre_id")
    private Integer preId;
    /**
     * IDENTITY leaves this null on a new instance until the insert, when the database-generated
     * value is written back.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "user_id")
    private Integer userId;
    @Basic
    @Column(name = "user_email")
    private String userEmail;
    /**
     * A wrapper Boolean, so a null is_active value can be held as null.
     */
    @Basic
    @Column(name = "is_active")
    private Boolean active;
    @Basic
    @Column(name = "group_id")
    private Integer groupId;
    @Basic
    @Column(name = "appkey_id")
    private String appkeyId;
    @Basic
    @Column(name = "appkey_secret")
    private String appkeySecret;
    @Basic
    @Column(name = "enterprise_id")
    private Integer enterpriseId;

    public Integer getPreId() {
        return preId;
    }

    public Integer getUserId() {
        return userId;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public Boolean getActive() {
        return active;
    }

    public Integer getGroupId() {
        return groupId;
    }

    public String getAppkeyId() {
        return appkeyId;
    }

    public String getAppkeySecret() {
        return appkeySecret;
    }

    public Integer getEnterpriseId() {
        return enterpriseId;
    }
}
