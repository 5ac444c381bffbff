/*
 * Holds one city for greenDAO, which makes a column of each field and fills objects through the
 * four-argument constructor or the setters.
 */
package com.daltaria.commonlibrary.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A city of the area table, under the province provinceId.
 */
@Entity
public class CityInfo {

    /**
     * id is the database row key. cityId is the city's own identifier, and provinceId links a city
     * to ProvinceInfo.provinceId rather than to a row id, so lookups between the two go by these
     * string fields.
     */
    @Id(autoincrement = true)
    public Long id;
    public String cityId;
    public String provinceId;
    public String name;

    public CityInfo(Long id, String cityId, String provinceId, String name) {
        this.id = id;
        this.cityId = cityId;
        this.provinceId = provinceId;
        this.name = name;
    }

    public CityInfo() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCityId() {
        return this.cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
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
