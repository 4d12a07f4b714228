// Stand-in for CityPickerView (com.lljjcoder, not served by any registry here):
// the JD-style picker's levels: province-city or province-city-district.
package com.lljjcoder.style.cityjd;

public class JDCityConfig {
    ShowType showType = ShowType.PRO_CITY_DIS;

    public void setShowType(ShowType showType) { this.showType = showType; }

    public enum ShowType { PRO_CITY, PRO_CITY_DIS }

    public static class Builder {
        public JDCityConfig build() { return new JDCityConfig(); }
    }
}
