// Stand-in for CityPickerView (com.lljjcoder, not served by any registry here):
// a city picked: its id and name.
package com.lljjcoder.bean;

public class CityBean {
    private final String id, name;

    public CityBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() { return id; }

    public String getName() { return name; }
}
