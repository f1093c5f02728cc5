/*
 * JPA entity for one USER_PREFERENCE row, found by user name, component, type and key, and read
 * and written through Hibernate by the preference manager.
 */
package com.sysavio.neptune.realm.persist;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * One stored preference of a user: a key and value of a type, for a component.
 */
@Entity
@Table(name = "USER_PREFERENCE")
public class UserPreference
{
    /**
     * The database assigns the id on insert, so it stays null until the row is persisted; there is
     * no setter, and the manager's reads order rows by it.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    @Column(name = "user_name")
    private String userName;

    @Column(name = "component")
    private String component;

    @Column(name = "pref_type")
    private String type;

    @Column(name = "pref_key")
    private String key;

    /**
     * The column is declared with room for 4000 characters, the widest of the mapped strings.
     */
    @Column(name = "pref_value", length = 4000)
    private String value;

    public UserPreference()
    {
    }

    public Long getId()
    {
        return id;
    }

    public String getUserName()
    {
        return userName;
    }

    public void setUserName(String userName)
    {
        this.userName = userName;
    }

    public String getComponent()
    {
        return component;
    }

    public void setComponent(String component)
    {
        this.component = component;
    }

    public String getType()
    {
        return type;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    public String getKey()
    {
        return key;
    }

    public void setKey(String key)
    {
        this.key = key;
    }

    public String getValue()
    {
        return value;
    }

    public void setValue(String value)
    {
        this.value = value;
    }
}
