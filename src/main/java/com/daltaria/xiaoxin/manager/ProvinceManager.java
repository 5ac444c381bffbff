/*
 * Moves the area tree between the picker's nested Province, City and District objects and three
 * flat tables. insertIntoDb flattens the tree into one list per level, with each row carrying its
 * parent's id, and writes the three lists together. getProvinces reads the three tables back and
 * rebuilds the tree bottom-up, grouping districts under city ids and then cities under province
 * ids.
 */
package com.daltaria.xiaoxin.manager;

import com.bigkoo.pickerview.model.City;
import com.bigkoo.pickerview.model.District;
import com.bigkoo.pickerview.model.Province;
import com.daltaria.commonlibrary.dao.CityInfoDao;
import com.daltaria.commonlibrary.dao.DaoSession;
import com.daltaria.commonlibrary.dao.DistrictInfoDao;
import com.daltaria.commonlibrary.dao.ProvinceInfoDao;
import com.daltaria.commonlibrary.model.CityInfo;
import com.daltaria.commonlibrary.model.DistrictInfo;
import com.daltaria.commonlibrary.model.ProvinceInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The area table (provinces, their cities and their districts) in the local database, for the
 * area picker.
 */
public class ProvinceManager {

    /**
     * Stores the provinces with their cities and districts, in their order, in one transaction.
     */
    public static void insertIntoDb(List<Province> provinces, DaoSession daoSession) {
        List<ProvinceInfo> provinceInfos = new ArrayList<>();
        List<CityInfo> cityInfos = new ArrayList<>();
        List<DistrictInfo> districtInfos = new ArrayList<>();
        for (Province province : provinces) {
            provinceInfos.add(new ProvinceInfo(null, province.id, province.name));
            // A province without a city list is still stored, just with no city rows; a city
            // without areas is handled the same way.
            if (province.city == null) {
                continue;
            }
            for (City city : province.city) {
                // Each child row keeps its parent's id, and getProvinces regroups by that id, so
                // it must equal the id stored for the parent.
                cityInfos.add(new CityInfo(null, city.id, province.id, city.name));
                if (city.area == null) {
                    continue;
                }
                for (District district : city.area) {
                    districtInfos.add(new DistrictInfo(null, district.id, city.id, district.name));
                }
            }
        }
        // runInTx commits the three bulk inserts together, so a failure in any of them leaves none
        // written.
        daoSession.runInTx(() -> {
            daoSession.getProvinceInfoDao().insertInTx(provinceInfos);
            daoSession.getCityInfoDao().insertInTx(cityInfos);
            daoSession.getDistrictInfoDao().insertInTx(districtInfos);
        });
    }

    /**
     * All stored provinces, each with its cities and each city with its districts, in stored
     * order. Empty when nothing is stored.
     */
    public static List<Province> getProvinces(DaoSession daoSession) {
        List<ProvinceInfo> provinceInfos = daoSession.getProvinceInfoDao().queryBuilder()
                .orderAsc(ProvinceInfoDao.Properties.Id).list();
        List<CityInfo> cityInfos = daoSession.getCityInfoDao().queryBuilder()
                .orderAsc(CityInfoDao.Properties.Id).list();
        List<DistrictInfo> districtInfos = daoSession.getDistrictInfoDao().queryBuilder()
                .orderAsc(DistrictInfoDao.Properties.Id).list();

        // Districts are grouped first so each city can take its finished list. Example: rows
        // (cityId "A", d1) and ("A", d2) give {"A": [d1, d2]}.
        Map<String, List<District>> districtsByCity = new HashMap<>();
        for (DistrictInfo info : districtInfos) {
            District district = new District();
            district.id = info.districtId;
            district.name = info.name;
            listOf(districtsByCity, info.cityId).add(district);
        }
        Map<String, List<City>> citiesByProvince = new HashMap<>();
        for (CityInfo info : cityInfos) {
            City city = new City();
            city.id = info.cityId;
            city.name = info.name;
            // listOf never returns null, so a city with no districts gets an empty list, and that
            // list is also put into the map.
            city.area = listOf(districtsByCity, info.cityId);
            listOf(citiesByProvince, info.provinceId).add(city);
        }
        List<Province> provinces = new ArrayList<>();
        for (ProvinceInfo info : provinceInfos) {
            Province province = new Province();
            province.id = info.provinceId;
            province.name = info.name;
            // Cities whose provinceId matches no stored province stay in the map and are never
            // returned.
            province.city = listOf(citiesByProvince, info.provinceId);
            provinces.add(province);
        }
        return provinces;
    }

    private static <T> List<T> listOf(Map<String, List<T>> map, String key) {
        // Get-or-create: the first call for a key stores a new empty list, and later calls return
        // that same list, so anything added through it lands in the map.
        List<T> list = map.get(key);
        if (list == null) {
            list = new ArrayList<>();
            map.put(key, list);
        }
        return list;
    }
}
