/*
 * Shows an address picker dialog and reports the chosen province, city and district names through
 * SelectAddressCallback. It uses one of two picker styles from the lljjcoder city picker library.
 * The one-argument selectAddress opens the tabbed JD-style picker with no preset. The AddressInfo
 * overload opens the wheel picker with the stored address preselected. Each picker is created,
 * given the context and a config, given a listener that logs the choice and forwards the names,
 * and then shown; cancelling never reaches the callback.
 */
package com.dj.health.tools;

import android.content.Context;

import com.dj.health.bean.AddressInfo;
import com.dj.drawbill.utils.CLog;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.style.cityjd.JDCityConfig;
import com.lljjcoder.style.cityjd.JDCityPicker;
import com.lljjcoder.style.citypickerview.CityPickerView;

public class AddressUtil {
    /**
     * Receives only the display names of the three levels; the ids that the picker also returns
     * are logged but not passed on.
     */
    public interface SelectAddressCallback{
        void onSelectAddress(String province, String city, String area);
    }

    public static void selectAddress(Context context, SelectAddressCallback callback){
        selectAddressJDStyle(context, callback);
    }
    /**
     * A null addressInfo passes empty strings as the preset; the county field fills the district
     * slot of the wheel.
     */
    public static void selectAddress(Context context, AddressInfo addressInfo, SelectAddressCallback callback){
        String province = "";
        String city = "";
        String area = "";
        if(addressInfo != null){
            province = addressInfo.getProvince();
            city = addressInfo.getCity();
            area = addressInfo.getCounty();
        }
        selectAddressWheelStyle(context, province, city, area, callback);
    }

    public static void selectAddressWheelStyle(Context context, String province, String city, String county, final SelectAddressCallback callback){
        CityPickerView pickerView = new CityPickerView();//记得初始化，传入context
        pickerView.init(context);
        // Only the province wheel wraps around; the city and district wheels stop at their ends,
        // and five rows are visible at a time.
        CityConfig cityConfig = new CityConfig.Builder()
                .titleTextSize(14)
                .confirmTextSize(14)
                .cancelTextSize(14)
                .title("地址选择")//标题
                .titleBackgroundColor("#FFFFFF")
                .titleTextColor("#696969")
                .confirTextColor("#CC4464")
                .cancelTextColor("#797979")
                .province(province)//当前省份
                .city(city)//当前城市
                .district(county)//当前地区
                .provinceCyclic(true)
                .cityCyclic(false)
                .districtCyclic(false)
                .visibleItemsCount(5)
                .build();//开始构建
        pickerView.setConfig(cityConfig);

        // The picker is initialised with the context, then configured, and only then gets its
        // listener, before it is shown at the end of the method.
        pickerView.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                String str = province.getName() + city.getName() + district.getName();
                CLog.e("Address", "城市选择结果：\n" + province.getName() + "(" + province.getId() + ")\n" + city.getName()  + "(" + city.getId() + ")\n" + district.getName()  + "(" + district.getId() + ")");
                // With a null callback the selection is only logged.
                if(callback != null){
                    callback.onSelectAddress(province.getName(), city.getName(), district.getName());
                }
            }

            // Only defers to the default listener behaviour, so the callback is not invoked when
            // the user cancels.
            @Override
            public void onCancel() {
                super.onCancel();
            }
        });

        //显示
        pickerView.showCityPicker();
    }

    public static void selectAddressJDStyle(Context context, final SelectAddressCallback callback){
        // The show type is set on the already built config object before that config is handed to
        // the picker.
        JDCityConfig cityConfig = new JDCityConfig.Builder().build();
        cityConfig.setShowType(JDCityConfig.ShowType.PRO_CITY_DIS);
        JDCityPicker jdCityPicker = new JDCityPicker();
        jdCityPicker.init(context);
        jdCityPicker.setConfig(cityConfig);

        jdCityPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                String str = province.getName() + city.getName() + district.getName();
                CLog.e("Address", "城市选择结果：\n" + province.getName() + "(" + province.getId() + ")\n" + city.getName()  + "(" + city.getId() + ")\n" + district.getName()  + "(" + district.getId() + ")");
                if(callback != null){
                    callback.onSelectAddress(province.getName(), city.getName(), district.getName());
                }
            }

            // Empty on purpose of this listener's contract: a cancelled JD-style picker produces
            // no callback.
            @Override
            public void onCancel() {
            }
        });

        jdCityPicker.showCityPicker();//显示
    }
}
