package com.daltaria.xiaoxin.model;

import java.util.List;

/**
 * Points-mall banners, grouped by who placed them: head office, province, city and district.
 */
public class AdvertisementData {
    public List<ListBean> headQuartersAdv;
    public List<ListBean> provinceAdv;
    public List<ListBean> cityAdv;
    public List<ListBean> areaAdv;

    public static class ListBean {
        public String advertPic;
        public String advertId;
        public String advertUrl;
        public String title;
    }
}
