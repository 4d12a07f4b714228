// Stand-in for CityPickerView (com.lljjcoder, not served by any registry here):
// the wheel picker's title, colours, text sizes, wheel looping, visible rows and preselected names.
package com.lljjcoder.citywheel;

public class CityConfig {
    String title = "选择地区", titleBackgroundColor = "#E9E9E9", titleTextColor = "#585858", confirmTextColor = "#0000FF", cancelTextColor = "#000000";
    int titleTextSize = 18, confirmTextSize = 16, cancelTextSize = 16, visibleItems = 5;
    String province, city, district;
    boolean provinceCyclic = true, cityCyclic = true, districtCyclic = true;

    public static class Builder {
        private final CityConfig c = new CityConfig();

        public Builder title(String v) { c.title = v; return this; }

        public Builder titleBackgroundColor(String v) { c.titleBackgroundColor = v; return this; }

        public Builder titleTextColor(String v) { c.titleTextColor = v; return this; }

        public Builder confirTextColor(String v) { c.confirmTextColor = v; return this; }

        public Builder cancelTextColor(String v) { c.cancelTextColor = v; return this; }

        public Builder titleTextSize(int v) { c.titleTextSize = v; return this; }

        public Builder confirmTextSize(int v) { c.confirmTextSize = v; return this; }

        public Builder cancelTextSize(int v) { c.cancelTextSize = v; return this; }

        public Builder visibleItemsCount(int v) { c.visibleItems = v; return this; }

        public Builder province(String v) { c.province = v; return this; }

        public Builder city(String v) { c.city = v; return this; }

        public Builder district(String v) { c.district = v; return this; }

        public Builder provinceCyclic(boolean v) { c.provinceCyclic = v; return this; }

        public Builder cityCyclic(boolean v) { c.cityCyclic = v; return this; }

        public Builder districtCyclic(boolean v) { c.districtCyclic = v; return this; }

        public CityConfig build() { return c; }
    }
}
