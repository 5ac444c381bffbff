/*
 * Holds one province for greenDAO, and ProvinceInfoDao reads and writes it through the
 * three-argument constructor and the getters and setters.
 */
package com.daltaria.commonlibrary.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A province of the area table.
 */
@Entity
public class ProvinceInfo {

    /**
     * id is the row key, which ProvinceInfoDao sets after insert. provinceId is the identifier
     * that CityInfo.provinceId refers to.
     */
    @Id(autoincrement = true)
    public Long id;
    public String provinceId;
    public String name;

    public ProvinceInfo(Long id, String provinceId, String name) {
        this.id = id;
        this.provinceId = provinceId;
        this.name = name;
    }

    public ProvinceInfo() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getProvinceId() {
        return this.provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
