// Stand-in for CityPickerView (com.lljjcoder, not served by any registry here):
// the JD-style picker, shown here with the same wheels as the wheel style (see citywheel.CityWheel),
// without preselection, with or without the district level as its config says.
package com.lljjcoder.style.cityjd;

import android.content.Context;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.citywheel.CityWheel;

public class JDCityPicker {
    private Context context;
    private JDCityConfig config = new JDCityConfig();
    private OnCityItemClickListener listener;

    public void init(Context context) { this.context = context; }

    public void setConfig(JDCityConfig config) { this.config = config; }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) { this.listener = listener; }

    public void showCityPicker() {
        CityWheel.show(context, new CityConfig.Builder().build(), config.showType == JDCityConfig.ShowType.PRO_CITY_DIS, listener);
    }
}
