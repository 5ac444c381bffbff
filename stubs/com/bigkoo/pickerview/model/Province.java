// Stand-in for the Android-PickerView area model class com.bigkoo.pickerview.model.Province (not in the published library): written from the app's calls.
package com.bigkoo.pickerview.model;

import java.util.List;

/**
 * A province with its cities, as read (Gson) from
 * assets/fullareajson.txt, e.g. {"id":"110000","name":"北京市","city":[...]}.
 */
public class Province {
    public String id;
    public String name;
    public List<City> city;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
