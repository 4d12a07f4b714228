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

/**
 * Static helpers that open a province/city/district picker and pass the chosen names to a
 * SelectAddressCallback.
 */
public class AddressUtil {
    /**
     * Called once per confirmed selection; cancelling either picker never calls it.
     */
    public interface SelectAddressCallback{
        void onSelectAddress(String province, String city, String area);
    }

    /**
     * With no earlier address this opens the JD-style picker, which is given no preselected
     * values.
     */
    public static void selectAddress(Context context, SelectAddressCallback callback){
        selectAddressJDStyle(context, callback);
    }
    /**
     * A null addressInfo falls back to empty strings, so the wheel picker opens with nothing
     * preselected; the county field becomes the district value.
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
        pickerView.a(context);
        CityConfig cityConfig = new CityConfig.Builder()
                .b(14)
                .c(14)
                .d(14)
                .d("地址选择")//标题
                .b("#FFFFFF")
                .c("#696969")
                .f("#CC4464")
                .g("#797979")
                .i(province)//当前省份
                .j(city)//当前城市
                .k(county)//当前地区
                .c(true)
                .d(false)
                .e(false)
                .e(5)
                .a();//开始构建
        pickerView.a(cityConfig);

        // The callback is null-checked, so callers may pass null to show the picker without
        // reading the result.
        pickerView.a(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                String str = province.b() + city.b() + district.b();
                CLog.e("Address", "城市选择结果：\n" + province.b() + "(" + province.a() + ")\n" + city.b()  + "(" + city.a() + ")\n" + district.b()  + "(" + district.a() + ")");
                if(callback != null){
                    callback.onSelectAddress(province.b(), city.b(), district.b());
                }
            }

            @Override
            public void onCancel() {
                super.onCancel();
            }
        });

        //显示
        pickerView.a();
    }

    public static void selectAddressJDStyle(Context context, final SelectAddressCallback callback){
        JDCityConfig cityConfig = new JDCityConfig.Builder().a();
        // PRO_CITY_DIS asks for all three levels, matching the three names handed to the callback.
        cityConfig.a(JDCityConfig.ShowType.PRO_CITY_DIS);
        JDCityPicker jdCityPicker = new JDCityPicker();
        jdCityPicker.a(context);
        jdCityPicker.a(cityConfig);

        jdCityPicker.a(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                String str = province.b() + city.b() + district.b();
                CLog.e("Address", "城市选择结果：\n" + province.b() + "(" + province.a() + ")\n" + city.b()  + "(" + city.a() + ")\n" + district.b()  + "(" + district.a() + ")");
                if(callback != null){
                    callback.onSelectAddress(province.b(), city.b(), district.b());
                }
            }

            @Override
            public void onCancel() {
            }
        });

        jdCityPicker.a();//显示
    }
}
