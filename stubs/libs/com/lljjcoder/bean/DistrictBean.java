// Stand-in for CityPickerView (com.lljjcoder, not served by any registry here):
// a district picked: its id and name.
package com.lljjcoder.bean;

public class DistrictBean {
    private final String id, name;

    public DistrictBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() { return id; }

    public String getName() { return name; }
}
