/*
 * Holds one district for greenDAO, which makes a column of each field and fills objects through
 * the four-argument constructor or the setters.
 */
package com.daltaria.commonlibrary.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A district of the area table, under the city cityId.
 */
@Entity
public class DistrictInfo {

    /**
     * id is the database row key. districtId is the district's own identifier, and cityId links a
     * district to CityInfo.cityId rather than to a row id, so lookups between the two go by these
     * string fields.
     */
    @Id(autoincrement = true)
    public Long id;
    public String districtId;
    public String cityId;
    public String name;

    public DistrictInfo(Long id, String districtId, String cityId, String name) {
        this.id = id;
        this.districtId = districtId;
        this.cityId = cityId;
        this.name = name;
    }

    public DistrictInfo() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDistrictId() {
        return this.districtId;
    }

    public void setDistrictId(String districtId) {
        this.districtId = districtId;
    }

    public String getCityId() {
        return this.cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
